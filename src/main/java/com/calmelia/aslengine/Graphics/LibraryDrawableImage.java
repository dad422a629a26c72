package com.calmelia.aslengine.Graphics;

import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Utility.BaseObjectPool;

/**
 * Builds DrawableImages over primitives; short-lived particle images come from a pool, so recycling
 * one returns it there.
 */
public class LibraryDrawableImage
{
	private static final int					POOL_SIZE = 256;
	/**
	 * Holds 256 images for the short-lived particle images.
	 */
	private BaseObjectPool<DrawableImage>		mPool = new BaseObjectPool<DrawableImage>(POOL_SIZE, DrawableImage.class);

	public DrawableImage getNewImage(int resourceId)
	{
		// The texture is shared per resource id, but each call makes a new DrawableImage.
		return getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(resourceId));
	}

	public DrawableImage getNewImage(PrimativeImage image)
	{
		// Made with new, not taken from the pool.
		DrawableImage drawable = new DrawableImage();

		drawable.setPrimative(image);
		return drawable;
	}

	public DrawableImage getRecyclableImage(PrimativeImage image)
	{
		// The caller recycles it when done, which returns it to the pool.
		DrawableImage drawable = mPool.get();

		drawable.setPrimative(image);
		return drawable;
	}
}
