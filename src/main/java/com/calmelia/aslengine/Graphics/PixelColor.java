package com.calmelia.aslengine.Graphics;

/**
 * RGBA colour of 4 floats (PixelColor4) or one RGBA entry per quad corner (PixelColor16).
 */
public abstract class PixelColor
{
	/**
	 * 4 or 16 floats, RGBA in order. Grid.setColor treats 16 or more as one entry per vertex of
	 * its 4 vertices.
	 */
	public float[] color;
	protected int numColorElements;

	public abstract void setColorByte(int red, int green, int blue, int alpha);
	public abstract void setColor(float red, float green, float blue, float alpha);
	public abstract void setColor(int argb);
	public abstract void setColor(int index, float red, float green, float blue, float alpha);
	public abstract void setColor(int index, PixelColor colorToCopy);
	public abstract void setColor(PixelColor colorToCopy);
	public abstract void mult(float value);
	public abstract void reset();
}
