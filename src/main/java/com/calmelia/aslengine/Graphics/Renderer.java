/*
 * Contract for the OpenGL renderer: it accepts a draw queue with a camera, unlocks the queue and
 * waits for drawing to finish, handles texture load and delete requests, and pauses.
 */
package com.calmelia.aslengine.Graphics;

import com.calmelia.aslengine.Entity.CameraEntity;
import com.calmelia.aslengine.Utility.TFixedSizeArray;

import javax.microedition.khronos.opengles.GL10;

public abstract class Renderer implements GLSurfaceView.Renderer {

	public boolean TexturesReady;
	
	public abstract void setDrawQueue(TFixedSizeArray<RenderElement> drawQueue, CameraEntity cameraElement);

	public abstract void requestCallback();
	
	public abstract void requestTextureLoadCallback();
	
	public abstract void unlockDrawQueue();
	
	public abstract void waitDrawingComplete();
	
	public abstract void requestDeleteAllTextures();
	
	public abstract void requestDeleteTextures();
	
	public abstract void onPause();
	
	@Override
	public abstract void onDrawFrame(GL10 gl);
}
