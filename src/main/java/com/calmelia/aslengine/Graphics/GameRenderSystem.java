/*
 * Collects draw requests into one of two fixed-size queues of pooled RenderElements and hands
 * queues to a renderer. scheduleForDraw fills an element from a DrawableObject's position, scale,
 * size, flip, rotation and color and appends it to the queue being built; swap gives that queue to
 * the renderer, empties the other queue by returning its elements to the pool, and makes it the
 * queue for the next frame. emptyQueues detaches the renderer and recycles both queues.
 */
package com.calmelia.aslengine.Graphics;

import android.graphics.Canvas;

import com.calmelia.aslengine.DrawableObject;
import com.calmelia.aslengine.Entity.CameraEntity;
import com.calmelia.aslengine.Utility.TFixedSizeArray;
import com.calmelia.aslengine.Utility.TObjectPool;

public final class GameRenderSystem extends RenderSystem
{
	private static final int			MAX_RENDER_OBJECTS_PER_FRAME = 712;
	private static final int			DRAW_QUEUE_COUNT = 2;
	private TFixedSizeArray[]			mRenderBuffer = new TFixedSizeArray[DRAW_QUEUE_COUNT];
	private int							mRenderBufferIndex;
	/**
	 * Sized for both queues full at once, since one queue stays with the renderer while the next
	 * is filled.
	 */
	private TObjectPool<RenderElement>	mRenderElementPool = new TObjectPool<RenderElement>(MAX_RENDER_OBJECTS_PER_FRAME * DRAW_QUEUE_COUNT, RenderElement.class);

	public GameRenderSystem()
	{
		for(int a = 0; a < DRAW_QUEUE_COUNT; ++a)
		{
			mRenderBuffer[a] = new TFixedSizeArray<RenderElement>(MAX_RENDER_OBJECTS_PER_FRAME);
		}

		mRenderBufferIndex = 0;
	}

	/**
	 * Gets a RenderElement object from a drawableObject
	 * @param drawableObj
	 * @return RenderElement
	 */
	public RenderElement getRenderElement(DrawableImage image, DrawableObject drawableObj)
	{
		// Takes a pooled element and fills it but does not queue it; clearQueue recycles only
		// queued elements, so the caller passes it to scheduleForDraw. Returns null on null input
		// or an empty pool.
		if(drawableObj != null && image != null)
		{
			RenderElement			element = mRenderElementPool.get();

			if(element != null)
			{
				element.image = image;
				element.position.setVector(drawableObj.position);
				element.scaleX = drawableObj.imageScale.getEffectValueX();
				element.scaleY = drawableObj.imageScale.getEffectValueY();
				element.width = drawableObj.getWidth();
				element.height = drawableObj.getHeight();
				element.scaledHalfWidth = drawableObj.getScaledHalfWidth();
				element.scaledHalfHeight = drawableObj.getScaledHalfHeight();
				element.scrollFactor = drawableObj.scrollFactor;
				element.horzFlip = drawableObj.horzFlip;
				element.vertFlip = drawableObj.vertFlip;
				element.isScreenSpace = drawableObj.isScreenSpace;
				element.rotation = drawableObj.rotation;
				element.color = drawableObj.color;
				return element;
			}
		}

		return null;
	}

	/**
	 * Schedule an drawable object for drawing
	 * @param drawableObj
	 */
	public void scheduleForDraw(DrawableObject drawableObj)
	{
		if(drawableObj != null)
		{
			Drawable			image = drawableObj.getImage();

			if(image != null)
			{
				RenderElement		element = mRenderElementPool.get();

				// With the pool empty the object is silently not drawn this frame.
				if(element != null)
				{
					element.image = image;
					element.position.setVector(drawableObj.position);
					element.scaleX = drawableObj.imageScale.getEffectValueX();
					element.scaleY = drawableObj.imageScale.getEffectValueY();
					element.width = drawableObj.getWidth();
					element.height = drawableObj.getHeight();
					element.scaledHalfWidth = drawableObj.getScaledHalfWidth();
					element.scaledHalfHeight = drawableObj.getScaledHalfHeight();
					element.scrollFactor = drawableObj.scrollFactor;
					element.horzFlip = drawableObj.horzFlip;
					element.vertFlip = drawableObj.vertFlip;
					element.isScreenSpace = drawableObj.isScreenSpace;
					element.rotation = drawableObj.rotation;
					element.color = drawableObj.color;
					mRenderBuffer[mRenderBufferIndex].add(element);
				}
			}
		}
	}

	/**
	 * Schedule a renderElementObject for drawing
	 * @param renderElement
	 */
	public void scheduleForDraw(RenderElement renderElement)
	{
		if(renderElement != null)
		{
			mRenderBuffer[mRenderBufferIndex].add(renderElement);
		}
	}

	/**
	 * Empty render queue
	 * @param clearIndex index of render buffer to clear
	 */
	private void clearQueue(int clearIndex)
	{
		int						count, index;
		RenderElement			rendObj;
		Object[]				renderQ;
		TFixedSizeArray			renderBuffer;

		// return pool addresses back in pool
		renderBuffer = mRenderBuffer[clearIndex];
		// Recycles from the end backwards so removeLast drops the slot just recycled; an empty
		// queue gives -1 and skips the loop.
		count = (renderBuffer.getCount()-1);
		renderQ = renderBuffer.getArray();

		for(int x = count; x >= 0; --x)
		{
			rendObj = (RenderElement)renderQ[x];
			mRenderElementPool.recycle(rendObj);
			renderBuffer.removeLast();
		}
	}

	public void swap(Renderer renderer, CameraEntity cam)
	{
		renderer.setDrawQueue(mRenderBuffer[mRenderBufferIndex], cam);
		// With two queues this clears the other one, the queue handed over on the previous swap:
		// index 0 gives buffer 0 away and clears 1, then index 1 gives buffer 1 away and clears 0.
		clearQueue(mRenderBufferIndex == 0 ? 1 : mRenderBufferIndex-1);
		mRenderBufferIndex = (mRenderBufferIndex+1) % DRAW_QUEUE_COUNT;
	}

	/**
	 * Empty all render queues
	 */
	public void emptyQueues(GameRenderer renderer)
	{
		// Detaching first means the renderer holds no queue whose elements are about to return to
		// the pool.
		renderer.setDrawQueue(null, null);

		for(int x = 0; x < DRAW_QUEUE_COUNT; ++x)
		{
			clearQueue(x);
		}
	}

	@Override
	public void doDraw(Canvas c)
	{
	}
}
