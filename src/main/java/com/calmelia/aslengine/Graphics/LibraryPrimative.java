package com.calmelia.aslengine.Graphics;

/**
 * Hands out one primitive per drawable resource id.
 */
public abstract class LibraryPrimative
{
	/**
	 * Repeated calls with one id return the same object, which stays unloaded until the renderer's
	 * next texture load.
	 */
	public abstract PrimativeImage allocateTexture(int resourceId);

	/**
	 * Marks every texture unloaded, so the next texture load request uploads it again.
	 */
	public abstract void flagAllForReload();

	/**
	 * A copy of the list of textures handed out, for the renderer's loads and deletes.
	 */
	public abstract PrimativeTexture[] getTextures();
}
