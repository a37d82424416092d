/*
 * Launches through the package's launcher intent and checks what the first screen sets up:
 * activity and application classes, full-screen and keep-screen-on flags, title mode, the language
 * set picked from the locale, and looping title music. The first test then sends the
 * close-system-dialogs broadcast, which finishes the activity, and walks the lifecycle to destroy,
 * after which the music has stopped and the receiver is gone.
 */
package jp.prirera.Sleeping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherOpensTitleWithLoopingMusicUntilHomeAndDestroy() {
		AppDriver app = new AppDriver();
		assertEquals(SleepingMainActivity.class.getName(), app.activity.getIntent().getComponent().getClassName());
		assertTrue(app.activity.getApplication() instanceof SleepingApp);
		int flags = app.activity.getWindow().getAttributes().flags;
		assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertEquals(Const.ModeInfo.MODE_TITLE, MainView.mode_info);
		assertEquals(0, SleepingMainActivity.localizeFlag);
		assertEquals(R.drawable.slp_title_eng, app.background());
		assertTrue(app.music().isPlaying());
		assertTrue(app.music().isLooping());

		Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		assertTrue(shadowOf(app.activity.getApplication()).hasReceiverForIntent(home));
		app.activity.sendBroadcast(home);
		// The broadcast is delivered only when the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.activity.isFinishing());
		app.controller.pause().stop().destroy();
		assertFalse(app.music().isPlaying());
		assertFalse(shadowOf(app.activity.getApplication()).hasReceiverForIntent(home));
	}

	@Test
	@Config(qualifiers = "ja-w800dp-h480dp-land")
	public void japaneseDeviceTakesJapaneseSet() {
		AppDriver app = new AppDriver();
		assertEquals(1, SleepingMainActivity.localizeFlag);
		assertEquals(R.drawable.slp_title, app.background());
	}
}
