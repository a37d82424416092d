package jp.prirera.Sleeping;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as Android does, from its manifest's launcher entry, and touches it as a finger would. */
final class AppDriver {
	final ActivityController<SleepingMainActivity> controller;
	final SleepingMainActivity activity;
	final MainView view;

	AppDriver() {
		// The host's part: the media player knows the title music's source.
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://jp.prirera.Sleeping/" + R.raw.bgm_title),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("jp.prirera.Sleeping");
		controller = Robolectric.buildActivity(SleepingMainActivity.class, launch).setup();
		activity = controller.get();
		view = (MainView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Down and up in the middle of a row of one of TouchEvent's tables. */
	void tap(String table, int row) {
		touch(MotionEvent.ACTION_DOWN, table, row);
		touch(MotionEvent.ACTION_UP, table, row);
	}

	void touch(int action, String table, int row) {
		int[] r = ((int[][]) ReflectionHelpers.getField(ReflectionHelpers.getField(view, "touch"), table))[row];
		float x = MainView.centerX + (int) ((r[0] + r[1]) / 2 * MainView.ratio);
		float y = MainView.centerY + (int) ((r[2] + r[3]) / 2 * MainView.ratio);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Lets one fade (500 ms) run to its end. */
	static void fade() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** The resource that the background image was made from. */
	int background() {
		return shadowOf(((ImageView) view.getChildAt(0)).getDrawable()).getCreatedFromResId();
	}

	/** The colour of the full-screen fade mask. */
	int maskColor() {
		return ((ColorDrawable) ((View) ReflectionHelpers.getField(view, "maskView")).getBackground()).getColor();
	}

	MediaPlayer music() {
		return ReflectionHelpers.getField(SleepingMainActivity.bgmOperate, "_mPlayer");
	}

	Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	static File folder() {
		return new File(Environment.getExternalStorageDirectory().getPath() + Const.kSDCardFolderName);
	}

	/** Mounts the card and lays the clips at FileList's names and sizes (sparse), all but those skipped. */
	static void placeClips(String... skipped) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		folder().mkdirs();
		for (int i = 0; i < FileList.dataList[0].length; i++) {
			String name = FileList.dataList[0][i];
			if (java.util.Arrays.asList(skipped).contains(name))
				continue;
			try (RandomAccessFile f = new RandomAccessFile(new File(folder(), name), "rw")) {
				f.setLength(FileList.dataSize[0][i]);
			}
		}
	}

	static MoviePlayerActivity player(Intent intent) {
		return Robolectric.buildActivity(MoviePlayerActivity.class, intent).setup().get();
	}
}
