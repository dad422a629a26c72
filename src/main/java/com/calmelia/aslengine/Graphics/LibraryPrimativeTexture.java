package com.calmelia.aslengine.Graphics;

import java.util.HashMap;

/**
 * One PrimativeTexture per drawable resource id. The engine and load threads allocate while the GL
 * thread loads, so every method holds the library's lock.
 */
public class LibraryPrimativeTexture extends LibraryPrimative
{
	private HashMap<Integer, PrimativeTexture>	mTextures = new HashMap<Integer, PrimativeTexture>();

	@Override
	public synchronized PrimativeImage allocateTexture(int resourceId)
	{
		// The same id always returns the first texture made for it.
		PrimativeTexture texture = mTextures.get(resourceId);

		if(texture == null)
		{
			// Unloaded, with no name or size, until the renderer's next texture load.
			texture = new PrimativeTexture();
			texture.resource = resourceId;
			mTextures.put(resourceId, texture);
		}

		return texture;
	}

	@Override
	public synchronized void flagAllForReload()
	{
		for(PrimativeTexture texture : mTextures.values())
		{
			// Only the flag changes; the old GL name stays until the next load replaces it.
			texture.loaded = false;
		}
	}

	@Override
	public synchronized PrimativeTexture[] getTextures()
	{
		// A copy, so the GL thread can iterate it without this lock while other threads allocate.
		return mTextures.values().toArray(new PrimativeTexture[mTextures.size()]);
	}
}
