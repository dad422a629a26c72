/*
 * Draws an Android Bitmap on a Canvas at a RenderElement's position, scale and alpha. The GL crop
 * draw does nothing. setBitmap takes its width and height from the bitmap.
 */
package com.calmelia.aslengine.Graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.calmelia.aslengine.Utility.DebugLog;

public class PrimativeBitmap extends PrimativeImage {

	public Bitmap bitmap;

	/**
	 * A single static Paint is shared by every instance, and its alpha is set again on each draw.
	 */
	private static Paint mPaint = new Paint();
	
	public void setBitmap(Bitmap bitmap)
	{
		// A null bitmap keeps the previous bitmap and size.
		if(bitmap != null)
		{
			width = bitmap.getWidth();
			height = bitmap.getHeight();	
			this.bitmap = bitmap;
		}
	}
	
	@Override
	public void draw(RenderElement renderElement, Canvas canvas) {
		
		if(bitmap != null)
		{
			// The position is divided by the scale because canvas.scale below multiplies it back;
			// for example, X=100 and scaleX=2 give tempX=50, which is drawn at 100.
			float tempX = (renderElement.position.X/renderElement.scaleX);
			float tempY = (renderElement.position.Y/renderElement.scaleY);

			canvas.save();

			if(renderElement.horzFlip)
			{
				tempX *= -1;
				// This negates the scale stored in the element itself, so the element keeps the
				// negated value after this call.
				renderElement.scaleX *= -1;
			}
			
			// Alpha runs from 0 to 1 and is turned into the 0 to 255 range that Paint uses.
			mPaint.setAlpha((int)(renderElement.color.color[3] * 255));
			
			canvas.scale(renderElement.scaleX, renderElement.scaleY);
			try
			{
				canvas.drawBitmap(bitmap, tempX,  tempY, mPaint);
			}
			catch(Exception e)
			{
				// just ignore the exception
				DebugLog.e("PrimativeBitmap", "Ignore Exception");
			}
			
			// Undoes the scale so that later draws on this canvas are not affected.
			canvas.restore();
		}
	}

	@Override
	public void draw(RenderElement renderElement, int[] crop) {
		
		// Do nothing
	}

}
