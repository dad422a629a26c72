package com.calmelia.aslengine.Graphics;

import android.graphics.Canvas;

import com.calmelia.aslengine.BaseObject;

/**
 * Base for anything the renderer can draw; keeps size, half size, priority and a four-value crop
 * rectangle.
 */
public abstract class Drawable extends BaseObject
{
	/** Length of image and height */
	protected int						mWidth, mHeight;
	/** Half height and width of drawable */
	public float						mWidthHalf, mHeightHalf;
	/** Render priority */
	protected float						mPriority;
	/** Color of drawable */
	public PixelColor					color;
	/** True if current animation is complete */
	protected boolean					mIsDoneAnimation = false;
	/** Crop area of image */
	protected int[]						mCrop = new int[4];

	public abstract void update();
	public abstract void draw(RenderElement element);
	public abstract void draw(RenderElement element, Canvas canvas);
	/**
	 * Sets flipping of image
	 * @param horz true if flip the image horizontally
	 * @param vert true if flip the image vertically
	 */
	public abstract void setFlip(boolean horz, boolean vert);

	/**
	 * Sets the render priority
	 * @param p
	 */
	public void setPriority(float p)
	{
		mPriority = p;
	}

	/** @return true if current animation is finished */
	public boolean isDoneAnimation()
	{
		return mIsDoneAnimation;
	}

	/** @return length of imageof drawable */
	public int getWidth()
	{
		return mWidth;
	}

	/** @return height of image of drawable */
	public int getHeight()
	{
		return mHeight;
	}

	/** @return half length of drawable */
	public float getHalfWidth()
	{
		return mWidthHalf;
	}

	/** @return half height of drawable */
	public float getHalfHeight()
	{
		return mHeightHalf;
	}

	/**
	 * Sets the crop area of drawable
	 * @param x location of crop
	 * @param y location of crop
	 * @param width length of crop
	 * @param height height of crop
	 */
	protected void setCrop(int x, int y, int width, int height)
	{
		mCrop[0] = x;
		mCrop[1] = y;
		mCrop[2] = width;
		// Height is stored negated, so the crop runs upward from y; a y of height with a crop
		// height of height covers the whole image.
		mCrop[3] = -height;
	}

	public void setWidthHeight(int w, int h)
	{
		mWidth = w;
		mHeight = h;
		// Integer division happens before widening to float, so an odd width of 5 gives 2.0, not
		// 2.5.
		mWidthHalf = w / 2;
		mHeightHalf = h / 2;
	}
}
