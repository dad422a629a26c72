package com.calmelia.aslengine.Graphics;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * The GL object of the GL thread; the renderer makes it current for each frame and the primitives
 * draw through it.
 */
public class OpenGLSystem
{
	/**
	 * Null until the first surface is created, so bindTexture before that throws.
	 */
	private static GL10 sGL;

	public static GL10 getGL()
	{
		return sGL;
	}

	public static void setGL(GL10 gl)
	{
		sGL = gl;
	}

	public static void bindTexture(int target, int name)
	{
		// Binds on the latest frame's GL object; call it only from the GL thread.
		sGL.glBindTexture(target, name);
	}

	/**
	 * The crop is {x, y, width, -height} in texels, as GL_TEXTURE_CROP_RECT_OES takes it for
	 * glDrawTexfOES.
	 */
	public static void setTextureCrop(int[] crop)
	{
		((GL11) sGL).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);
	}
}
