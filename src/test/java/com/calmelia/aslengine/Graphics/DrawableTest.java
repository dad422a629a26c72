/*
 * Tests three things: scaled size after changing images, a one-frame animation drawn over several
 * updates, and how many glyphs DrawableNumber counts with commas on.
 */
package com.calmelia.aslengine.Graphics;

import static org.junit.Assert.*;

import android.graphics.Canvas;

import org.junit.Test;

import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Utility.TFixedSizeArray;
import com.calmelia.aslengine.Utility.TimeSystem;

public class DrawableTest
{
	/** A frame or glyph that counts its draws. */
	static class Frame extends PrimativeImage
	{
		int draws;

		public void draw(RenderElement e, Canvas c) {}

		public void draw(RenderElement e, int[] crop)
		{
			draws++;
		}
	}

	@Test
	public void newImageOfAnotherSizeGivesItsScaledSize()
	{
		// With scale 2, small gives 10 × 2 = 20. big then gives 30 × 2 = 60 and 40 × 2 = 80, so
		// the size must follow the new image rather than keep the old one.
		UIObject o = new UIObject();
		o.imageScale.setBaseValue(2);
		DrawableImage small = new DrawableImage(), big = new DrawableImage();
		small.setWidthHeight(10, 20);
		big.setWidthHeight(30, 40);
		o.setImage(small);
		assertEquals(20f, o.getScaledWidth(), 0);
		o.setImage(big);
		assertEquals(60f, o.getScaledWidth(), 0);
		assertEquals(80f, o.getScaledHeight(), 0);
	}

	@Test
	public void singleFrameAnimationKeepsDrawingItsFrame()
	{
		Frame frame = new Frame();
		DrawableAnimation a = new DrawableAnimation();
		// frameDelta 20 is above the 10 passed to setAnimation. Even so, each of the three draws
		// must reach the single frame.
		a.setAnimation(new PrimativeImage[] { frame }, 10);
		TimeSystem.frameDelta = 20;
		for (int i = 0; i < 3; i++)
		{
			a.update();
			a.draw(new RenderElement());
		}
		assertEquals(3, frame.draws);
	}

	@Test
	public void floatNumberPutsCommasOnlyBetweenDigits()
	{
		// setStyle gets seventeen counting frames as its glyphs.
		TFixedSizeArray<PrimativeImage> glyphs = new TFixedSizeArray<PrimativeImage>(17);
		for (int i = 0; i < 17; i++)
			glyphs.add(new Frame());
		DrawableNumber n = new DrawableNumber();
		n.setStyle(glyphs);
		n.showComma = true;
		// 123.50: five digits and the dot.
		n.setNumber(123.5f);
		assertEquals(6, n.getDigitCount());
		// 1,234.50
		n.setNumber(1234.5f);
		assertEquals(8, n.getDigitCount());
	}
}
