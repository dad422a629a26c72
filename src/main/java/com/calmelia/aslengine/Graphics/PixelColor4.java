/*
 * Holds a single RGBA color in four floats and gives it the same setter interface as the
 * 16-element form. The indexed setters ignore the index and write the one color, and copies read
 * only the source's first four elements, which is the first group of a 16-element color. Byte
 * input is divided by 255 to give a value from 0 to 1.
 */
package com.calmelia.aslengine.Graphics;

import android.graphics.Color;

public final class PixelColor4 extends PixelColor
{

	public PixelColor4()
	{
		numColorElements = 4;
		color = new float[numColorElements];	
		reset();
	}
	
	public PixelColor4(float red, float green, float blue, float alpha)
	{
		numColorElements = 4;
		color = new float[numColorElements];

		color[0] = red;		
		color[1] = green;
		color[2] = blue;
		color[3] = alpha;
	}
	
	
	@Override 
	public void setColorByte(int red, int green, int blue, int alpha)
	{
		setColor(red/255.0f, green/255.0f, blue/255.0f, alpha/255.0f); 
	}
	
	@Override
	public void setColor(float red, float green, float blue, float alpha)
	{		
		color[0] =  red;		
		color[1] = green;
		color[2] = blue;
		color[3] = alpha;
	}
	
	@Override 
	public void setColor(int argb)
	{
		// The alpha byte of argb is not read, so alpha is always set to 1.0.
		setColorByte(Color.red(argb), Color.green(argb), Color.blue(argb), 255);
	}
	
	@Override
	public void setColor(int index, float red, float green, float blue, float alpha)
	{		
		// The index is not used because there is only one group.
		color[0] =  red;		
		color[1] = green;
		color[2] = blue;
		color[3] = alpha;
	}
	
	@Override
	public void setColor(int index, PixelColor colorToCopy)
	{
		// From a 16-element source, only slots 0 to 3 are copied.
		color[0] =  colorToCopy.color[0];		
		color[1] = colorToCopy.color[1];
		color[2] = colorToCopy.color[2];
		color[3] = colorToCopy.color[3];		
	}
	
	@Override
	public void setColor(PixelColor colorToCopy)
	{
		if(colorToCopy != null)
		{
			color[0] = colorToCopy.color[0];		
			color[1] = colorToCopy.color[1];
			color[2] = colorToCopy.color[2];
			color[3] = colorToCopy.color[3];
		}
	}
	
	public float getAlpha()
	{
		return color[3];
	}
	
	@Override
	public void mult(float val)
	{
		// Alpha is multiplied as well, so mult(0.5f) on opaque white gives 0.5 in every slot.
		color[0] *= val;
		color[1] *= val;
		color[2] *= val;
		color[3] *= val;
	}
	
	@Override
	public void reset() {
		color[0] = 1.0f;
		color[1] = 1.0f;
		color[2] = 1.0f;
		color[3] = 1.0f;
	}
}
