/*
 * Plays, full screen, a movie file from the .jp.prirera.Sleeping directory on external storage,
 * named by the FILE_NAME extra, with a media controller when C_FLAG is set. Each time a clip
 * completes, the activity asks the application for the next file and plays it in the same view. It
 * finishes with RESULT_OK once the end marker comes back, or with RESULT_CANCELED on missing
 * extras or a failed switch. The back key is swallowed, and stopping the activity finishes it.
 */
package jp.prirera.Sleeping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MoviePlayerActivity extends Activity implements MediaPlayer.OnCompletionListener {

	SleepingApp app;
	VideoView videoView;

	private String _fileName;
	/**
	 * This is the prefix for the copy that fileRemake writes beside the source file.
	 */
	public static final String kMovieFileName = "tmp_";
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		app = (SleepingApp) this.getApplication();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// This must run before setContentView, because window features cannot be requested once
		// content is set.
		setFullscreen();
		
		// 一般的なビューグループを作成し、画面いっぱいに広げる 
	    LinearLayout layout = new LinearLayout(this);
	    layout.setBackgroundColor(Color.BLACK);  //背景色を黒に 
	    layout.setOrientation(LinearLayout.VERTICAL);
	    layout.setGravity(Gravity.CENTER);
	    setContentView(layout); //アクティビティにレイアウトを設定 

		// VideoViewを作成し、ビューグループにセットする 
		videoView = new VideoView(this); 
		videoView.requestFocus();
		setLLParams(videoView);
		layout.addView(videoView);
		videoView.setOnCompletionListener(this);
		
		//インテントを取得 
		Intent intent = getIntent();
		
		//パッケージに格納している情報を取得 
		Bundle bundle = intent.getExtras();
		// With no extras there is nothing to play, so the caller gets RESULT_CANCELED at once.
		if (bundle != null) {
		   _fileName =  bundle.getString("FILE_NAME"); 
		   //コントローラを表示するフラグを取得 
		   if (bundle.getBoolean("C_FLAG")) {
				videoView.setMediaController(new MediaController(this));
		   }
		   videoView.setVideoPath(Environment.getExternalStorageDirectory().getPath()+"/.jp.prirera.Sleeping/"+_fileName);
		   videoView.start();
		} else {
			Intent back_intent = new Intent();
			setResult(RESULT_CANCELED, back_intent);
			finish();
		}

	} 
	
	public void fileRemake(String file_name) throws Exception{
		InputStream in = new FileInputStream(Environment.getExternalStorageDirectory().getPath()+"/.jp.prirera.Sleeping/"+file_name);
		// Copies the named file into the same directory under the tmp_ prefix plus the current
		// _fileName. The first read chunk is written without its first 10 bytes, and every later
		// chunk is written whole.
		File dataFile = new File(Environment.getExternalStorageDirectory().getPath()+"/.jp.prirera.Sleeping/"+MoviePlayerActivity.kMovieFileName + _fileName);  //尝试创建一个新文件
		OutputStream out = new FileOutputStream(dataFile, false);
		try{
	        int len;
	        byte[] buf = new byte[1024];
	        len = in.read(buf);
	        out.write(buf,10,len-10);
	        while(true){
	        	len = in.read(buf);
	        	if(len <= 0) break;
	            out.write(buf,0,len);
	        }
			out.flush();
		}
		finally{
			out.close();
			in.close();		
		}
	}
	public void onCompletion(MediaPlayer mp) 
	{
		String nextMovie = app.getNextPlayMovie();
		// Until getNextPlayMovie returns the "movie end" marker, each finished clip is followed by
		// the next one.
		if (nextMovie != "movie end")
		{
			try {
				videoView.setVideoPath(Environment.getExternalStorageDirectory().getPath()+"/.jp.prirera.Sleeping/"+nextMovie);
				videoView.start();
			} catch (Exception e) {
				
				// If the next file cannot be set or started, the activity ends and reports
				// RESULT_CANCELED.
				Intent intent = new Intent();
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		}else
		{
			// 再生終了の処理
			mp.stop();
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	private static void setLLParams(View view) { 
		//レイアウトパラメータを作成する 
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( 
			LinearLayout.LayoutParams.WRAP_CONTENT, 
			LinearLayout.LayoutParams.WRAP_CONTENT); 

		//ビューにパラメータを加える 
		view.setLayoutParams(lp); 
	} 
	public void setFullscreen() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		return;
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning false keeps the back key from reaching the activity, so playback cannot be
		// left that way.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			return false;
		return super.dispatchKeyEvent(event);
	}
	@Override
	public void onStop() {
		super.onStop();
		// Finishing on stop keeps the player from staying in the back stack once it leaves the
		// screen.
		finish();
	}
	
}
