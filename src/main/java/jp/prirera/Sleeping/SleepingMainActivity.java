/*
 * Full-screen home activity that plays title music, hosts MainView, and launches
 * MoviePlayerActivity for each movie. When the player returns RESULT_OK, MainView runs its fade
 * animation; a system-dialog-close broadcast, such as the one sent when Home is pressed, finishes
 * the activity.
 */
package jp.prirera.Sleeping;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class SleepingMainActivity extends Activity {
	private MainView mainView;
	public static BGMOperate bgmOperate;

	public static int localizeFlag;

	private static final int SHOW_MOVIE_FORM = 0;

	private HomeButtonReceive receive;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// requestWindowFeature inside setFullscreen must run before setContentView, which is why
		// this comes first.
		setFullscreen();

		receive = new HomeButtonReceive();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		registerReceiver(receive, iFilter);

		bgmOperate = new BGMOperate(this);
		bgmOperate.bgmSet(R.raw.bgm_title);

		// Integer.valueOf throws NumberFormatException if the string resource is not a plain
		// integer.
		localizeFlag = Integer.valueOf(getString(R.string.localize_flag));

		mainView = new MainView(this);
		setContentView(mainView);
	}

	// フルスクリーン有効
	public void setFullscreen() {

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

	}

	@Override
	public void onDestroy() {
		// Paired with the registerReceiver call in onCreate; stopping the BGM keeps music from
		// outliving the activity.
		unregisterReceiver(receive);
		bgmOperate.bgmStop();
		super.onDestroy();
	}

	// starting new player
	public void movieOperate(String movieName, boolean flg) {

		// Music is stopped so it does not overlap the movie's own audio.
		bgmOperate.bgmStop();

		Intent videoActivity = new Intent(this, MoviePlayerActivity.class);
		videoActivity.putExtra("FILE_NAME", movieName);
		videoActivity.putExtra("C_FLAG", flg);
		startActivityForResult(videoActivity, SHOW_MOVIE_FORM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only a RESULT_OK from the movie player triggers the fade; cancelled or other results
		// leave the view unchanged.
		if (requestCode == SHOW_MOVIE_FORM) {
			if (resultCode == RESULT_OK) {
				mainView.blackInOutAnimationStart(false);
			}
		}
	}

	public void check() {
		Log.v("aaa", "aaa");
	}

	// ホームボタン
	public class HomeButtonReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}

}
