/*
 * Lays every clip so no download question appears, opens a screen from the title, picks a chapter,
 * preset or customized run and follows it into MoviePlayerActivity. started() checks the black
 * mask, then lets its fade stop the title music and start the player; playToEnd() fires each
 * completion by hand and records the file names the VideoView gets until the player finishes with
 * RESULT_OK. The other tests check the player alone: a bare intent, the back key, onStop and the
 * file rewrite.
 */
package jp.prirera.Sleeping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.MediaController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

	private AppDriver app;

	@Before
	public void setUp() throws Exception {
		AppDriver.placeClips();
		app = new AppDriver();
	}

	/** Opens a screen from the title and lets both halves of the white fade run. */
	private void open(int titleRow) {
		app.tap("titleTouchPoint", titleRow);
		AppDriver.fade();
		AppDriver.fade();
	}

	/** Lets the black fade run and takes the player that the menu started. */
	private Intent started() {
		// Nothing is started until the black fade ends, and by then the music has stopped.
		assertEquals(Color.BLACK, app.maskColor());
		assertNull(app.nextStarted());
		AppDriver.fade();
		assertFalse(app.music().isPlaying());
		Intent intent = app.nextStarted();
		assertEquals(MoviePlayerActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Plays clip after clip to the player's end; gives the names played. */
	private static List<String> playToEnd(MoviePlayerActivity player) {
		ShadowVideoView video = shadowOf(player.videoView);
		List<String> played = new ArrayList<>();
		while (!player.isFinishing()) {
			played.add(new File(video.getVideoPath()).getName());
			assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
			// The loop ends only because each completion either loads the next clip or finishes
			// the player.
			video.getOnCompletionListener().onCompletion(new MediaPlayer());
		}
		assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
		return played;
	}

	@Test
	public void chapterPlaysItsClipThenMenuFadesBackWithMusic() {
		open(2);
		app.tap("chapterTouchPointEng", 7);
		Intent intent = started();
		assertEquals("slp_07", intent.getStringExtra("FILE_NAME"));
		assertTrue(intent.getBooleanExtra("C_FLAG", false));

		MoviePlayerActivity player = AppDriver.player(intent);
		assertEquals(new File(AppDriver.folder(), "slp_07").getPath(), shadowOf(player.videoView).getVideoPath());
		assertTrue(ReflectionHelpers.getField(player.videoView, "mMediaController") instanceof MediaController);
		assertEquals(List.of("slp_07"), playToEnd(player));

		// Hands the player's result to the menu, which fades the black mask out, restores touch
		// and restarts the music.
		shadowOf(app.activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(player).getResultIntent());
		assertFalse(app.view.touchPossibleFlag);
		AppDriver.fade();
		assertTrue(app.view.touchPossibleFlag);
		assertTrue(app.music().isPlaying());
	}

	@Test
	public void presetPlaysItsRowInOrder() {
		open(0);
		app.tap("presetTouchPointEng", 2);
		MoviePlayerActivity player = AppDriver.player(started());
		// Clip numbers that row 2 of the preset table is expected to play, in this order.
		int[] row = { 1, 2, 5, 2, 8, 2, 10, 2, 9, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 12, 14 };
		List<String> expected = new ArrayList<>();
		for (int no : row)
			expected.add(String.format("slp_%02d", no));
		assertEquals(expected, playToEnd(player));
	}

	@Test
	public void customizeStartPlaysTheChosenSteps() {
		open(1);
		// Choices through the customize steps; row 23 then starts playback, and the list below is
		// the sequence those choices produce.
		String[] taps = { "1", "1", "2", "5", "7", "8", "11", "11", "11", "12", "14", "17", "19", "22" };
		for (String row : taps)
			app.tap("customizeTouchPoint", Integer.parseInt(row));
		app.tap("customizeTouchPoint", 23);
		MoviePlayerActivity player = AppDriver.player(started());
		assertEquals(Arrays.asList("slp_01", "slp_02", "slp_02", "slp_05", "slp_02", "slp_06", "slp_02", "slp_02",
				"slp_02", "slp_09", "slp_02", "slp_02", "slp_02", "slp_02", "slp_02", "slp_02", "slp_02", "slp_02",
				"slp_02", "slp_13", "slp_14"), playToEnd(player));
	}

	@Test
	public void playerRules() {
		// With no FILE_NAME the player cancels and finishes at once.
		Activity bare = AppDriver.player(new Intent());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(bare).getResultCode());
		assertTrue(bare.isFinishing());

		Intent intent = new Intent(app.activity, MoviePlayerActivity.class).putExtra("FILE_NAME", "slp_03");
		MoviePlayerActivity player = AppDriver.player(intent);
		// Back is not consumed and leaves the player running; onStop finishes it.
		assertFalse(player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(player.isFinishing());
		player.onStop();
		assertTrue(player.isFinishing());
	}

	@Test
	public void fileRemakeDropsTheFirstTenBytes() throws Exception {
		// Values wrap every 256, so bytes 0 to 9 differ from bytes 10 to 19 and a wrong offset
		// fails the comparison.
		byte[] clip = new byte[3000];
		for (int i = 0; i < clip.length; i++)
			clip[i] = (byte) i;
		Files.write(new File(AppDriver.folder(), "slp_04").toPath(), clip);
		Intent intent = new Intent(app.activity, MoviePlayerActivity.class).putExtra("FILE_NAME", "slp_05");
		MoviePlayerActivity player = AppDriver.player(intent);
		// The output is named tmp_ plus the intent's FILE_NAME, slp_05, not the slp_04 read; it
		// holds bytes 10 to 2999 of the source, 2990 in all.
		player.fileRemake("slp_04");
		assertArrayEquals(Arrays.copyOfRange(clip, 10, clip.length),
				Files.readAllBytes(new File(AppDriver.folder(), "tmp_slp_05").toPath()));
	}
}
