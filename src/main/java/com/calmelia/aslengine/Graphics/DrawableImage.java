/*
 * Draws one PrimativeImage: setPrimative copies its size into the drawable and sets an unflipped
 * crop, setFlip rebuilds that crop, and draw hands the crop to the image. Canvas drawing happens
 * only for a PrimativeBitmap; a null image makes setPrimative, setFlip and draw do nothing.
 */
package com.calmelia.aslengine.Graphics;

import android.graphics.Canvas;

public class DrawableImage extends Drawable
{
	public PrimativeImage		mImage;

	public void update()
	{
	}

	@Override
	public void setFlip(boolean flipHorz, boolean flipVert)
	{
		if(mImage != null)
		{
			setCrop(flipHorz ? mImage.width : 0,
				flipVert ? 0 : mImage.height,
				flipHorz ? -mImage.width: mImage.width,
				flipVert ? -mImage.height : mImage.height);
		}
	}

	@Override
	public void draw(RenderElement element)
	{
		if(mImage != null)
		{
			mImage.draw(element, mCrop);
		}
	}

	@Override
	public void draw(RenderElement element, Canvas c)
	{
		if(mImage != null && mImage instanceof PrimativeBitmap)
		{
			mImage.draw(element, c);
		}
	}

	public void reset()
	{
	}

	/**
	 * Only the size changes; half sizes and crop keep the values set by setPrimative.
	 */
	public void resize(int w, int h)
	{
		mWidth = w;
		mHeight = h;
	}

	public void setPrimative(PrimativeImage image)
	{
		if(image != null)
		{
			mImage = image;
			mWidth = image.width;
			mHeight = image.height;
			setWidthHeight(image.width, image.height);
			setCrop(0, mHeight, mWidth, mHeight);
		}
	}

	public PrimativeImage getTexture()
	{
		return mImage;
	}

	@Override
	public int getWidth()
	{
		return mWidth;
	}

	@Override
	public int getHeight()
	{
		return mHeight;
	}
}
