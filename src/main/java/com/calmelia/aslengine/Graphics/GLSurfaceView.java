package com.calmelia.aslengine.Graphics;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The engine's GL view; its member interface Renderer is the one the engine's Renderer implements.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView
{
	public GLSurfaceView(Context context)
	{
		super(context);
	}

	/**
	 * Used when the view is inflated from a layout.
	 */
	public GLSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
