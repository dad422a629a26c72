/*
 * Carries what one draw needs (image, position, pixel size, scale, flip, rotation, colour), and
 * the primitives read these fields directly.
 */
package com.calmelia.aslengine.Graphics;

import com.calmelia.aslengine.BaseObject;
import com.calmelia.aslengine.Utility.Vector3;

public class RenderElement extends BaseObject{

	public Drawable image;
	
	public int width;
	public int height;
	
	public float scaledHalfWidth;
	public float scaledHalfHeight;
	
	public Vector3 position;
	public PixelColor color;

	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	
	public float scrollFactor = 1.0f;
	
	public boolean horzFlip = false;
	public boolean vertFlip = false;

	public boolean isScreenSpace = false;
	
	public float rotation = 0.0f;
	
	public boolean useColor = false;
		
	public RenderElement()
	{
		image = new DrawableImage();
		position = new Vector3();
		// The colour starts as a 16-element opaque white, and reset() leaves every field
		// unchanged.
		color = new PixelColor16();
	}
	
	@Override
	public void reset() {
						
	}
}
