/*
 * Drives the customize screen, a run of steps that builds up a total time: even steps add repeated
 * counts, and odd steps pick one of three options that each add a fixed time. Each step change
 * updates three child views it owns. CustomizeSelectView frames the current step,
 * CustomizeTimeView shows the running total, and an ImageView shows the pressed button image.
 * addSelecteView and delSelecteView put those views on the parent MainView, whose centerX, centerY
 * and ratio scale every position. nowStateNo and stepNo are static, so the current step and
 * recorded choices are shared by all instances.
 */
package jp.prirera.Sleeping;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;
import android.widget.ImageView;

/*
 * カスタマイズ処理
 */

public class CustomizeEvent {
	MainView parent;
	
	ImageView pushView; 
	
	CustomizeSelectView selectView;
		
	CustomizeTimeView timeView;
	
	//現在の選択
	public static int nowStateNo;	
	
	//選択のカウント
	int nowCount;
	
	/**
	 * Index into push_image and picturePoint; 0 means no pressed image is shown.
	 */
	public int pushNo = 0;

	/**
	 * Holds the count or option chosen at each of steps 0 to 7, written by nextCheck as each step
	 * is left.
	 */
	static int[] stepNo = new int[8]; 
	
	//現在の時間
	int hour;
	int minute;
	int second;
	
	//時間表示位置
	private final int[] timeDispPoint = {
			-348,188,-259,210
	};
	
	//画像表示位置
	private final int[][] picturePoint = {
			{0,0,0,0},//なにもなし
			{-262,-66,-112,-84},
			{-64,3,-112,-84},
			{-262,-66,-79,-51},
			{-64,132,-79,-51},
			{134,330,-79,-51},
			{-262,-66,-47,-19},
			{-64,3,-47,-19},
			{-262,-66,-14,14},
			{-64,132,-14,14},
			{134,330,-14,14},
			{-262,-66,19,47},
			{-64,3,19,47},
			{-262,-66,52,80},
			{-64,132,52,80},
			{134,330,52,80},
			{-262,-90,84,112},
			{-87,84,84,112},
			{87,259,84,112},
			{262,329,84,112},
			{-262,-66,117,145},
			{-64,132,117,145},
			{134,330,117,145},
	};
	
	//画像
	private Bitmap[] push_image = new Bitmap[23];

	/**
	 * コンストラクタ
	 * @param aParent 親
	 */
	public CustomizeEvent(MainView aParent) {

		parent = aParent;
		selectView = new CustomizeSelectView(parent.getContext());
		
		timeView = new CustomizeTimeView(parent.getContext());
		// timeDispPoint holds left and top offsets, then right and bottom offsets, from the screen
		// centre in base units. Left and top go into padding and right and bottom become the
		// layout size, so the content sits in the box between them.
		timeView.setPadding(
				MainView.centerX + (int)(timeDispPoint[0] * MainView.ratio),
				MainView.centerY + (int)(timeDispPoint[1] * MainView.ratio),
				0, 0);
		timeView.setLayoutParams(new FrameLayout.LayoutParams(
				MainView.centerX + (int)(timeDispPoint[2] * MainView.ratio),
				MainView.centerY + (int)(timeDispPoint[3] * MainView.ratio)));
		
		//画像読み込み
		for(int cnt = 1; cnt <= 22; cnt++){
			// Index 0 is never loaded, so push_image[0] stays null and pushNo 0 shows no image.
			// localizeFlag 1 picks names like cus_03; any other value picks cus_03_eng.
			if(SleepingMainActivity.localizeFlag == 1)
				push_image[cnt] = BitmapFactory.decodeResource(
						aParent.getContext().getResources(),
						Const.getResourceID("drawable", String.format("cus_%02d",cnt)));	
			else
				push_image[cnt] = BitmapFactory.decodeResource(
						aParent.getContext().getResources(),
						Const.getResourceID("drawable", String.format("cus_%02d_eng",cnt)));
		}
		
		pushView = new ImageView(parent.getContext());
		
		initData();
	}

	/**
	 * 初期化
	 */
	public void initData(){
		nowStateNo = 0;
		nowCount = 0;
		hour = 0;
		minute = 0;
		second = 0;
		// Every run starts from 00:05:01 before any step adds to it.
		addTime(0, 5, 1);
		
		for(int cnt = 0; cnt < 8; cnt++)
			stepNo[cnt] = 0;
		
		selectView.selectNo = nowStateNo;
		pushView.setImageBitmap(null);
		selectView.invalidate();
	}
	
	/**
	 * 次のステップ
	 * ステップ1,3,5,7以外でのみ適応
	 */
	public void nextCheck(){
		// On even steps, leaving with no count forces one countUp, so each of steps 0, 2, 4 and 6
		// adds at least 20 minutes 52 seconds.
		if(nowCount == 0 &&
					(nowStateNo == 0 || nowStateNo == 2 || nowStateNo == 4 || nowStateNo == 6)){
			countUp(1);
		}
		
		// Records the count before nowStateNo advances. After step 7, nowStateNo becomes 8, which
		// CustomizeSelectView maps to its last frame.
		stepNo[nowStateNo] = nowCount;
		
		nowStateNo++;
		nowCount = 0;
		
		pushNo = 0;
		
		selectView.selectNo = nowStateNo;
		pushView.setImageBitmap(null);
		selectView.invalidate();
	}
	
	/**
	 * 選択されたボタンの変化をチェック
	 * @param aSelectNo 選択されたボタンの番号
	 */
	public void selectOne(int aSelectNo){
		// Only odd steps add a fixed time for options 0 to 2. On any other step or option, only
		// the count is stored before advancing.
		switch(nowStateNo){
		case 1:
			if(aSelectNo == 0)
				addTime(0,0,49);
			else if(aSelectNo == 1)
				addTime(0,2,23);
			else if(aSelectNo == 2)
				addTime(0,1,10);
			break;
		case 3:
			if(aSelectNo == 0)
				addTime(0,1,24);
			else if(aSelectNo == 1)
				addTime(0,3,19);
			else if(aSelectNo == 2)
				addTime(0,1,38);
			break;
		case 5:
			if(aSelectNo == 0)
				addTime(0,3,19);
			else if(aSelectNo == 1)
				addTime(0,0,55);
			else if(aSelectNo == 2)
				addTime(0,1,23);
			break;
		case 7:
			if(aSelectNo == 0)
				addTime(0,2,30);
			else if(aSelectNo == 1)
				addTime(0,3,8);
			else if(aSelectNo == 2)
				addTime(0,3,15);
			break;
		}
		nowCount = aSelectNo;
		nextCheck();
	}
	
	/**
	 * カウントを加算し、上限を超えたらエラー表示
	 * @param aCountUpper 加算するカウント
	 */
	public void countUp(int aCountUpper){
		
		pushNo = 0;
		pushView.setImageBitmap(null);
		selectView.invalidate();
		
		// Past 49 counts, the time is left unchanged and the parent starts its error animation;
		// nowCount stays raised.
		nowCount += aCountUpper;
		if(nowCount > 49){
			parent.errorAnimationStart(true);
		}
		else{
			// Each count adds 20 minutes and 52 seconds. For example, countUp(1) from 00:05:01
			// gives 00:25:53.
			addTime(0, (aCountUpper * 20), (aCountUpper * 52));
		}
		
	}
	
	
	/**
	 * 画像の番号を切り替えるだけ
	 * @param aPushNo 押下した画像の番号
	 */
	public void setPushNo(int aPushNo){
		pushNo = aPushNo;
		// picturePoint rows are left, right, top and bottom offsets used like timeDispPoint: left
		// and top become padding, and right and bottom become the layout width and height.
		pushView.setImageBitmap(push_image[pushNo]);
		pushView.setPadding(
				MainView.centerX + (int)(picturePoint[pushNo][0] * MainView.ratio),
				MainView.centerY + (int)(picturePoint[pushNo][2] * MainView.ratio),
				0, 0);
		pushView.setLayoutParams(new FrameLayout.LayoutParams(
				MainView.centerX + (int)(picturePoint[pushNo][1] * MainView.ratio),
				MainView.centerY + (int)(picturePoint[pushNo][3] * MainView.ratio)));
	}
	
	/**
	 * 時間の加算
	 * @param aHour 足す時間
	 * @param aMinute 足す分
	 * @param aSecond 足す秒
	 */
	public void addTime(int aHour,int aMinute,int aSecond){
		// Seconds carry into minutes before the minute add, and minutes carry into hours after it;
		// hours never wrap. For example, 00:25:53 plus (0, 20, 52) gives second 105, so minute 26
		// and second 45, then minute 46, giving 00:46:45.
		second += aSecond;
		if(second >= 60){
			minute += second / 60;
			second %= 60; 
		}
		minute += aMinute;
		if(minute >= 60){
			hour += minute / 60;
			minute %= 60;
		}
		hour += aHour;
		
		timeView.setTime(hour,minute,second);
	}
	
	/**
	 * 押せるエリアの追加
	 */
	public void addSelecteView(){
		// Each view is inserted at index 1, so they end up as pushView, timeView and selectView
		// from index 1 upward, above whatever sits at index 0.
		parent.addView(selectView,1);
		parent.addView(timeView,1);
		parent.addView(pushView,1);
	}
	
	/**
	 * 押せるエリアの削除
	 */
	public void delSelecteView(){
		parent.removeView(selectView);
		parent.removeView(timeView);
		parent.removeView(pushView);
	}
}
