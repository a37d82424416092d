/*
 * Draws a green rectangle outline around the current customize step, or nothing when selectNo is
 * negative. Each row of point gives x1, y1, x2, y2 offsets from the screen centre in base units,
 * scaled by MainView.ratio, and the four lines join those corners.
 */
package jp.prirera.Sleeping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CustomizeSelectView extends View {
	//選択枠の表示位置
	private final int[][] point = {
			{-263,-112,2,-84},
			{-263,-79,329,-51},
			{-263,-47,2,-19},
			{-263,-14,329,14},
			{-263,19,2,47},
			{-263,52,329,80},
			{-263,84,328,112},
			{-263,117,329,145},
			{-244,164,-86,195},
	};
	
	/**
	 * Index into point, 0 to 8; CustomizeEvent sets it to its current step and calls invalidate to
	 * redraw.
	 */
	public int selectNo = -1;
	
	public CustomizeSelectView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Zero alpha leaves the canvas unchanged, so views beneath stay visible around the frame.
		canvas.drawColor(Color.argb(0, 255, 255, 255));

		if(selectNo >= 0){
			
			Paint p = new Paint();
			p.setColor(Color.rgb( 0, 255, 0 ));
			p.setStrokeWidth(2);
			canvas.drawLine(
					MainView.centerX + (int)(point[selectNo][0] * MainView.ratio),
					MainView.centerY + (int)(point[selectNo][1] * MainView.ratio),
					MainView.centerX + (int)(point[selectNo][2] * MainView.ratio),
					MainView.centerY + (int)(point[selectNo][1] * MainView.ratio),
					p );
			canvas.drawLine(
					MainView.centerX + (int)(point[selectNo][0] * MainView.ratio),
					MainView.centerY + (int)(point[selectNo][1] * MainView.ratio),
					MainView.centerX + (int)(point[selectNo][0] * MainView.ratio),
					MainView.centerY + (int)(point[selectNo][3] * MainView.ratio),
					p );
			canvas.drawLine(
					MainView.centerX + (int)(point[selectNo][2] * MainView.ratio),
					MainView.centerY + (int)(point[selectNo][1] * MainView.ratio),
					MainView.centerX + (int)(point[selectNo][2] * MainView.ratio),
					MainView.centerY + (int)(point[selectNo][3] * MainView.ratio),
					p );
			canvas.drawLine(
					MainView.centerX + (int)(point[selectNo][0] * MainView.ratio),
					MainView.centerY + (int)(point[selectNo][3] * MainView.ratio),
					MainView.centerX + (int)(point[selectNo][2] * MainView.ratio),
					MainView.centerY + (int)(point[selectNo][3] * MainView.ratio),
					p );
			
		}
		
		
		
	}

}
