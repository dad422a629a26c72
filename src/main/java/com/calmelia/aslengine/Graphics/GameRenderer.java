package com.calmelia.aslengine.Graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Entity.CameraEntity;
import com.calmelia.aslengine.Utility.TFixedSizeArray;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the queue handed over by the engine or load thread and serves their requests on the GL
 * thread. Every frame draws the current queue, so the GL thread never waits for a new one; a queue
 * is converted to view pixels once, on its first frame. The requests and the queue switch share
 * this object's lock with onDrawFrame, so a queue is never switched or recycled mid-frame.
 */
public class GameRenderer extends Renderer
{
	private Context							mContext;
	private RenderPartner					mPartner;
	private TFixedSizeArray<RenderElement>	mQueue;
	private CameraEntity					mCamera;
	/** True once the current queue has been drawn, and so converted to view pixels. */
	private boolean							mDrawn = true;
	/**
	 * Set by onPause and cleared by onSurfaceChanged; while it is set, waiters do not block.
	 */
	private boolean							mPaused;
	private boolean							mCallbackRequested;
	private boolean							mLoadRequested;
	private boolean							mDeleteRequested;
	private boolean							mDeleteAllRequested;
	private int								mWidth;
	private int								mHeight;
	private int[]							mName = new int[1];
	private BitmapFactory.Options			mOptions = new BitmapFactory.Options();

	/**
	 * The third argument is unused.
	 */
	public GameRenderer(Context context, RenderPartner partner, boolean option)
	{
		mContext = context;
		mPartner = partner;
		// PNGs load at their own size, not scaled for the screen density.
		mOptions.inScaled = false;
	}

	@Override
	public synchronized void setDrawQueue(TFixedSizeArray<RenderElement> drawQueue, CameraEntity cameraElement)
	{
		// Only the reference is kept. Clearing mDrawn makes the next frame convert this queue.
		mQueue = drawQueue;
		mCamera = cameraElement;
		mDrawn = false;
	}

	/**
	 * The caller recycles the queue it set before as soon as it sets the next, so this waits until
	 * that queue has been drawn; onPause releases it, as a paused GL thread draws nothing.
	 */
	@Override
	public synchronized void waitDrawingComplete()
	{
		// Checked again after each wake, since wait() may return spuriously and notifyAll fires on
		// every frame.
		while(!mDrawn && !mPaused)
		{
			try
			{
				wait();
			}
			catch(InterruptedException e)
			{
				// On interrupt it returns at once, and the queue may still be undrawn.
				return;
			}
		}
	}

	@Override
	public synchronized void requestCallback()
	{
		mCallbackRequested = true;
	}

	@Override
	public synchronized void requestTextureLoadCallback()
	{
		// Cleared at once, so the caller can poll it until the GL thread has uploaded everything.
		TexturesReady = false;
		mLoadRequested = true;
	}

	@Override
	public void unlockDrawQueue()
	{
		// The GL thread never waits for a queue, so its next frame serves the requests anyway.
	}

	@Override
	public synchronized void requestDeleteTextures()
	{
		mDeleteRequested = true;
	}

	@Override
	public synchronized void requestDeleteAllTextures()
	{
		mDeleteAllRequested = true;
	}

	@Override
	public synchronized void onPause()
	{
		mPaused = true;
		// Wakes waitDrawingComplete, so the engine thread does not wait for frames that will not
		// come.
		notifyAll();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		OpenGLSystem.setGL(gl);
	}

	@Override
	public synchronized void onSurfaceChanged(GL10 gl, int width, int height)
	{
		// The surface comes back after a pause, so waiters wait for frames again.
		mPaused = false;
		mWidth = width;
		mHeight = height;
		// The viewport covers the whole surface; mWidth and mHeight feed beginDrawing on every
		// frame.
		gl.glViewport(0, 0, width, height);
	}

	@Override
	public synchronized void onDrawFrame(GL10 gl)
	{
		// Set on every frame, so the primitives draw through this frame's GL object.
		OpenGLSystem.setGL(gl);

		if(mCallbackRequested)
		{
			mCallbackRequested = false;
			// Runs on the GL thread holding this renderer's lock, so the partner must not wait on
			// a thread that needs the lock.
			mPartner.onRendererReady();
		}

		// Deletes run before loads, so when both are requested for one frame the deleted textures
		// are uploaded again.
		if(mDeleteRequested || mDeleteAllRequested)
		{
			// getTextures returns a copy, so textures allocated during this loop are handled on a
			// later request.
			for(PrimativeTexture texture : ObjectRegistry.libraryPrimative.getTextures())
			{
				if(texture.loaded && (mDeleteAllRequested || texture.markForDelete))
				{
					mName[0] = texture.name;
					gl.glDeleteTextures(1, mName, 0);
					texture.loaded = false;
					// Only loaded textures are touched; an unloaded texture keeps its delete mark.
					texture.markForDelete = false;
				}
			}
			mDeleteRequested = mDeleteAllRequested = false;
		}

		if(mLoadRequested)
		{
			for(PrimativeTexture texture : ObjectRegistry.libraryPrimative.getTextures())
			{
				// Only unloaded textures are uploaded; after flagAllForReload that is all of them,
				// each under a new name.
				if(!texture.loaded)
				{
					load(gl, texture);
				}
			}
			mLoadRequested = false;
			// Set only after every upload in the copy has run, so a caller that sees true can draw
			// every texture allocated before this frame.
			TexturesReady = true;
		}

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Before onSurfaceChanged, both sizes are 0.
		PrimativeTexture.beginDrawing(gl, mWidth, mHeight);

		if(mQueue != null)
		{
			for(int i = 0; i < mQueue.getCount(); i++)
			{
				RenderElement element = mQueue.get(i);

				// Converted only on the queue's first frame; later frames redraw the values
				// already converted.
				if(!mDrawn)
				{
					toViewPixels(element);
				}

				// DrawableNumber moves position.X for each glyph; it is put back so the next frame
				// draws the same.
				float x = element.position.X;
				element.image.draw(element);
				element.position.X = x;
			}
		}

		PrimativeTexture.endDrawing(gl);
		// Set even when there is no queue, so waiters are released after any frame.
		mDrawn = true;
		notifyAll();
	}

	/**
	 * Converts a queued element in place to what the primitives take: the bottom-left corner in
	 * view pixels and the total pixel scale. World positions are taken relative to the camera
	 * centre, the reverse of CameraEntity.getCamToWorld; screen positions are already pixels.
	 */
	private void toViewPixels(RenderElement element)
	{
		ContextParameters params = ObjectRegistry.contextParameters;

		if(!element.isScreenSpace)
		{
			// E.g. half view width 400, camera X 10, GameScale 40: world X 15 becomes 400 + 5 * 40
			// = 600 pixels.
			element.position.X = params.halfViewWidth + (element.position.X - mCamera.position.X) * mCamera.GameScale;
			element.position.Y = params.halfViewHeight + (element.position.Y - mCamera.position.Y) * mCamera.GameScale;
		}

		// Moves from the centre to the bottom-left corner; e.g. scaledHalfWidth 16 at gameScale 2
		// moves it 32 pixels left.
		element.position.X -= element.scaledHalfWidth * params.gameScale;
		element.position.Y -= element.scaledHalfHeight * params.gameScale;
		// The scale is multiplied in place, which is why a queue must be converted only once.
		element.scaleX *= params.gameScale;
		element.scaleY *= params.gameScale;
	}

	/**
	 * Decodes the texture's PNG, uploads it under a new GL name and records its size.
	 */
	private void load(GL10 gl, PrimativeTexture texture)
	{
		// With inScaled false, width and height are the PNG's own pixel size, i.e. texels.
		Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), texture.resource, mOptions);

		// Each load takes a fresh name, so textures reloaded after a delete get new names.
		gl.glGenTextures(1, mName, 0);
		texture.name = mName[0];
		texture.width = bitmap.getWidth();
		texture.height = bitmap.getHeight();
		// Bound before the parameter and the upload, since both act on the bound texture.
		OpenGLSystem.bindTexture(GL10.GL_TEXTURE_2D, texture.name);
		// There are no mipmaps, so the default mipmap filter would leave the texture incomplete.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// texImage2D has copied the pixels to GL, so the bitmap's memory is released at once.
		bitmap.recycle();
		texture.loaded = true;
	}
}
