/*
 * Holds app-wide playback state and decides which movie plays next. Callers set selectMode and
 * selectNo, then call getNextPlayMovie repeatedly; each call advances nowMovieNo and returns a
 * name of the form slp_NN, or END once the sequence is exhausted. Chapter mode plays the chosen
 * movie once, preset mode walks one row of presetMovie, and customize mode builds a ten-step
 * sequence from CustomizeEvent.stepNo. nowMovieNo is not reset here, so it must be zeroed before a
 * new sequence starts.
 */
package jp.prirera.Sleeping;

import android.app.Application;
import android.util.Log;

public class SleepingApp extends Application {

	private final String TAG = "DEBUG-APPLICATION";

	final String END = "movie end";

	/**
	 * Picks the branch of getNextPlayMovie; any other value returns END at once.
	 */
	public Const.ModeInfo selectMode;

	/**
	 * In chapter mode this is the movie number itself; in preset mode it is the row index into
	 * presetMovie.
	 */
	public int selectNo;
	public int nowMovieNo;
	public int movieCount;

	// movie numbers played in order for each preset
	private int[][] presetMovie = {
			{ 1, 2, 4, 2, 3, 2, 6, 2, 7, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
					2, 13, 14 },
			{ 1, 2, 5, 2, 8, 2, 10, 2, 9, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
					2, 2, 2, 2, 12, 14 },
			{ 1, 2, 8, 2, 4, 2, 10, 2, 7, 2, 3, 2, 9, 2, 5, 2, 6, 2, 2, 2, 2,
					2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 11 },
			{ 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 11 },
			{ 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
					13 },
			{ 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
					2, 2, 2, 12 } };

	@Override
	public void onCreate() {
		Log.v(TAG, "--- onCreate() in ---");
	}

	@Override
	public void onTerminate() {
		Log.v(TAG, "--- onTerminate() in ---");
	}

	String getNextPlayMovie() {

		String nextMovie = END;

		if (selectMode == Const.ModeInfo.MODE_CHAPTER) {

			if (nowMovieNo == 0) {
				nowMovieNo++;
				nextMovie = "slp_" + String.format("%02d", selectNo);
			} else
				return END;
		} else if (selectMode == Const.ModeInfo.MODE_PRESET) {

			// Example: row 3 has 19 entries, so the call made when nowMovieNo reaches 19 returns
			// END.
			if (presetMovie[selectNo].length <= nowMovieNo) {
				return END;
			} else {
				nextMovie = "slp_"
						+ String.format("%02d", presetMovie[selectNo][nowMovieNo]);
				nowMovieNo++;
			}
		} else if (selectMode == Const.ModeInfo.MODE_CUSTOMIZE) {

			if (nowMovieNo == 0) {
				nowMovieNo++;
				nextMovie = "slp_" + "01";
			} else if (nowMovieNo == 10) {
				return END;
			} else if (nowMovieNo == 9) {
				nowMovieNo++;
				nextMovie = "slp_" + "14";
			} else if (nowMovieNo % 2 == 1) {
				movieCount++;
				nextMovie = "slp_" + "02";
				if (CustomizeEvent.stepNo[nowMovieNo - 1] > movieCount) {
					return nextMovie;
				} else {
					movieCount = 0;
					nowMovieNo++;
				}
			} else if (nowMovieNo == 2) {
				if (CustomizeEvent.stepNo[nowMovieNo - 1] == 0) {
					nextMovie = "slp_" + "03";
				} else if (CustomizeEvent.stepNo[nowMovieNo - 1] == 1) {
					nextMovie = "slp_" + "04";
				} else if (CustomizeEvent.stepNo[nowMovieNo - 1] == 2) {
					nextMovie = "slp_" + "05";
				}
				nowMovieNo++;
			} else if (nowMovieNo == 4) {
				if (CustomizeEvent.stepNo[nowMovieNo - 1] == 0) {
					nextMovie = "slp_" + "06";
				} else if (CustomizeEvent.stepNo[nowMovieNo - 1] == 1) {
					nextMovie = "slp_" + "07";
				} else if (CustomizeEvent.stepNo[nowMovieNo - 1] == 2) {
					nextMovie = "slp_" + "08";
				}
				nowMovieNo++;
			} else if (nowMovieNo == 6) {
				if (CustomizeEvent.stepNo[nowMovieNo - 1] == 0) {
					nextMovie = "slp_" + "07";
				} else if (CustomizeEvent.stepNo[nowMovieNo - 1] == 1) {
					nextMovie = "slp_" + "09";
				} else if (CustomizeEvent.stepNo[nowMovieNo - 1] == 2) {
					nextMovie = "slp_" + "10";
				}
				nowMovieNo++;
			} else if (nowMovieNo == 8) {
				if (CustomizeEvent.stepNo[nowMovieNo - 1] == 0) {
					nextMovie = "slp_" + "11";
				} else if (CustomizeEvent.stepNo[nowMovieNo - 1] == 1) {
					nextMovie = "slp_" + "12";
				} else if (CustomizeEvent.stepNo[nowMovieNo - 1] == 2) {
					nextMovie = "slp_" + "13";
				}
				nowMovieNo++;
			}
		}

		return nextMovie;
	}
}
