/*
 * Taps the title and customize screens through the touch tables and checks the dialogs, fades and
 * step state that follow. Screen changes pass a white mask in two fades with touchPossibleFlag
 * false; tests that must reach a screen lay every clip first, since a missing clip turns the title
 * buttons into a download question. Images are told apart by their top-left pixel, and the
 * customize time by six digit views read from timeView.
 */
package jp.prirera.Sleeping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private static final String TITLE = "titleTouchPoint";
	private static final String CUSTOMIZE = "customizeTouchPoint";

	@Test
	public void helpOpensInOtherLanguage() {
		// Row 3 opens help; its title follows the locale, default here and ja below.
		new AppDriver().tap(TITLE, 3);
		assertEquals("帮助信息", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	@Config(qualifiers = "ja-w800dp-h480dp-land")
	public void helpOpensInJapanese() {
		new AppDriver().tap(TITLE, 3);
		assertEquals("ご案内", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void missingClipsAskToDownloadAndCancelGivesTouchBack() {
		AppDriver app = new AppDriver();
		// No clips are laid, so each title button asks; Cancel must give touch back and keep the
		// title mode.
		for (int row = 0; row < 3; row++) {
			app.tap(TITLE, row);
			AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(question.isShowing());
			assertEquals(app.activity.getString(R.string.download_check), shadowOf(question).getMessage().toString());
			question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			AppDriver.fade();
			assertFalse(question.isShowing());
			assertTrue(app.view.touchPossibleFlag);
			assertEquals(Const.ModeInfo.MODE_TITLE, MainView.mode_info);
		}
	}

	@Test
	public void titleButtonsFadeThroughWhiteToTheirScreensAndBack() throws Exception {
		AppDriver.placeClips();
		AppDriver app = new AppDriver();
		// Compared after each round trip to show no views are left behind.
		int titleChildren = app.view.getChildCount();
		Object[][] screens = {
				{ 0, Const.ModeInfo.MODE_PRESET, R.drawable.slp_preset_eng, "presetTouchPoint" },
				{ 1, Const.ModeInfo.MODE_CUSTOMIZE, R.drawable.slp_customize_eng, CUSTOMIZE },
				{ 2, Const.ModeInfo.MODE_CHAPTER, R.drawable.slp_chapter_eng, "chapterTouchPointEng" } };
		for (Object[] s : screens) {
			app.tap(TITLE, (Integer) s[0]);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			assertFalse(app.view.touchPossibleFlag);
			assertEquals(Color.WHITE, app.maskColor());
			// First fade switches mode and background under the mask; the second clears it and
			// returns touch.
			AppDriver.fade();
			assertEquals(s[1], MainView.mode_info);
			assertEquals(s[2], app.background());
			AppDriver.fade();
			assertTrue(app.view.touchPossibleFlag);

			app.tap((String) s[3], 0);
			AppDriver.fade();
			AppDriver.fade();
			assertEquals(Const.ModeInfo.MODE_TITLE, MainView.mode_info);
			assertEquals(R.drawable.slp_title_eng, app.background());
			assertEquals(titleChildren, app.view.getChildCount());
			assertTrue(app.view.touchPossibleFlag);
		}
	}

	@Test
	public void customizeStepsCountChooseShowTimeLimitAndReset() throws Exception {
		AppDriver.placeClips();
		AppDriver app = new AppDriver();
		app.tap(TITLE, 1);
		AppDriver.fade();
		AppDriver.fade();
		CustomizeEvent event = MainView.customizeEvent;
		assertTime(app, "000501");

		// step 0: the count button shows its image on DOWN and counts on UP
		app.touch(MotionEvent.ACTION_DOWN, CUSTOMIZE, 1);
		// DOWN only shows the count image in pushView; counting happens on UP, so after this UP
		// and one more tap the count is 2 and the time reads 004645.
		assertEquals(pixel(app, R.drawable.cus_01_eng), pixel(event.pushView));
		assertEquals(0, event.nowCount);
		app.touch(MotionEvent.ACTION_UP, CUSTOMIZE, 1);
		app.tap(CUSTOMIZE, 1);
		assertEquals(2, event.nowCount);
		assertTime(app, "004645");
		// Row 4 belongs to step 1, so during step 0 it changes nothing.
		app.tap(CUSTOMIZE, 4); // another step's button
		assertEquals(0, CustomizeEvent.nowStateNo);
		app.tap(CUSTOMIZE, 2); // next
		assertEquals(1, CustomizeEvent.nowStateNo);
		assertEquals(2, CustomizeEvent.stepNo[0]);
		assertEquals(1, event.selectView.selectNo);

		// step 1: a choice adds its time and moves on
		app.tap(CUSTOMIZE, 4);
		assertEquals(2, CustomizeEvent.nowStateNo);
		assertEquals(1, CustomizeEvent.stepNo[1]);
		assertTime(app, "004908");

		// steps 2 to 5, then 15 at a time past 49 in step 6
		app.tap(CUSTOMIZE, 7);
		app.tap(CUSTOMIZE, 10);
		app.tap(CUSTOMIZE, 12);
		app.tap(CUSTOMIZE, 13);
		assertEquals(6, CustomizeEvent.nowStateNo);
		assertArrayEquals(new int[] { 2, 1, 1, 2, 1, 0, 0, 0 }, CustomizeEvent.stepNo);
		// Each tap of row 18 adds 15: 15, 30, 45; the fourth would pass 49, so it locks touch and
		// the error image fades in as the top child.
		for (int i = 0; i < 3; i++)
			app.tap(CUSTOMIZE, 18);
		assertEquals(45, event.nowCount);
		app.tap(CUSTOMIZE, 18);
		assertFalse(app.view.touchPossibleFlag);
		AppDriver.fade();
		assertTrue(app.view.errorDispFlag);
		View error = app.view.getChildAt(app.view.getChildCount() - 1);
		assertEquals(R.drawable.error_eng, shadowOf(((ImageView) error).getDrawable()).getCreatedFromResId());

		// the next touch only fades the error out
		app.tap(CUSTOMIZE, 1);
		// With the error up, a touch sets the count to 0 and fades the error out, after which its
		// view is removed.
		assertEquals(0, event.nowCount);
		AppDriver.fade();
		assertFalse(app.view.errorDispFlag);
		assertEquals(-1, app.view.indexOfChild(error));

		// reset clears the steps and the time
		app.tap(CUSTOMIZE, 1);
		app.tap(CUSTOMIZE, 2);
		// Row 24 resets to step 0, eight zero entries and the starting time.
		app.tap(CUSTOMIZE, 24);
		assertEquals(0, CustomizeEvent.nowStateNo);
		assertArrayEquals(new int[8], CustomizeEvent.stepNo);
		assertTime(app, "000501");
	}

	private static int pixel(AppDriver app, int drawable) {
		return BitmapFactory.decodeResource(app.activity.getResources(), drawable).getPixel(0, 0);
	}

	private static int pixel(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
	}

	private static void assertTime(AppDriver app, String hhmmss) {
		ImageView[] digits = ReflectionHelpers.getField(MainView.customizeEvent.timeView, "timeView");
		// Relies on time_0 to time_9 having consecutive ids: digit 2 of 004645 is '4', compared
		// against time_0 + 4.
		for (int i = 0; i < 6; i++)
			assertEquals("digit " + i, pixel(app, R.drawable.time_0 + hhmmss.charAt(i) - '0'), pixel(digits[i]));
	}
}
