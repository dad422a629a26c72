/*
 * Holds four RGBA colors in one 16-float array, one color per group of four slots starting at
 * index*4, so each group can be set alone or all at once. Whole-color setters write the same
 * values into all four groups, while indexed setters touch one group only. When the source is a
 * 4-element color, its single RGBA is copied into whichever group is written. Byte and packed-int
 * setters divide by 255 and pass the result to the float setter.
 */
package com.calmelia.aslengine.Graphics;

import android.graphics.Color;

public final class PixelColor16 extends PixelColor{

	public PixelColor16() {
		numColorElements = 16;
		color = new float[numColorElements];	
		reset();
	}
	
	public PixelColor16(float red, float green, float blue, float alpha)
	{
		numColorElements = 16;
		color = new float[numColorElements];

		// All 16 slots are written here, so this constructor does not need reset().
		color[0] = color[4] = color[8] = color[12] = red;		
		color[1] = color[5] = color[9] = color[13] = green;
		color[2] = color[6] = color[10] = color[14] = blue;
		color[3] = color[7] = color[11] = color[15] = alpha;
	}
	
	@Override 
	public void setColorByte(int red, int green, int blue, int alpha)
	{
		setColor(red/255.0f, green/255.0f, blue/255.0f, alpha/255.0f); 
	}
	
	@Override
	public void setColor(float red, float green, float blue, float alpha)
	{		
		color[0] = color[4] = color[8] = color[12] = red;		
		color[1] = color[5] = color[9] = color[13] = green;
		color[2] = color[6] = color[10] = color[14] = blue;
		color[3] = color[7] = color[11] = color[15] = alpha;
	}
	
	@Override 
	public void setColor(int argb)
	{
		// The packed int's alpha byte is not read; alpha is always 255, which becomes 1.0.
		setColorByte(Color.red(argb), Color.green(argb), Color.blue(argb), 255);
	}
	
	@Override
	public void setColor(int index, float red, float green, float blue, float alpha)
	{	
		// Group 0 to 3 maps to a start slot of 0, 4, 8 or 12; for example, index 2 writes slots 8
		// to 11. An index above 3 runs past the array and throws.
		index *= 4;

		color[index] = red;
		color[index+1] = green;
		color[index+2] = blue;
		color[index+3] = alpha;
	}
	
	@Override
	public void setColor(int index, PixelColor colorToCopy)
	{
		index *= 4;
		
		int copyIndex = index; 
		// A 4-element source has only one group, so it is read from slot 0 whatever the target
		// group is; a 16-element source is copied group to group.
		if(colorToCopy.numColorElements == 4)
			copyIndex = 0;

		color[index] = colorToCopy.color[copyIndex];
		color[index+1] = colorToCopy.color[copyIndex+1];
		color[index+2] = colorToCopy.color[copyIndex+2];
		color[index+3] = colorToCopy.color[copyIndex+3];
	}
	
	@Override
	public void setColor(PixelColor colorToCopy)
	{
		// A null source leaves the current values unchanged.
		if(colorToCopy != null)
		{
			for(int i = 0; i <4; i++)
			{
				int index = i*4;
								
				int copyIndex = index; 
				if(colorToCopy.numColorElements == 4)
					copyIndex = 0;

				color[index] = colorToCopy.color[copyIndex];
				color[index+1] = colorToCopy.color[copyIndex+1];
				color[index+2] = colorToCopy.color[copyIndex+2];
				color[index+3] = colorToCopy.color[copyIndex+3];			
			}
		}
	}
	
	@Override
	public void mult(float val)
	{
		for(int i = 0; i <4; i++)
		{
			int index = i*4;	
			// Alpha is scaled too, not just red, green and blue.
			color[index] *= val;
			color[index+1] *= val;
			color[index+2] *= val;
			color[index+3] *= val;
		}
	}
	
	@Override
	public void reset() {
		// All ones is opaque white in each of the four groups.
		color[0] = 1.0f;
		color[1] = 1.0f;
		color[2] = 1.0f;
		color[3] = 1.0f;
		color[4] = 1.0f;
		color[5] = 1.0f;
		color[6] = 1.0f;
		color[7] = 1.0f;
		color[8] = 1.0f;
		color[9] = 1.0f;
		color[10] = 1.0f;
		color[11] = 1.0f;
		color[12] = 1.0f;
		color[13] = 1.0f;
		color[14] = 1.0f;
		color[15] = 1.0f;
	}
}
