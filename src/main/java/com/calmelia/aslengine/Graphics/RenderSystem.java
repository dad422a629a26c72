/*
 * Contract for a render system that queues drawables or render elements, draws them on a Canvas,
 * and hands its queue to a Renderer with a camera.
 */
package com.calmelia.aslengine.Graphics;

import android.graphics.Canvas;

import com.calmelia.aslengine.DrawableObject;
import com.calmelia.aslengine.Entity.CameraEntity;

public abstract class RenderSystem {
	
	public abstract void doDraw(Canvas canvas);
	
	public abstract void scheduleForDraw(DrawableObject object);
	
	public abstract void scheduleForDraw(RenderElement element);

	public abstract void swap(Renderer renderer, CameraEntity cameraElement);
	
	public abstract RenderElement getRenderElement(DrawableImage image, DrawableObject drawableObj);
}
