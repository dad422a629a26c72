package com.calmelia.aslengine.Graphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A grid of vertices with texture coordinates and per-vertex colours; the engine builds one 2 by 2
 * grid, a unit quad that PrimativeQuad scales and places.
 */
public class Grid
{
	private int				mAcross;
	private int				mCount;
	private FloatBuffer		mVertices;
	private FloatBuffer		mTexCoords;
	private FloatBuffer		mColors;

	/**
	 * The engine passes false for the third argument, which is unused.
	 */
	public Grid(int vertsAcross, int vertsDown, boolean option)
	{
		mAcross = vertsAcross;
		// E.g. the 2 by 2 grid: 4 vertices, 12 position floats, 8 texture floats and 16 colour
		// floats.
		mCount = vertsAcross * vertsDown;
		mVertices = newBuffer(mCount * 3);
		mTexCoords = newBuffer(mCount * 2);
		mColors = newBuffer(mCount * 4);
	}

	private static FloatBuffer newBuffer(int floats)
	{
		// Direct buffers in native byte order, since GL reads them from native memory; 4 bytes per
		// float.
		return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/**
	 * Sets vertex (i, j) to position (x, y, z) and texture coordinate (u, v); colours come from
	 * setColor, so callers pass null for colors.
	 */
	public void set(int i, int j, float x, float y, float z, float u, float v, float[] colors)
	{
		// Row-major index: vertex (1, 1) of a grid 2 wide is n = 3.
		int n = j * mAcross + i;

		// Absolute puts leave the buffer position at 0, where GL starts reading.
		mVertices.put(n * 3, x).put(n * 3 + 1, y).put(n * 3 + 2, z);
		mTexCoords.put(n * 2, u).put(n * 2 + 1, v);
	}

	/**
	 * Colours vertex n, in set() order, with entry n of a sixteen-value colour, or every vertex with
	 * a four-value colour. RGB is premultiplied by alpha, as in PrimativeTexture.
	 */
	public void setColor(PixelColor color)
	{
		float[] c = color.color;

		for(int n = 0; n < mCount; n++)
		{
			// Fewer than 4 floats per vertex means entry 0 is used for all; 16 floats on 4
			// vertices give k = 0, 4, 8, 12.
			int k = (c.length >= mCount * 4) ? n * 4 : 0;

			// E.g. (1, 0.5, 0, 0.5) is stored as (0.5, 0.25, 0, 0.5).
			mColors.put(n * 4, c[k] * c[k + 3]).put(n * 4 + 1, c[k + 1] * c[k + 3]).put(n * 4 + 2, c[k + 2] * c[k + 3]).put(n * 4 + 3, c[k + 3]);
		}
	}

	/**
	 * Draws the vertices as one triangle strip, which covers the 2 by 2 grid the engine builds.
	 */
	public void draw(GL10 gl, boolean useTexture, boolean useColor)
	{
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertices);

		if(useTexture)
		{
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoords);
		}

		if(useColor)
		{
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, mColors);
		}

		// Four vertices in row order make the strip two triangles, 0-1-2 and 1-2-3.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, mCount);
	}

	public static void beginDrawing(GL10 gl, boolean useTexture, boolean useColor)
	{
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		if(useTexture)
		{
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}
		else
		{
			// PrimativeTexture enables texturing and never disables it, so an untextured quad
			// turns it off here.
			gl.glDisable(GL10.GL_TEXTURE_2D);
		}

		if(useColor)
		{
			// The colour array is enabled only on request; otherwise the current GL colour
			// applies.
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		}
	}

	public static void endDrawing(GL10 gl)
	{
		// All three arrays are disabled whatever was enabled, so the next draw starts from a known
		// state.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
	}
}
