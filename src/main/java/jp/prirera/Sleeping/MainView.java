/*
 * Runs the menu screen: a full-screen background image changes with the current mode, and a mask
 * layer and an error image are faded in over it. The constructor builds the touch, customize,
 * download and movie helpers, each given this view. It also publishes the screen centre, ratio,
 * mode and several views through static fields, so the static setMode and other classes can reach
 * them. A single animationFlag links each fade start to its end handling in onAnimationEnd: a mode
 * switch under a white fade, a movie launch after a black fade-in, music restarting after a black
 * fade-out, and showing or hiding the error image. Touches reach the touch helper only while
 * touchPossibleFlag is set. Download dialogs share one builder and send positive buttons to
 * onClick, which acts according to dialogCode.
 */
package jp.prirera.Sleeping;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MainView extends FrameLayout implements Animation.AnimationListener, DialogInterface.OnClickListener {

	public SleepingMainActivity mainContext;
	public Const.ModeInfo next_mode;
	private TouchEvent touch;
	public static CustomizeEvent customizeEvent;
	public DataDownload dataDownload;
	public MovieOperate movieOperate;
	private static ImageView bg_image;
	private FrameLayout maskView;
	private static ImageView error_image;
	/**
	 * Chooses what onAnimationEnd does: 0 is the white fade-in (mode switch), 1 the white
	 * fade-out, 2 the black fade-in, 3 the black fade-out, 4 the error fade-in and 5 the error
	 * fade-out.
	 */
	private int animationFlag = 0;
	public static Const.ModeInfo mode_info;
	/**
	 * Cleared by every fade start and set again when a fade finishes or a dialog button restores
	 * it.
	 */
	public boolean touchPossibleFlag;
	/**
	 * These are static, so each newly built MainView overwrites the values derived in the
	 * constructor.
	 */
	public static int centerX, centerY,height;
	public static float ratio;
	public boolean errorDispFlag = false;
	public DoSomethingThread doThread;
	/**
	 * Set just before each dialog that passes this view as its positive listener, so onClick can
	 * tell those dialogs apart.
	 */
	private Const.DialogCode dialogCode;
	public ProgressDialog progressDialog;
	public AlertDialog.Builder alertDialogBuilder;
	
	public MainView(SleepingMainActivity context) 
	{
		super(context);
		
		mainContext = context;
		
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		
		// 画面の高さを取得
		int height = disp.getHeight();
		
		String model = Build.MODEL;
		// For these four model strings the height is reduced by 47 before the centre and ratio are
		// derived. For example, a height of 800 gives 753, so centerY is 376 after integer
		// division.
		if(model.equals("MZ600") || model.equals("MZ601") || model.equals("MZ603") || model.equals("MZ604"))
			height = height - 47;
		
		centerX = disp.getWidth()/2;
		centerY = height/2;
		ratio = height/Const.kBaseHeight;
		
		touch = new TouchEvent(this);
		
		// This must be assigned before the setMode call below, because setMode calls
		// delSelecteView on it for every mode except customize.
		customizeEvent = new CustomizeEvent(this);

		dataDownload = new DataDownload(this);
		
		movieOperate = new MovieOperate(this);
		
        alertDialogBuilder = new AlertDialog.Builder(this.getContext());
        // One builder is reused for every alert, so each dialog method sets the title, the message
        // and the buttons again rather than relying on earlier values.
        alertDialogBuilder.setCancelable(false);
        
        progressDialog = new ProgressDialog(this.getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The progress dialog cannot be cancelled by the user; downloadFinished closes it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(this.getResources().getString(R.string.now_download));
      
		bg_image=new ImageView(context);
		bg_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(bg_image);
		
		error_image=new ImageView(context);
		// A localizeFlag of 1 picks the images without the _eng suffix; any other value picks the
		// _eng ones.
		if(SleepingMainActivity.localizeFlag == 1)
			error_image.setImageResource(R.drawable.error);		
		else
			error_image.setImageResource(R.drawable.error_eng);
		error_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		// Created here but attached only by fade-ins and detached when a fade-out ends.
		maskView = new FrameLayout(this.getContext());
		maskView.setLayoutParams(Const.createParam(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		
		setMode(Const.ModeInfo.MODE_TITLE);
		touchPossibleFlag = true;
		SleepingMainActivity.bgmOperate.bgmStart();	
	}
	
	/**
	 * Sets the background for the title, chapter, preset and customize modes. Any other mode keeps
	 * the current image but is still stored in mode_info. Leaving customize removes its selection
	 * view; entering it adds the view and resets its data.
	 */
	static public void setMode(Const.ModeInfo mode)
	{
		if(mode != Const.ModeInfo.MODE_CUSTOMIZE){
			customizeEvent.delSelecteView();
		}

		if(mode == Const.ModeInfo.MODE_TITLE){
			if(SleepingMainActivity.localizeFlag == 1)
				bg_image.setImageResource(R.drawable.slp_title);
			else
				bg_image.setImageResource(R.drawable.slp_title_eng);	
		} 
		else if(mode == Const.ModeInfo.MODE_CHAPTER)
		{
			if(SleepingMainActivity.localizeFlag == 1)
				bg_image.setImageResource(R.drawable.slp_chapter);
			else
				bg_image.setImageResource(R.drawable.slp_chapter_eng);
		} 
		else if(mode == Const.ModeInfo.MODE_PRESET)
		{
			if(SleepingMainActivity.localizeFlag == 1)
				bg_image.setImageResource(R.drawable.slp_preset);
			else
				bg_image.setImageResource(R.drawable.slp_preset_eng);	
		} 
		else if(mode == Const.ModeInfo.MODE_CUSTOMIZE){
			if(SleepingMainActivity.localizeFlag == 1)
				bg_image.setImageResource(R.drawable.slp_customize);
			else
				bg_image.setImageResource(R.drawable.slp_customize_eng);	
			customizeEvent.addSelecteView();
			customizeEvent.initData();
		} 
		mode_info = mode;
	}

	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While touch is disabled, the default FrameLayout handling applies; otherwise every event
		// goes to the touch helper and is consumed.
		if(!touchPossibleFlag)
			return(super.onTouchEvent(event));
		else{
			touch.touchEventCheck(event);
			return true;
		}
	}

	/**
	 * The caller must set next_mode first, because the end of this white fade-in switches to it
	 * and then fades the white back out over the same duration.
	 */
	public void modeChangeAnimationStart() {
		touchPossibleFlag = false;
		animationFlag = 0;
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(Const.kWhiteInOutMS);
		alpha.setAnimationListener(this);
		maskView.setBackgroundColor(Color.WHITE);
		maskView.startAnimation(alpha);
		this.addView(maskView);
	}

	/**
	 * A fade-in attaches the black mask and ends by launching a movie. A fade-out reuses the mask
	 * already attached and ends by removing it and restarting the music.
	 */
	public void blackInOutAnimationStart(boolean inFlag) {
		touchPossibleFlag = false;
		AlphaAnimation alpha;
		if(inFlag){
	        animationFlag = 2;	        
	        alpha = new AlphaAnimation(0, 1); 
		}
		else{
	        animationFlag = 3;
			alpha = new AlphaAnimation(1,0);
		}
		alpha.setDuration(500L);
		alpha.setAnimationListener(this);
		maskView.setBackgroundColor(Color.BLACK);
		maskView.startAnimation(alpha);
		if(inFlag)
			this.addView(maskView);
	}

	/**
	 * Shows the error image when inFlag is true and hides it otherwise, using a 500 ms fade; the
	 * flag set here selects the matching end handling.
	 */
	public void errorAnimationStart(boolean inFlag){
		touchPossibleFlag = false;
		AlphaAnimation alpha;
		if(inFlag){
			error_image.setVisibility(VISIBLE);
	        animationFlag = 4;
	        alpha = new AlphaAnimation(0, 1);       
		}
		else{
	        animationFlag = 5;        
	        alpha = new AlphaAnimation(1, 0); 
		}
		alpha.setDuration(500L);
		alpha.setAnimationListener(this);
		error_image.startAnimation(alpha);
		if(inFlag)
			this.addView(error_image);
	}
	
	/**
	 * Returns true when the stage data is present. Otherwise it shows a download prompt and
	 * returns false: Cancel restores touch, and confirming continues in onClick.
	 */
	public boolean dataExistenceCheck(int stageNo) {
		if(!dataDownload.dataExistCheck(stageNo)){
			dialogCode = Const.DialogCode.DIALOG_DL_CHECK;
			alertDialogBuilder.setTitle("");
	        alertDialogBuilder.setMessage(R.string.download_check);
	        alertDialogBuilder.setPositiveButton("确定", this);
	        alertDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					touchPossibleFlag = true;
				}
			});
	        AlertDialog alertDialog = alertDialogBuilder.create();
	        alertDialog.show();
			return(false);
		}
		return(true);
	}
	
	public boolean sdcardDialogCheck()
	{
		String path = Environment.getExternalStorageDirectory().getPath();
        StatFs statFs = new StatFs(path);
        // Both sides are scaled down by 1024. With 4096-byte blocks and 10240 free blocks the
        // right side is 4096 * 10 = 40960, so a max size of 41943040 (40960 after division)
        // already shows the dialog and returns false.
        if((FileList.getMaxSize()/1024) >= (statFs.getBlockSize() * (statFs.getAvailableBlocks()/1024))){
			alertDialogBuilder.setTitle("");
	        alertDialogBuilder.setMessage(R.string.sdcard_insufficient);
	        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					touchPossibleFlag = true;
				}
			});
	        // Replaces any negative button the shared builder may still hold from an earlier
	        // dialog.
	        alertDialogBuilder.setNegativeButton("", null);
	        AlertDialog alertDialog = alertDialogBuilder.create();
	        alertDialog.show();
			return(false);        	
        }
        else
        	return(true);
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
		switch(dialogCode){
		case DIALOG_DL_CHECK:
			// DL_OK shows the progress bar and starts the download thread. A network error, or any
			// other result, shows an error dialog whose OK lands in the DIALOG_DL_ERROR case,
			// which does nothing.
			Const.DataDownloadCode downloadStatus = dataDownload.downloadCheck(0);
			if(downloadStatus == Const.DataDownloadCode.DL_OK){
				progressDialog.show();
				doThread = new DoSomethingThread(MainView.this);
				doThread.start();
			}
			else if(downloadStatus == Const.DataDownloadCode.DL_NETWORK_NOT_CONNECT){
		    	dialogCode = Const.DialogCode.DIALOG_DL_ERROR;
		    	alertDialogBuilder.setTitle("");
		    	alertDialogBuilder.setMessage(R.string.download_failed);
		    	alertDialogBuilder.setNegativeButton("", null);
		    	alertDialogBuilder.setPositiveButton("确定", this);
		        AlertDialog alertDialog = alertDialogBuilder.create();
		        alertDialog.show();
			}
			else{
		    	dialogCode = Const.DialogCode.DIALOG_DL_ERROR;
		    	alertDialogBuilder.setTitle("");
		    	// The number in the message is the sum of getSize(0) and getMaxSize(0), divided by
		    	// 1024 twice and placed between the two message strings.
		    	alertDialogBuilder.setMessage(this.getResources().getString(R.string.download_error1) +
		    			                      (FileList.getSize(0)+FileList.getMaxSize(0))/1024/1024 + 
		    			                   this.getResources().getString(R.string.download_error2));
		    	alertDialogBuilder.setNegativeButton("", null);
		    	alertDialogBuilder.setPositiveButton("确定", this);
		        AlertDialog alertDialog = alertDialogBuilder.create();
		        alertDialog.show();
			}
			break;
		case DIALOG_DL_ERROR:
			break;
		}

	}
	
	public void onCancel(DialogInterface dialog) {
	}
	
	public void downloadFinished() {
        progressDialog.dismiss();
	}
	
	public void downloadFailed() {
		// Called on the download thread, so the error dialog is shown on the UI thread.
		post(new Runnable() {
			public void run() {
		    	// This makes pressing OK reach the empty DIALOG_DL_ERROR case in onClick.
		    	dialogCode = Const.DialogCode.DIALOG_DL_ERROR;
		    	alertDialogBuilder.setTitle("");
		    	alertDialogBuilder.setMessage(R.string.download_failed);
		    	alertDialogBuilder.setNegativeButton("", null);
		    	alertDialogBuilder.setPositiveButton("确定", MainView.this);
		        alertDialogBuilder.create().show();
			}
		});
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
        // The white mask is now fully shown, so the mode switch happens out of sight before the
        // white fades back out.
        if(animationFlag == 0){
        	setMode(next_mode);
    		animationFlag = 1;
    		AlphaAnimation alpha = new AlphaAnimation(1, 0);
    		alpha.setDuration(Const.kWhiteInOutMS);
    		alpha.setAnimationListener(this);
    		maskView.startAnimation(alpha);
    	}
        else if(animationFlag == 1){
        	// The white fade-out has finished, so touch is enabled again and the mask is detached.
        	touchPossibleFlag = true;
            removeView(maskView);
        }
        else if(animationFlag == 2){
    		// The screen is now black, so the music stops and the activity plays the application's
    		// next movie; the mask stays attached until a black fade-out.
    		SleepingMainActivity.bgmOperate.bgmStop();
    		mainContext.movieOperate(((SleepingApp)mainContext.getApplication()).getNextPlayMovie(),true);
        }
        else if(animationFlag == 3){
        	// The black fade-out has finished: touch and music resume and the mask is detached.
        	touchPossibleFlag = true;
            removeView(maskView);	
            SleepingMainActivity.bgmOperate.bgmStart();
        }
        else if(animationFlag == 4){
        	// The error image is fully shown; touch is enabled, errorDispFlag marks the image as
        	// shown and the customize data is reset.
        	touchPossibleFlag = true;	
        	errorDispFlag = true;
        	customizeEvent.initData();
        }
        else if(animationFlag == 5){
        	// The error image has faded out, so it is detached and the flag is cleared.
        	touchPossibleFlag = true;	
        	errorDispFlag = false;
            removeView(error_image);
        }
	}

	
	@Override
	public void onAnimationRepeat(Animation animation) {
		 
	}
	@Override
	public void onAnimationStart(Animation animation) {
		 
	} 
}
