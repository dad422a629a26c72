/*
 * Base for drawable primitives that carries a GL name and a pixel size and offers a Canvas draw
 * and a GL crop draw.
 */
package com.calmelia.aslengine.Graphics;

import android.graphics.Canvas;

public abstract class PrimativeImage {
	
	public int name;
	public int width;
	public int height;
	
	public PrimativeImage()
	{
		
	}
	
	public void reset()
	{
		
	}
	
	abstract public void draw(RenderElement renderElement, Canvas canvas);
	
	abstract public void draw(RenderElement renderElement, int[] crop);
}
