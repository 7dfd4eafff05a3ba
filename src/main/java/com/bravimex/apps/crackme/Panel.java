/*
 * A custom view keeps a list of touch points, each tagged with a crack style, and paints the
 * matching crack bitmap centered on each point on every draw. Whichever constructor runs decodes
 * the bitmaps, and outside code fills the list and then calls invalidate.
 */
package com.bravimex.apps.crackme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Panel extends View {
	/**
	 * Each entry is {x, y, style}. Nothing here removes entries, so every crack since creation is
	 * redrawn on each pass.
	 */
	public List<float[]> coordList = new ArrayList<float[]>();
	private Bitmap crack1, crack2, crack3, crack4;

	private void juiceUpBitmaps() {
		crack1 = BitmapFactory.decodeResource(getResources(), R.drawable.crack1);
		crack2 = BitmapFactory.decodeResource(getResources(), R.drawable.crack2);
		crack3 = BitmapFactory.decodeResource(getResources(), R.drawable.crack3);
		crack4 = BitmapFactory.decodeResource(getResources(), R.drawable.crack4);
	}

	public Panel(Context context) {
		super(context);
		juiceUpBitmaps();
	}
	
	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		juiceUpBitmaps();
	}
	
	public Panel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		juiceUpBitmaps();
	}

	@Override
	public void onDraw(Canvas canvas) {
		for (float[] value : coordList) {
            switch ((int) value[2]) {
	            // Centering subtracts half the bitmap size using integer division: a 100x80 crack
	            // touched at (200, 300) is drawn from (150, 260).
	            case 1:		canvas.drawBitmap(crack1, value[0] - (crack1.getWidth() / 2), value[1] - (crack1.getHeight() / 2), null);
			            	break;
	            case 2:		canvas.drawBitmap(crack2, value[0] - (crack2.getWidth() / 2), value[1] - (crack2.getHeight() / 2), null);
	            			break;
	            case 3:		canvas.drawBitmap(crack3, value[0] - (crack3.getWidth() / 2), value[1] - (crack3.getHeight() / 2), null);
	            			break;
	            // Style 0, and any value outside 1 to 3, lands here and uses crack4.
	            default:	canvas.drawBitmap(crack4, value[0] - (crack4.getWidth() / 2), value[1] - (crack4.getHeight() / 2), null);
	            			break;  
            }
		}
	
	}
}
