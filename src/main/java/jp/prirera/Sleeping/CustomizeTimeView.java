/*
 * Shows a time as six digit images, two each for hours, minutes and seconds, laid out left to
 * right in one FrameLayout. Digit bitmaps time_0 to time_9 are loaded once, and setTime swaps
 * which bitmap each slot shows.
 */
package jp.prirera.Sleeping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CustomizeTimeView extends FrameLayout {
	
	private Bitmap[] number_image = new Bitmap[10];
	
	Matrix matrix;
	
	private ImageView[] timeView = new ImageView[6];
		
	/**
	 * Gives each slot's left, top, right and bottom in base units: left and top become padding,
	 * and right and bottom become the slot size. A wider gap is left between each digit pair.
	 */
	private final int[][] timeDispPoint = {
			{0,0,12,22},
			{13,0,25,22},
			{32,0,44,22},
			{45,0,57,22},
			{64,0,76,22},
			{77,0,89,22},
	};
	
	int width;
	int height;
	
	public CustomizeTimeView(Context context) {
		super(context);
		
		for(int cnt = 0; cnt < 10;cnt++)
			number_image[cnt] = BitmapFactory.decodeResource(
					getResources(),
					Const.getResourceID("drawable", "time_" + cnt));
		
		for(int cnt = 0; cnt < 6; cnt++){
			
			timeView[cnt] = new ImageView(context);
			timeView[cnt].setPadding(
					(int)(timeDispPoint[cnt][0] * MainView.ratio),
					(int)(timeDispPoint[cnt][1] * MainView.ratio),
					0,0);
			timeView[cnt].setLayoutParams(new LayoutParams(
					(int)(timeDispPoint[cnt][2] * MainView.ratio),
					(int)(timeDispPoint[cnt][3] * MainView.ratio)));
			this.addView(timeView[cnt]);
		}
	}
	
	public void setTime(int aHour,int aMinute,int aSecond){
		// Each value splits into tens and ones by /10 and %10, so it must be 0 to 99. For example,
		// minute 46 shows images 4 and 6.
		timeView[0].setImageBitmap(number_image[aHour / 10]);
		timeView[1].setImageBitmap(number_image[aHour % 10]);
		timeView[2].setImageBitmap(number_image[aMinute / 10]);
		timeView[3].setImageBitmap(number_image[aMinute % 10]);
		timeView[4].setImageBitmap(number_image[aSecond / 10]);
		timeView[5].setImageBitmap(number_image[aSecond % 10]);
	}

	
}
