/*
 * Stores the chosen movie mode and number in the shared application object, with preset numbers
 * one lower (3 becomes 2), then starts the black fade that leads to playback.
 */
package jp.prirera.Sleeping;

public class MovieOperate {
	
	MainView parent;
	private SleepingApp app;
	
	public MovieOperate(MainView mainView)
	{
		parent = mainView;
		app = (SleepingApp)mainView.mainContext.getApplication();
	}

	
	// mode:再生する映像のモード
	// no: モード内の番号
	void startMovie(Const.ModeInfo mode,int no){

		app.selectMode = mode;
		app.selectNo = no;
		if(mode == Const.ModeInfo.MODE_PRESET)
			app.selectNo--;
		app.nowMovieNo = 0;
		app.movieCount = 0;
		parent.blackInOutAnimationStart(true);
	}
	

}
