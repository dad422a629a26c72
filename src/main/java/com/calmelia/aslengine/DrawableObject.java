/*
 * Holds what the renderer needs to draw one object: an image, its size, position, flips, color,
 * scale, rotation and a set of effects. Sizes set through setImage or setWidth/setHeight are
 * halved and multiplied by the current scale. The scaled getters recompute those values lazily
 * whenever the scale's effect value changes. Each frame, update advances the effects and the
 * image, and scheduleForDraw queues the object with the render system; recycle releases the
 * effects and the image before the base recycle runs reset.
 */
package com.calmelia.aslengine;

import com.calmelia.aslengine.Effects.Effect;
import com.calmelia.aslengine.Effects.EffectManager;
import com.calmelia.aslengine.Graphics.Drawable;
import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.Graphics.PixelColor;
import com.calmelia.aslengine.Graphics.PixelColor16;
import com.calmelia.aslengine.Utility.ObjScale;
import com.calmelia.aslengine.Utility.Vector3;

public abstract class DrawableObject extends BaseObject
{
	// Texture info
	protected Drawable drawable;
	
	protected int width;
	protected int height;
	
	protected float halfWidth;
	protected float halfHeight;

	private float scaledWidth;
	private float scaledHeight;
	
	private float scaledHalfWidth;
	private float scaledHalfHeight;
	
	// Check values for dirty scale values
	private float imageScaleCheckX;
	/**
	 * Last scale values used for the scaled sizes; they start at 0, so the first scaled getter
	 * call with a nonzero scale recomputes them.
	 */
	private float imageScaleCheckY;

	// Object position.
	public Vector3 position = new Vector3();

	public boolean		horzFlip;
	public boolean		vertFlip;

	public float		scrollFactor;

	// Per instance color
	public PixelColor color = new PixelColor16();
	public ObjScale imageScale = new ObjScale();

	public float rotation;
	
	public EffectManager mEffectManager = new EffectManager(this, 5);

	public boolean		isScreenSpace;
	public boolean		isEnvironmentSpace;
	public boolean		isDensityScale;

	public DrawableObject()
	{
		this.color.color[3] = 1.0f;
		this.imageScale.setBaseValue(1.0f);
		
		drawable = new DrawableImage();
		
		scrollFactor = 1.0f;
		horzFlip = false;
		vertFlip = false;
		isScreenSpace = false;
		isEnvironmentSpace = false;
		isDensityScale = false;
	}
	
	public void update()
	{
		mEffectManager.update();

		if (drawable != null)
		{
			drawable.update();
		}
	}
	
	/**
	 * Effects and image are released before super.recycle, which runs reset; drawable is left
	 * null, so scheduleForDraw skips this object until setImage gives it a new one.
	 */
	public void recycle()
	{
		mEffectManager.recycle();

		if (drawable != null)
		{
			drawable.recycle();
			drawable = null;
		}
		
		super.recycle();
	}
	
	/**
	 * Position, scroll factor, image and sizes are kept; only the flags, effects, scale, rotation
	 * and color go back to defaults.
	 */
	public void reset()
	{
		this.isDensityScale = false;
		this.isScreenSpace = false;
		this.horzFlip = false;
		this.vertFlip = false;
		this.isEnvironmentSpace = false;

		this.mEffectManager.recycle();
		this.imageScale.reset();
		this.rotation = 0;
		this.color.reset();
	}

	public void scheduleForDraw()
	{
		if (drawable != null)
		{
			ObjectRegistry.renderSystem.scheduleForDraw(this);
		}
	}
	
	public void clearEffects()
	{
		this.mEffectManager.recycle();
	}
	
	public int effectCount()
	{
		return this.mEffectManager.getCount();
	}
	
	public void addEffect(Effect effect)
	{
		effect.setOwner(this);
		this.mEffectManager.add(effect);
	}	
	
	public void removeEffect(Effect effect)
	{
		this.mEffectManager.remove(effect);		
	}	
	
	/**
	 * Recomputes each axis only when its effect value differs from the last one used: with width
	 * 64 and scale 2, scaledHalfWidth becomes 64 and scaledWidth 128, and a later call at scale 2
	 * leaves them alone.
	 */
	public void updateScaleValue()
	{
		if (imageScale.getEffectValueX() !=  imageScaleCheckX)
		{
			imageScaleCheckX = imageScale.getEffectValueX();
			scaledHalfWidth = halfWidth * (imageScaleCheckX);
			this.scaledWidth = this.width * (imageScaleCheckX);
		}
				
		if (imageScale.getEffectValueY() !=  imageScaleCheckY)
		{
			imageScaleCheckY = imageScale.getEffectValueY();
			scaledHalfHeight = halfHeight * (imageScaleCheckY);
			this.scaledHeight = this.height * (imageScaleCheckY);
		}
	}

	/**
	 * A null image releases the current one and leaves drawable null, with width and height
	 * unchanged.
	 */
	public void setImage(Drawable image)
	{
		if (drawable != null)
		{
			drawable.recycle();
			drawable = null;
		}
		
		if (image != null)
		{
			this.drawable = image;					
			setWidth(image.getWidth());
			setHeight(image.getHeight());
		}
	}	
	
	public void setPosition(Vector3 vec)
	{
	    position.setVector(vec);
	}
	
	public void setPosition(float x, float y)
	{
		// Keeps the current Z.
		position.setVector(x, y,position.Z);
	}

	public void setPosition(float x, float y, float z)
	{
		position.setVector(x, y, z);
	}

	public void setWidth(int width)
	{
		// isDensityScale must be set before this call to take effect; with densityScale 2 a width
		// of 128 becomes 64, and the int cast drops remainders, so 129 also becomes 64.
		this.width = (isDensityScale) ? (int)(width / ObjectRegistry.contextParameters.densityScale) : width;
		this.halfWidth = this.width / 2.0f;
		// Both scaled sizes are refreshed here, since updateScaleValue refreshes them only once the
		// scale value changes.
		this.scaledHalfWidth = this.halfWidth * this.imageScale.getEffectValueX();
		this.scaledWidth = this.width * this.imageScale.getEffectValueX();
	}
	
	public void setHeight(int height)
	{
		this.height = (isDensityScale) ? (int)(height / ObjectRegistry.contextParameters.densityScale) : height;
		this.halfHeight = this.height / 2.0f;
		this.scaledHalfHeight = this.halfHeight * this.imageScale.getEffectValueY();
		this.scaledHeight = this.height * this.imageScale.getEffectValueY();
	}
	
	public Drawable getImage()
	{
		return drawable;
	}
		
	/**
	 * Unscaled half size; getScaledHalfWidth gives the value after imageScale.
	 */
	public float getHalfWidth()
	{
		return this.halfWidth;
	}

	public float getHalfHeight()
	{
		return this.halfHeight;
	}
	
	public float getScaledWidth()
	{
		updateScaleValue();
		return this.scaledWidth;
	}
	
	public float getScaledHeight()
	{
		updateScaleValue();
		return this.scaledHeight;
	}

	public float getScaledHalfWidth()
	{
		updateScaleValue();
		return this.scaledHalfWidth;
	}
	
	public float getScaledHalfHeight()
	{
		updateScaleValue();
		return this.scaledHalfHeight;
	}

	public int getWidth()
	{
		return this.width;
	}
	
	public int getHeight()
	{
		return this.height;
	}
}
