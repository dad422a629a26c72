/*
 * Forwards spacing, alignment, color, stroke, line width, shadow and text to a PrimativeText
 * created in the constructor and draws it only onto a Canvas; the RenderElement draw, setFlip,
 * update and reset do nothing, and width and height change only through setImage or resize.
 */
package com.calmelia.aslengine.Graphics;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DrawableText extends Drawable
{
	private PrimativeText			mImage;

	public DrawableText()
	{
		mImage = new PrimativeText();
	}

	public void setLineSpacing(float multiplier)
	{
		mImage.lineSpacing = multiplier;
	}

	public void setAlignment(Paint.Align alignment)
	{
		mImage.alignment = alignment;
	}

	public void setColor(int color)
	{
		mImage.color = color;
	}

	public void setStrokeWidth(int width)
	{
		mImage.strokeWidth = width;
	}

	public void setLineWidth(int words)
	{
		mImage.setLineWidth(words);
	}

	public void setText(String txt)
	{
		mImage.setText(txt);
	}

	public void setDropShadow(boolean dropShadow)
	{
		mImage.dropShadow = dropShadow;
	}

	@Override
	public void setFlip(boolean flipHorz, boolean flipVert)
	{
	}

	@Override
	public void draw(RenderElement element)
	{
	}

	@Override
	public void draw(RenderElement element, Canvas c)
	{
		if(mImage != null)
		{
			mImage.draw(element, c);
		}
	}

	public void update()
	{
	}

	public void reset()
	{
	}

	public void resize(int w, int h)
	{
		mWidth = w;
		mHeight = h;
	}

	public void setImage(PrimativeImage image)
	{
		// Fails with ClassCastException unless the image is a PrimativeText; the size, half size
		// and crop then follow that image.
		mImage = (PrimativeText)image;
		mWidth = image.width;
		mHeight = image.height;
		setWidthHeight(image.width, image.height);
		setCrop(0, mHeight, mWidth, mHeight);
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
