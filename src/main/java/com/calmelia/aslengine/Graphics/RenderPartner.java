/*
 * Base for objects that need a callback once the renderer is ready.
 */
package com.calmelia.aslengine.Graphics;

public abstract class RenderPartner {

	protected boolean renderReady = true;
	
	public abstract void onRendererReady();
}
