/*
 * Shows a number as a row of glyph images taken from a style array set by setStyle, which must
 * come first. setNumber splits the value into digits least significant first and appends glyphs in
 * that order with optional commas, decimal point, percent and one leading symbol; draw walks the
 * list backwards, so the screen shows it left to right from the x given by getStartingXPosition.
 */
package com.calmelia.aslengine.Graphics;

import android.graphics.Canvas;

import com.calmelia.aslengine.Utility.TFixedSizeArray;

public class DrawableNumber extends Drawable
{
	/** index of various characters of style */
	static public int				PlusIndex = 10, MinusIndex = 11, CommaIndex = 12, XIndex = 13;
	static public int				DotIndex = 14, PercentIndex = 15, EqualIndex = 16;
	/** Styles of number drawable */
	static public byte				AlignLeft = 0, AlignRight = 1, AlignCenter = 2;
	static public byte				ShowPlusMinusNone = 0, ShowMinus = 1, ShowPlus = 2, ShowX = 3, ShowEqual = 4;

	/** Array of digits in current number */
	private TFixedSizeArray<PrimativeImage>		mTextures = new TFixedSizeArray<PrimativeImage>(16);
	/** Reference array, contains all possible textures */
	private TFixedSizeArray<PrimativeImage>		mReference;
	/** Number digit tracking */
	private float					mTracking = -12;
	/** Alignment of digits */
	private int						mAlignment = AlignRight;
	/** Number to display */
	private float					mNumber;
	/** If true show % or = sign */
	public boolean					showPercent, showEquals;
	public byte						showPlusMinus = ShowPlusMinusNone;
	/** If true show ',' where needed, every three digits */
	public boolean					showComma = false;
	/** If true show x multiplier */
	public boolean					showMult = false;

	public DrawableNumber()
	{
		reset();
	}

	/**
	 * Sets the number
	 * @param num
	 */
	public void setNumber(float num)
	{
		// A rebuild happens only when the number changes or the list is empty, so changing flags
		// alone keeps the old glyphs until the next different number.
		if(mNumber != num || mTextures.getCount() <= 0)
		{
			int			digit;
			float		temp;
			float		abs = Math.abs(num);
			int			place = 0;
			int			commaHelper = 0;

			mNumber = num;
			mTextures.clear();
			// Scaling by 100 turns two decimal places into whole digits, emitted first with the
			// point after the second, and the loop runs until an integer digit is out: 0.5 gives
			// 50, glyphs 0, 5, point, 0, drawn as 0.50.
			temp = abs * 100;

			if(showPercent)
			{
				mTextures.add(mReference.get(PercentIndex));
			}

			// add numbers
			do
			{
				place++;
				digit = (int) (temp % 10);
				mTextures.add(mReference.get(digit));
				temp = temp / 10;

				// Commas count only integer digits, from place 3 on; 1234.5 is stored as 0, 5,
				// point, 4, 3, 2, comma, 1 and drawn as 1,234.50.
				if(showComma && place > 2)
				{
					++commaHelper;

					// Same test as the loop's, so no comma goes before the leading digit.
					if(commaHelper == 3 && temp > .999f)
					{
						commaHelper = 0;
						mTextures.add(mReference.get(CommaIndex));
					}
				}

				if(place == 2)
				{
					mTextures.add(mReference.get(DotIndex));
				}
			}
			while(temp > .999f || place < 3);

			// At most one prefix, added last so it is drawn first; ShowPlus wins even for a
			// negative number.
			if(showPlusMinus == ShowPlus)
			{
				mTextures.add(mReference.get(PlusIndex));
			}
			else if(showPlusMinus == ShowMinus || num < 0)
			{
				mTextures.add(mReference.get(MinusIndex));
			}
			else if(showMult || showPlusMinus == ShowX)
			{
				mTextures.add(mReference.get(XIndex));
			}
			else if(showEquals || showPlusMinus == ShowEqual)
			{
				mTextures.add(mReference.get(EqualIndex));
			}
		}
	}

	/**
	 * Sets the number
	 * @param num
	 */
	public void setNumber(int num)
	{
		if(mNumber != num || mTextures.getCount() <= 0)
		{
			int			digit;
			int			temp;
			int			commaHelper = 0;
			int			abs = Math.abs(num);

			mNumber = num;
			mTextures.clear();
			temp = abs;

			if(showPercent)
			{
				mTextures.add(mReference.get(PercentIndex));
			}

			// add numbers
			do
			{
				// Digits come out least significant first; the do-while makes 0 still produce one
				// glyph, and 1234567 with commas is drawn as 1,234,567.
				digit = (temp % 10);
				mTextures.add(mReference.get(digit));
				temp = temp / 10;

				if(showComma)
				{
					++commaHelper;

					if(commaHelper == 3 && temp > 0)
					{
						commaHelper = 0;
						mTextures.add(mReference.get(CommaIndex));
					}
				}
			}
			while(temp >= 1);

			if(showPlusMinus == ShowPlus)
			{
				mTextures.add(mReference.get(PlusIndex));
			}
			else if(showPlusMinus == ShowMinus || num < 0)
			{
				mTextures.add(mReference.get(MinusIndex));
			}
			else if(showMult || showPlusMinus == ShowX)
			{
				mTextures.add(mReference.get(XIndex));
			}
			else if(showEquals || showPlusMinus == ShowEqual)
			{
				mTextures.add(mReference.get(EqualIndex));
			}
		}
	}

	public void setAlignment(byte alignment)
	{
		mAlignment = alignment;
	}

	public void setStyle(TFixedSizeArray<PrimativeImage> arr)
	{
		if(arr != null)
		{
			mReference = arr;
			mWidth = mReference.get(0).width;
			mHeight = mReference.get(0).height;
			// Negative tracking makes glyphs overlap; a glyph width of 32 gives about -11.99.
			mTracking = -mWidth / 2.67f;
			setCrop(0, mHeight, mWidth, mHeight);
		}
	}

	public int getDigitCount()
	{
		return mTextures.getCount();
	}

	public float getNumber()
	{
		return mNumber;
	}

	@Override
	public void update()
	{
	}

	@Override
	public void setFlip(boolean flipHorz, boolean flipVert)
	{
	}

	public float getStartingXPosition(float xPos, float scale, int width)
	{
		int				count = mTextures.getCount();
		float			startingPosition = xPos;

		if(mAlignment == AlignLeft)
		{
			startingPosition = xPos + (width / 2.0f) * scale + mTracking * scale;
		}
		else if(mAlignment == AlignRight)
		{
			// Right alignment ends the row at xPos: each glyph advances scale*(width+tracking), so
			// width 32, tracking -12, scale 1 and 3 glyphs start at xPos-48.
			startingPosition = xPos - mTracking * scale - (count * scale) * (width + mTracking);
		}
		else if(mAlignment == AlignCenter)
		{
			startingPosition = xPos - mTracking * scale - (count * scale) * (width + mTracking)/2;
		}

		return startingPosition;
	}

	@Override
	public void reset()
	{
		// Only sign, percent, multiplier, number and glyphs are cleared; showComma, showEquals,
		// alignment and style are kept.
		showPlusMinus = ShowPlusMinusNone;
		showPercent = false;
		showMult = false;
		mNumber = 0;
		mTextures.clear();

		if(mReference != null)
		{
			mWidth = mReference.get(0).width;
			mHeight = mReference.get(0).height;
			setCrop(0, mHeight, mWidth, mHeight);
		}
	}

	@Override
	public void draw(RenderElement element)
	{
		int							count = mTextures.getCount();
		int							increment = 0;
		float						startingPosition;
		Object[]					textures =  mTextures.getArray();

		startingPosition = getStartingXPosition(element.position.X, element.scaleX, element.width);

		// Starts from the last glyph added, the sign or most significant digit; element.position.X
		// is left at the last glyph's x.
		for(int a = count -1; a >= 0; a--)
		{
			if(textures[a] != null)
			{
				element.position.X = startingPosition + ((increment * element.scaleX) * (element.width + mTracking));
				((PrimativeImage)textures[a]).draw(element, mCrop);
				increment++;
			}
		}
	}

	@Override
	public void draw(RenderElement element, Canvas c)
	{
		int							count = mTextures.getCount();
		int							increment = 0;
		float						startingPosition;
		Object[]					textures =  mTextures.getArray();

		startingPosition = getStartingXPosition(element.position.X, element.scaleX, element.width);

		for(int a = count -1; a >= 0; a--)
		{
			if(textures[a] != null)
			{
				element.position.X = startingPosition + ((increment * element.scaleX) * (element.width + mTracking));
				((PrimativeImage)textures[a]).draw(element, c);
			}

			// Here null slots still advance the position, while draw(RenderElement) counts only
			// drawn glyphs.
			increment++;
		}
	}
}
