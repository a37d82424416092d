/*
 * Turns raw touch events on the main view into screen actions, using fixed button rectangles that
 * are stored relative to the screen centre and scaled by the view's ratio. On a press, the owning
 * MainView's current mode picks a rectangle table. The first rectangle that contains the touch
 * point gives an index, and that index drives a mode change, a help dialog, a movie start or a
 * customize-screen step. The customize screen is split over two events: the press records the hit
 * index in touchSelectNo and marks the button through setPushNo, and the matching release runs
 * that button's action only if CustomizeEvent.nowStateNo still matches. Mode, centre, ratio and
 * the movie helper come from the MainView given to the constructor; the customize state is reached
 * through static fields.
 */
package jp.prirera.Sleeping;

import android.app.AlertDialog;
import android.view.MotionEvent;

import jp.prirera.Sleeping.Const.ModeInfo;

/**
 * Keeps only the pending customize index between events. All layout values are read from parent on
 * every call, so a change of centre or ratio takes effect on the next touch.
 */
public class TouchEvent {
	// 各ボタンのタッチ範囲
	// 画面の中心からの相対位置 {左端, 右端, 上端, 下端} (ratio倍して使用)
	// 横位置は右へ進むほど+、縦位置は下へ進むほど+
	private final int[][] titleTouchPoint = {
			{-215,-36,133,171},		// プリセット映像
			{-30,146,133,171},		// カスマイズ再生
			{153,333,133,171},		// チャプター選択
			{-30,146,183,221}		// 遊び方ボタン
	};

	/**
	 * Chapter screen rectangles used when localizeFlag is 1. Row 0 is the back button, and rows 1
	 * to 14 are buttons whose row index is passed straight to startMovie.
	 */
	private final int[][] chapterTouchPoint={
			{123,291,160,194},		// 戻る
			{-291,-68,-119,-91},
			{-291,-113,-78,-54},
			{-291,-113,-41,-15},
			{-291,36,-1,24},
			{-291,-66,37,63},
			{-291,-77,75,101},
			{-291,-99,114,140},
			{46,269,-119,-91},
			{46,257,-78,-54},
			{46,281,-41,-15},
			{46,267,-1,24},
			{46,280,37,63},
			{46,291,75,101},
			{46,223,114,140},
	};

	/**
	 * Alternative chapter layout used for any localizeFlag other than 1. The hit loop takes its
	 * bound from chapterTouchPoint.length, so this table must keep the same row count and row
	 * meaning.
	 */
	private final int[][] chapterTouchPointEng = {
			{123,291,160,194},		// 戻る
			{-291,-65,-120,-88},
			{-291,-89,-83,-51},
			{-291,48,-41,-8},
			{-291,11,-5,29},
			{-291,-68,35,67},
			{-291,-68,73,105},
			{-291,37,113,148},
			{51,257,-120,-88},
			{51,276,-83,-51},
			{51,238,-41,-8},
			{51,279,-5,29},
			{51,328,35,67},
			{51,283,73,105},
			{51,205,113,148},
	};

	/**
	 * Preset screen rectangles used when localizeFlag is 1. Row 0 returns to the title screen, and
	 * rows 1 to 6 pass their index to startMovie.
	 */
	private final int[][] presetTouchPoint = {
			{66,250,99,138},	// 戻る
			{-227,-78,-111,-81},
			{-227,4,-52,-23},
			{-227,-54,3,33},
			{74,238,-111,-82},
			{74,238,-52,-23},
			{74,238,3,33},
	};

	/**
	 * Used for any other localizeFlag value. The loop bound comes from presetTouchPoint.length, so
	 * the row count must stay equal to that table's.
	 */
	private final int[][] presetTouchPointEng = {
			{66,250,99,138},	// 戻る
			{-234,-92,-110,-64},
			{-234,-131,-52,-6},
			{-234,-128,2,50},
			{71,220,-110,-67},
			{71,220,-52,-8},
			{71,220,2,56},
	};

	// 1～22: 状態(nowStateNo)ごとのボタン
	private final int[][] customizeTouchPoint = {
			{150,315,163,196},		// 戻る
			{-263,-67,-112,-84},
			{-65,2,-112,-84},
			{-263,-67,-79,-51},
			{-65,131,-79,-51},
			{133,329,-79,-51},
			{-263,-67,-47,-19},
			{-65,2,-47,-19},
			{-263,-67,-14,14},
			{-65,131,-14,14},
			{133,329,-14,14},
			{-263,-67,19,47},
			{-65,2,19,47},
			{-263,-67,52,80},
			{-65,131,52,80},
			{133,329,52,80},
			{-263,-91,84,112},
			{-88,83,84,112},
			{86,258,84,112},
			{261,328,84,112},
			{-263,-67,117,145},
			{-65,131,117,145},
			{133,329,117,145},
			{-250,-85,163,196},		// スタート
			{-50,115,163,196},		// 解除
	};

	/**
	 * Index of the customize button hit by the last press, held until the release so ACTION_UP
	 * knows which action to run; -1 means none. It is cleared only by a release that passes its
	 * state check, or overwritten by the next press.
	 */
	int touchSelectNo = -1;
	/**
	 * Owning view, which supplies mode_info, next_mode, centerX, centerY, ratio, movieOperate and
	 * the error state read by the branches below.
	 */
	MainView parent;

	public TouchEvent(MainView main) {
		parent = main;
	}

	/**
	 * タッチ位置情報を元にタッチされたアイコンやビジュアルを検出
	 */
	public void touchEventCheck(MotionEvent event) {
		// Stays -1 when no rectangle contains the point. The title and customize switches have no
		// case for -1, and the chapter and preset switches break on it, so a miss does nothing.
		int selectNo = -1;
		// Coordinates are truncated to whole pixels so they compare directly with the int edges
		// computed below.
		int touchPointX = (int) event.getX();
		int touchPointY = (int) event.getY();
		// Only ACTION_DOWN and ACTION_UP are handled; moves, cancels and every other action value
		// match no case and have no effect.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if( parent.mode_info == ModeInfo.MODE_TITLE) {
				for(int cnt=0;cnt<titleTouchPoint.length;cnt++) {
					// A rectangle is hit when left <= x <= right and top <= y <= bottom, so its
					// edges are inclusive. Each edge is centre + (int)(offset * ratio). Example:
					// centerX 400, centerY 240, ratio 1.5 and row 0 {-215,-36,133,171} give x from
					// 400-322=78 to 400-54=346 and y from 240+199=439 to 240+256=496. The loop
					// stops at the first match, so where rectangles overlap the lower row wins.
					if( (parent.centerX + (int)(titleTouchPoint[cnt][0] * parent.ratio)) <= touchPointX &&
						touchPointX <= parent.centerX + (int)(titleTouchPoint[cnt][1] * parent.ratio) &&
						(parent.centerY + (int)(titleTouchPoint[cnt][2] * parent.ratio)) <= touchPointY &&
						touchPointY <= parent.centerY + (int)(titleTouchPoint[cnt][3] * parent.ratio)) {
						selectNo = cnt;
						break;
					}
				}
				// Cases 0 to 2 open another screen only when dataExistenceCheck(0) returns true;
				// otherwise the touch is ignored. next_mode is assigned before
				// modeChangeAnimationStart, the same order used by every mode change in this
				// method.
				switch(selectNo) {
				case 0:
					if( parent.dataExistenceCheck(0)){
						parent.next_mode = ModeInfo.MODE_PRESET;
						parent.modeChangeAnimationStart();
					}
					break;
				case 1:
					if( parent.dataExistenceCheck(0)){
						parent.next_mode = ModeInfo.MODE_CUSTOMIZE;
						parent.modeChangeAnimationStart();
					}
					break;
				case 2:
					if( parent.dataExistenceCheck(0)){
						parent.next_mode = ModeInfo.MODE_CHAPTER;
						parent.modeChangeAnimationStart();
					}
					break;
				case 3:
					// Case 3 shows the help dialog without the data check, built from the view's
					// context.
					AlertDialog.Builder anAlert = new AlertDialog.Builder(parent.getContext());
					// A flag value of 1 selects the first title and message; any other value
					// selects the second pair.
					if(SleepingMainActivity.localizeFlag == 1) {
						anAlert.setTitle("ご案内");
						anAlert.setMessage("■メニュー画面で｢プリセット映像｣、｢カスタマイズ再生｣、｢個別チャプター｣のいずれかを選んで映像を再生してください。\n\n"
								+ "■カスタマイズ再生では、STEP2からSTEP9までの内容をボタンで選択してお好みの映像を作ることができます(STEP1は固定)。\n\n"
								+ "●奇数のSTEPでは3つの選択肢から1つを選んでください。\n\n" + "●偶数のSTEPでは｢すいみん中｣を1回以上選択することができます(各STEPそれぞれ49回分まで。)\n\n"
								+ "●｢すいみん中｣ボタンを押さなかったSTEPは、1回を選択した扱いになります。\n\n" + "●全STEP選択後に｢すりーぴんぐスタート!｣のボタンを押すとSTEP1からSTEP9まで順番に選択した映像が再生されます。\n\n"
								+ "■プリセット映像の内容および再生順\n" + "●らぶらぶモード\n" + "　 1.おやすみなさーい！\n"
								+ "　 2.すいみん中\n" + "　 3.しゅーべるとの子守唄 -ひなこver.-\n" + "　 4.すいみん中\n"
								+ "　 5.両想いだね！\n" + "　 6.すいみん中\n" + "　 7.ちゅー、しようか？\n"
								+ "　 8.すいみん中\n" + "　 9.見ててもいい？\n" + "　10.すいみん中×14\n"
								+ "　11.すうぃーとモーニング\n" + "　12.エンディング\n\n" + "●てんしんらんまんモード\n"
								+ "　 1.おやすみなさーい！\n" + "　 2.すいみん中\n" + "　 3.ダイエットせいこう！\n"
								+ "　 4.すいみん中\n" + "　 5.おなかへったよー！\n" + "　 6.すいみん中\n"
								+ "　 7.ダイエットしっぱい・・・\n" + "　 8.すいみん中\n" + "　 9.まだ起きてんの？\n"
								+ "　10.すいみん中×16\n" + "　11.ちゃんと起きなさい！\n" + "　12.エンディング\n\n"
								+ "●ねつけないモード\n" + "　 1.おやすみなさーい！\n" + "　 2.すいみん中\n"
								+ "　 3.おなかへったよー！\n" + "　 4.すいみん中\n" + "　 3.しゅーべるとの子守唄 -ひなこver.-\n"
								+ "　 6.すいみん中\n" + "　 7.ダイエットしっぱい・・・\n" + "　 8.すいみん中\n"
								+ "　 9.見ててもいい？\n" + "　10.すいみん中\n" + "　11.両想いだね！\n"
								+ "　12.すいみん中\n" + "　13.まだ起きてんの？\n" + "　14.すいみん中\n"
								+ "　15.ダイエットせいこう！\n" + "　16.すいみん中\n" + "　17.ちゅー、しようか？\n"
								+ "　18.すいみん中×14\n" + "　19.さわやかな目覚め\n" + "　20.エンディング\n\n"
								+ "●ぐっすりモードＡ\n" + "　 1.おやすみなさーい！\n" + "　 2.すいみん中×17\n"
								+ "　 3.さわやかな目覚め\n" + "　 4.エンディング\n\n" + "●ぐっすりモードＢ\n"
								+ "　 1.おやすみなさーい！\n" + "　 2.すいみん中×20\n"
								+ "　 3.すうぃーとモーニング\n" + "　 4.エンディング\n\n" + "●ぐっすりモードＣ\n"
								+ "　 1.おやすみなさーい！\n" + "　 2.すいみん中×23\n"
								+ "　 3.ちゃんと起きなさい！\n" + "　 4.エンディング\n\n\n" + "諸注意\n\n"
								+ "・初回インストール時には電波状況にもよりますが40分〜1時間程度時間がかかります。\n\n"
								+ "・アプリは立ちあげっぱなしとなります。再生時間が長時間になる場合は電源アダプタを接続してご利用ください。\n\n"
								+ "・目覚まし時計代わりに使う場合は、再生時間の計算ミスにご注意ください。\n\n"
								+ "・カスタマイズ再生を利用した非常に長時間の再生はプレーヤーに負荷を与える可能性がありますのでご注意ください。\n\n\n"
								+ "「いっしょにすりーぴんぐ」ホームページ\n" + "http://www.product-site.example\n\n"
								+ "DVD版：2,625円（税込）\n" + "ブルーレイディスク版：3,570円（税込）\n\n"
								+ "姉妹アプリ「いっしょにとれーにんぐ for Android」\n" + "market://details/?id=com.example.sisterapp\n");
					}else{
						anAlert.setTitle("帮助信息");
						anAlert.setMessage("■本程序由【示例汉化组】 By 示例译者 汉化。未经许可，任何个人或单位不得修改示例网站汉化组的作品。\n\n"
								+ "■你可以点击\"预设\"，\"自定义\"或\"章节\"在主屏幕菜单上以实现模拟。\n\n"
								+ "■您可以自定义你原来的那个，可以在其中选择并结合你喜欢的章节(第2步到第9步)。第1步是固定的(不能自定义)。\n\n"
								+ "●你可以在每个奇数步骤的三个选项中选择其中一个选项。\n\n"
								+ "●你可以选择多于一个但是不能超过50(就是，最大49)个 \"询问\"在每个步骤中。\n\n"
								+ "●如果你点击\"询问\"失败，它仍被视为选择了一次\"询问\"。\n\n"
								+ "●点击\"开始\"在你选择所有步骤之后，并且你从第1步到第9步选中的图形也会被模拟。\n\n"
								+ "■预设的内容和再现的顺序\n"
								+ "●卿卿我我\n　 1.晚安！\n"
								+ "　 2.睡眠中\n　 3.给你唱个催眠曲\n"
								+ "　 4.睡眠中\n　 5.互相恩爱\n"
								+ "　 6.睡眠中\n　 7.接个吻吧?\n"
								+ "　 8.睡眠中\n　 9.我想看看你的小脸蛋\n"
								+ "　10.睡眠中×14\n　11.甜美的早晨\n"
								+ "　12.结束\n\n"
								+ "●雏子\n　 1.晚安！\n"
								+ "　 2.睡眠中\n　 3.饭做好啦！\n"
								+ "　 4.睡眠中\n　 5.饿了---\n"
								+ "　 6.睡眠中\n　 7.饮食失败\n"
								+ "　 8.睡眠中\n　 9.还醒着吗？\n"
								+ "　10.睡眠中×16\n　11.我们起床吧\n"
								+ "　12.结束\n\n"
								+ "●无眠\n　 1.晚安！\n"
								+ "　 2.睡眠中\n　 3.饿了---\n"
								+ "　 4.睡眠中\n　 3.给你唱个催眠曲\n"
								+ "　 6.睡眠中\n　 7.饮食失败\n"
								+ "　 8.睡眠中\n　 9.我想看看你的小脸蛋\n"
								+ "　10.睡眠中\n　11.互相恩爱\n"
								+ "　12.睡眠中\n　13.还醒着吗？\n"
								+ "　14.睡眠中\n　15.饮食成功!\n"
								+ "　16.睡眠中\n　17.接个吻吧?\n"
								+ "　18.睡眠中×14\n　19.早上好\n"
								+ "　20.结束\n\n"
								+ "●快速睡眠 A\n　 1.晚安！\n"
								+ "　 2.睡着啦×17\n　 3.早上好\n"
								+ "　 4.结束\n\n"
								+ "●快速睡眠 B\n　 1.晚安！\n"
								+ "　 2.睡着啦×20\n　 3.甜美的早上\n"
								+ "　 4.结束\n\n"
								+ "●快速睡眠 C\n　 1.晚安！\n"
								+ "　 2.睡着啦×23\n　 3.我们起床吧\n"
								+ "　 4.结束\n\n"
								+ "\n各项注意\n\n"
								+ "*第一次安装时可能要花费一个小时，尽管这要看网络连接状况。\n\n"
								+ "*该应用程序之所以这么叫是因为它的持续时间，当模拟需要很长时间时请连接并使用电源适配器。\n\n"
								+ "*请注意模拟时间时可能会错误，不能用它取代闹钟。\n\n"
								+ "*请注意使用较长时间的自定义模拟可能需要较长时间来加载。\n\n"
								+ "*此乃岛国传统文化，声音也是日语。\n\n"
								+ 	"\n\"和雏子一起睡觉\"主页\n"
								+ "http://www.product-site.example\n\n"
								+ "DVD 版: 2,625 日元 (含税)\n"
								+ "蓝光光盘版: 3,570 日元(含税)\n\n"
								+ "\"和雏子一起睡觉\"的相关应用程序\n"
								+ "market://details/?id=com.example.sisterapp\n\n"
								+ "更多【示例汉化】程序\n"
								+ "http://www.forum-site.example/forum-873-1.html\n");
					}
					// The positive button has no listener, so pressing it only dismisses the
					// dialog, as AlertDialog does by default.
					anAlert.setPositiveButton("确定", null);
					anAlert.create();
					anAlert.show();
					break;
				}
			} else if( parent.mode_info == ModeInfo.MODE_CHAPTER) {
				// Both layouts share this loop. localizeFlag is tested for each row, and the loop
				// bound always comes from chapterTouchPoint.
				for(int cnt=0;cnt<chapterTouchPoint.length;cnt++) {
					if(SleepingMainActivity.localizeFlag == 1) {
						if( (parent.centerX + (int)(chapterTouchPoint[cnt][0] * parent.ratio)) <= touchPointX &&
							touchPointX <= parent.centerX + (int)(chapterTouchPoint[cnt][1] * parent.ratio) &&
							(parent.centerY + (int)(chapterTouchPoint[cnt][2] * parent.ratio)) <= touchPointY &&
							touchPointY <= parent.centerY + (int)(chapterTouchPoint[cnt][3] * parent.ratio)) {
							selectNo = cnt;
							break;
						}
					} else {
						if( (parent.centerX + (int)(chapterTouchPointEng[cnt][0] * parent.ratio)) <= touchPointX &&
								touchPointX <= parent.centerX + (int)(chapterTouchPointEng[cnt][1] * parent.ratio) &&
								(parent.centerY + (int)(chapterTouchPointEng[cnt][2] * parent.ratio)) <= touchPointY &&
								touchPointY <= parent.centerY + (int)(chapterTouchPointEng[cnt][3] * parent.ratio)) {
							selectNo = cnt;
							break;
						}
					}
				}
				// 0 goes back to the title screen. Any other hit index is forwarded to startMovie
				// together with mode_info, so the same call serves both the chapter and the preset
				// screens.
				switch(selectNo) {
				case -1:
					break;
				case 0:
					parent.next_mode = ModeInfo.MODE_TITLE;
					parent.modeChangeAnimationStart();
					break;
				default:
					parent.movieOperate.startMovie(parent.mode_info, selectNo);
				}
			} else if( parent.mode_info == ModeInfo.MODE_PRESET) {
				for(int cnt=0;cnt<presetTouchPoint.length;cnt++) {
					if(SleepingMainActivity.localizeFlag == 1) {
						if( (parent.centerX + (int)(presetTouchPoint[cnt][0] * parent.ratio)) <= touchPointX &&
						touchPointX <= parent.centerX + (int)(presetTouchPoint[cnt][1] * parent.ratio) &&
						(parent.centerY + (int)(presetTouchPoint[cnt][2] * parent.ratio)) <= touchPointY &&
						touchPointY <= parent.centerY + (int)(presetTouchPoint[cnt][3] * parent.ratio)) {
							selectNo = cnt;
							break;
						}
					} else {
						if( (parent.centerX + (int)(presetTouchPointEng[cnt][0] * parent.ratio)) <= touchPointX &&
								touchPointX <= parent.centerX + (int)(presetTouchPointEng[cnt][1] * parent.ratio) &&
								(parent.centerY + (int)(presetTouchPointEng[cnt][2] * parent.ratio)) <= touchPointY &&
								touchPointY <= parent.centerY + (int)(presetTouchPointEng[cnt][3] * parent.ratio)) {
							selectNo = cnt;
							break;
						}
					}
				}
				// Dispatch mirrors the chapter screen: indices 1 to 6 are forwarded with the
				// preset mode.
				switch( selectNo) {
				case -1:
					break;
				case 0:
					parent.next_mode = ModeInfo.MODE_TITLE;
					parent.modeChangeAnimationStart();
					break;
				default:
					parent.movieOperate.startMovie(parent.mode_info, selectNo);
				}
			} else if( parent.mode_info == ModeInfo.MODE_CUSTOMIZE) {
				// While the error display is up, a press only calls errorAnimationStart(false).
				// The break then leaves the ACTION_DOWN case, so no button is hit-tested and
				// touchSelectNo keeps its previous value.
				if(parent.errorDispFlag) {
					parent.errorAnimationStart(false);
					break;
				}
				// The customize table has a single layout, used for every localizeFlag value.
				for(int cnt=0;cnt<customizeTouchPoint.length;cnt++) {
					if( (parent.centerX + (int)(customizeTouchPoint[cnt][0] * parent.ratio)) <= touchPointX &&
						touchPointX <= parent.centerX + (int)(customizeTouchPoint[cnt][1] * parent.ratio) &&
						(parent.centerY + (int)(customizeTouchPoint[cnt][2] * parent.ratio)) <= touchPointY &&
						touchPointY <= parent.centerY + (int)(customizeTouchPoint[cnt][3] * parent.ratio)) {
						selectNo = cnt;
						break;
					}
				}
				// Stored even for -1 and for the buttons that act at once (0, 23, 24). On release
				// these match no case and are simply cleared.
				touchSelectNo = selectNo;
				// Cases 1 to 22 only mark a button as pushed, and only when it belongs to the
				// current step: state 0 owns 1-2, state 1 owns 3-5, state 2 owns 6-7, state 3 owns
				// 8-10, state 4 owns 11-12, state 5 owns 13-15, state 6 owns 16-19 and state 7
				// owns 20-22. Their real action waits for ACTION_UP.
				switch(selectNo) {
				case 0:
					parent.next_mode = ModeInfo.MODE_TITLE;
					parent.modeChangeAnimationStart();
					break;
				case 1:
					if(CustomizeEvent.nowStateNo == 0) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 2:
					if(CustomizeEvent.nowStateNo == 0) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 3:
					if(CustomizeEvent.nowStateNo == 1) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 4:
					if(CustomizeEvent.nowStateNo == 1) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 5:
					if(CustomizeEvent.nowStateNo == 1) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 6:
					if(CustomizeEvent.nowStateNo == 2) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 7:
					if(CustomizeEvent.nowStateNo == 2) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 8:
					if(CustomizeEvent.nowStateNo == 3) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 9:
					if(CustomizeEvent.nowStateNo == 3) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 10:
					if(CustomizeEvent.nowStateNo == 3) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 11:
					if(CustomizeEvent.nowStateNo == 4) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 12:
					if(CustomizeEvent.nowStateNo == 4) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 13:
					if(CustomizeEvent.nowStateNo == 5) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 14:
					if(CustomizeEvent.nowStateNo == 5) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 15:
					if(CustomizeEvent.nowStateNo == 5) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 16:
					if(CustomizeEvent.nowStateNo == 6) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 17:
					if(CustomizeEvent.nowStateNo == 6) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 18:
					if(CustomizeEvent.nowStateNo == 6) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 19:
					if(CustomizeEvent.nowStateNo == 6) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 20:
					if(CustomizeEvent.nowStateNo == 7) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 21:
					if(CustomizeEvent.nowStateNo == 7) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 22:
					if(CustomizeEvent.nowStateNo == 7) {
						MainView.customizeEvent.setPushNo(selectNo);
					}
					break;
				case 23:
					// The start button passes 0 to startMovie, not its row index 23.
					parent.movieOperate.startMovie(parent.mode_info, 0);
					break;
				case 24:
					// The reset button calls initData at once on the press, without waiting for
					// the release.
					MainView.customizeEvent.initData();
					break;
				}
			}
			break;
	    case MotionEvent.ACTION_UP:

	    	// Release handling exists only on the customize screen; the other screens act entirely
	    	// on the press.
	    	if( parent.mode_info == ModeInfo.MODE_CUSTOMIZE) {
	    		// 状態が一致しない時はtouchSelectNoをクリアせずに終了
	    		switch(touchSelectNo) {
	    		// The state-to-button mapping matches the press switch. In two-button steps the
	    		// first button calls countUp(1) and the last calls nextCheck, and in three-button
	    		// steps selectOne receives 0, 1 or 2 by the button's position.
	    		case 1:
	    			if(CustomizeEvent.nowStateNo == 0) {
	    				MainView.customizeEvent.countUp(1);
	    			} else {
	    				// Returning here leaves touchSelectNo set, so a later release in the
	    				// matching state would still run this action unless a new press overwrites
	    				// the index first.
	    				return;
	    			}
	    			break;
	    		case 2:
	    			if(CustomizeEvent.nowStateNo == 0) {
	    				MainView.customizeEvent.nextCheck();
	    			} else {
	    				return;
	    			}
	    			break;
	    		case 3:
	    			if(CustomizeEvent.nowStateNo == 1) {
	    				MainView.customizeEvent.selectOne(0);
	    			} else {
	    				return;
	    			}
	    			break;
	    		case 4:
	    			if(CustomizeEvent.nowStateNo == 1) {
	    				MainView.customizeEvent.selectOne(1);
	    			} else {
	    				return;
	    			}
	    			break;
	    		case 5:
	    			if(CustomizeEvent.nowStateNo == 1) {
	    				MainView.customizeEvent.selectOne(2);
	    			} else {
	    				return;
	    			}
	    			break;
	    		case 6:
	    			if(CustomizeEvent.nowStateNo == 2) {
	    				MainView.customizeEvent.countUp(1);
	    			} else {
	    				return;
	    			}
	    			break;
	    		case 7:
	    			if(CustomizeEvent.nowStateNo == 2) {
	    				MainView.customizeEvent.nextCheck();
	    			} else {
	    				return;
	    			}
	    			break;
	    		case 8:
	    			if(CustomizeEvent.nowStateNo == 3) {
	    				MainView.customizeEvent.selectOne(0);
	    			} else {
	    				return;
	    			}
	    			break;
	    		case 9:
	    			if(CustomizeEvent.nowStateNo == 3) {
	    				MainView.customizeEvent.selectOne(1);
	    			} else {
	    				return;
	    			}
	    			break;
	    		case 10:
	    			if(CustomizeEvent.nowStateNo == 3) {
	    				MainView.customizeEvent.selectOne(2);
	    			} else {
	    				return;
	    			}
	    			break;
	    		case 11:
	    			if(CustomizeEvent.nowStateNo == 4) {
	    				MainView.customizeEvent.countUp(1);
	    			} else {
	    				return;
	    			}
	    			break;

	    		case 12:
	    			if(CustomizeEvent.nowStateNo == 4) {
	    				MainView.customizeEvent.nextCheck();
	    			} else {
	    				return;
	    			}
	    			break;
	    		case 13:
	    			if(CustomizeEvent.nowStateNo == 5) {
	    				MainView.customizeEvent.selectOne(0);
	    			} else {
	    				return;
	    			}
	    			break;
	    		case 14:
	    			if(CustomizeEvent.nowStateNo == 5) {
	    				MainView.customizeEvent.selectOne(1);
	    			} else {
	    				return;
	    			}
	    			break;
	    		case 15:
	    			if(CustomizeEvent.nowStateNo == 5) {
	    				MainView.customizeEvent.selectOne(2);
	    			} else {
	    				return;
	    			}
	    			break;
	    		case 16:
	    			if(CustomizeEvent.nowStateNo == 6) {
	    				MainView.customizeEvent.countUp(1);
	    			} else {
	    				return;
	    			}
	    			break;
	    		case 17:
	    			if(CustomizeEvent.nowStateNo == 6) {
	    				// Step 6 offers larger increments: row 17 adds 9 and row 18 adds 15 in a
	    				// single release, while row 16 adds 1.
	    				MainView.customizeEvent.countUp(9);
	    			} else {
	    				return;
	    			}
	    			break;
	    		case 18:
	    			if(CustomizeEvent.nowStateNo == 6) {
	    				MainView.customizeEvent.countUp(15);
	    			} else {
	    				return;
	    			}
	    			break;
	    		case 19:
	    			if(CustomizeEvent.nowStateNo == 6) {
	    				MainView.customizeEvent.nextCheck();
	    			} else {
	    				return;
	    			}
	    			break;
	    		case 20:
	    			if(CustomizeEvent.nowStateNo == 7) {
	    				MainView.customizeEvent.selectOne(0);
	    			} else {
	    				return;
	    			}
	    			break;
	    		case 21:
	    			if(CustomizeEvent.nowStateNo == 7) {
	    				MainView.customizeEvent.selectOne(1);
	    			} else {
	    				return;
	    			}
	    			break;
	    		case 22:
	    			if(CustomizeEvent.nowStateNo == 7) {
	    				MainView.customizeEvent.selectOne(2);
	    			} else {
	    				return;
	    			}
	    			break;
	    		}
				// Reached after a release whose state check passed or whose index matched no case,
				// so each recorded press runs at most one release action.
				touchSelectNo = -1;
			}

	    	break;
		}
	}
}
