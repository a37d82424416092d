/*
 * Drives the download path from the title screen against a local JDK HTTP server on the host and
 * port of Const.kDownloadPath, with every clip but slp_03 laid on the card first. Each test taps
 * the chapter button, answers the download question, then checks which paths the server was asked
 * for, what landed in the clip folder, which dialog is left showing and whether doThread ran. The
 * handler records every request path in requests, so the assertions can show that clips already
 * present are skipped and that a failure stops the run.
 */
package jp.prirera.Sleeping;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/** The download server here is the JDK's own HTTP server at the address that the setting names (127.0.0.1). */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	/**
	 * Sized from FileList.dataSize[0][2]; setUp fills it with a pattern that changes byte to byte
	 * and again every 4096 bytes, e.g. byte 1 is 31 and byte 2 is 62, so a shifted or short write
	 * fails the byte comparison.
	 */
	private static final byte[] CLIP_03 = new byte[FileList.dataSize[0][2]];
	/**
	 * Request paths in arrival order; JUnit makes a new instance per test, so each test starts
	 * with an empty list.
	 */
	private final List<String> requests = new ArrayList<>();
	private HttpServer server;
	private AppDriver app;

	@Before
	public void setUp() throws Exception {
		for (int i = 0; i < CLIP_03.length; i++)
			CLIP_03[i] = (byte) (i * 31 + i / 4096);
		URL address = new URL(Const.kDownloadPath);
		// Binds only the loopback address, on the port the download setting names; backlog 0 takes
		// the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", address.getPort()), 0);
		server.createContext(address.getPath(), exchange -> {
			requests.add(exchange.getRequestURI().getPath());
			// slp_02.mp4 gets a 200 with length 0, which the JDK server sends chunked, then half
			// the pattern and an exception, so the client receives a body that breaks off.
			if (exchange.getRequestURI().getPath().endsWith("slp_02.mp4")) {
				// The connection drops halfway through the clip.
				exchange.sendResponseHeaders(200, 0);
				exchange.getResponseBody().write(CLIP_03, 0, CLIP_03.length / 2);
				exchange.getResponseBody().flush();
				throw new IOException("connection dropped");
			}
			boolean known = exchange.getRequestURI().getPath().endsWith("slp_03.mp4");
			// slp_03.mp4 gets its full length and body; any other name gets 404 with length -1,
			// which the JDK server sends with no body.
			exchange.sendResponseHeaders(known ? 200 : 404, known ? CLIP_03.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				if (known)
					out.write(CLIP_03);
			}
		});
		server.start();

		// Leaves slp_03 off the card, so the chapter button finds a clip missing and asks to
		// download.
		AppDriver.placeClips("slp_03");
		network(true);
		// Total, free and available blocks are all set to the same count; 1024*1024 is enough for
		// the room check to pass.
		room(1024 * 1024);
		app = new AppDriver();
	}

	@After
	public void tearDown() {
		// Frees the port so the next test's server can bind it.
		server.stop(0);
	}

	private static void network(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	private static void room(int availableBlocks) {
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), availableBlocks, availableBlocks, availableBlocks);
	}

	/** Chapter on the title with a clip missing, then OK on the download question. */
	private AlertDialog confirmDownload() {
		// Row 2 of the title table is the chapter button. The looper is idled after OK so the work
		// the click posts runs, and whichever alert dialog was shown last is returned, which may
		// be the failure or room message.
		app.tap("titleTouchPoint", 2);
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.activity.getString(R.string.download_check), shadowOf(question).getMessage().toString());
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void okFetchesTheMissingClipThenChapterPasses() throws Exception {
		confirmDownload();
		assertTrue(ShadowDialog.getShownDialogs().contains(app.view.progressDialog));
		// The download runs on doThread; joining it and then idling the main looper lets the
		// end-of-download work posted to the UI thread run before the dialog is checked.
		app.view.doThread.join(60000);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app.view.progressDialog.isShowing());
		// Only the missing clip is fetched.
		assertEquals(List.of(new URL(Const.kDownloadPath).getPath() + "slp_03.mp4"), requests);
		// Saved under the bare name, without the .mp4 the request path carries.
		assertArrayEquals(CLIP_03, Files.readAllBytes(AppDriver.folder().toPath().resolve("slp_03")));

		app.tap("titleTouchPoint", 2);
		AppDriver.fade();
		assertEquals(Const.ModeInfo.MODE_CHAPTER, MainView.mode_info);
	}

	@Test
	public void aFailedClipStopsTheDownloadAndSaysSo() throws Exception {
		// With slp_02 gone too, two clips are missing; the single request shows the run stops at
		// the broken slp_02 and never asks for slp_03.
		new File(AppDriver.folder(), "slp_02").delete();
		confirmDownload();
		app.view.doThread.join(60000);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app.view.progressDialog.isShowing());
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.activity.getString(R.string.download_failed), shadowOf(failed).getMessage().toString());
		assertEquals(List.of(new URL(Const.kDownloadPath).getPath() + "slp_02.mp4"), requests);
		// No half-written clip is left, so the next chapter tap still finds it missing and asks
		// again.
		assertFalse(new File(AppDriver.folder(), "slp_02").exists());

		failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.tap("titleTouchPoint", 2);
		assertEquals(app.activity.getString(R.string.download_check),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void noNetworkOrTooLittleRoomExplainAndDownloadNothing() {
		// With no active network, OK ends straight in the failure message.
		network(false);
		assertEquals(app.activity.getString(R.string.download_failed), shadowOf(confirmDownload()).getMessage().toString());

		network(true);
		// At 100 blocks the room check fails; the message puts the figure 785 between two strings.
		room(100);
		assertEquals(app.activity.getString(R.string.download_error1) + 785 + app.activity.getString(R.string.download_error2),
				shadowOf(confirmDownload()).getMessage().toString());
		// Neither refusal starts the thread, shows progress or reaches the server.
		assertNull(app.view.doThread);
		assertFalse(app.view.progressDialog.isShowing());
		assertTrue(requests.isEmpty());
	}

	@Test
	public void sdcardCheckWantsRoomAboveTheLargestClip() {
		// The check fails at 61*1024 blocks and passes at 62*1024; reset clears the earlier dialog
		// so the null check proves a pass shows none.
		room(61 * 1024);
		assertFalse(app.view.sdcardDialogCheck());
		assertEquals(app.activity.getString(R.string.sdcard_insufficient),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		room(62 * 1024);
		ShadowAlertDialog.reset();
		assertTrue(app.view.sdcardDialogCheck());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
