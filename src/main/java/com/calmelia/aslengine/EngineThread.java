package com.calmelia.aslengine;

import com.calmelia.aslengine.Graphics.Renderer;
import com.calmelia.aslengine.Utility.DebugLog;
import com.calmelia.aslengine.Utility.TimeSystem;

public abstract class EngineThread implements Runnable
{	
	public enum EngineState
	{
		Preload,
		Allocate,
		Initialize,
		AllocateDone,
		ReadyWait,
		ReadyRunning,
		Replay
	};

	private int targetUpdatesPerSecond = 60;
	private Object mPauseLock = new Object();
	public TimeSystem mTimeSystem = new TimeSystem();
	private volatile boolean mFinished = false;
	private volatile boolean mIsGamePaused = false;
	public boolean mIsTutorialPause = false;
	
	private Renderer mRenderer;

	// around 60/sec
	private long targetSleepTime = 1000 / this.targetUpdatesPerSecond;
	
	public volatile EngineState mEngineState = EngineState.Preload;
	private volatile boolean mReplay;
	// Set when a focus change pauses the running game, so only that game runs again on resume.
	private boolean mFocusPaused;

	public void setRenderer(Renderer renderer)
	{
		mRenderer = renderer;
	}
	
	@Override
	public void run() 
	{		
		// Loop until stopped
		while (!mFinished) 
		{
			// Update time delta
			mTimeSystem.update(mIsGamePaused);
			
			// A reset request is handled at the top of the loop on the engine thread, so reset()
			// runs on the same thread as the other updates.
			if (mReplay)
			{
				mReplay = false;
				reset();
				mEngineState = EngineState.Initialize;
			}
			
			if (mEngineState == EngineState.ReadyRunning)
			{
				// Update input system
				ObjectRegistry.inputSystem.update();
				// Input, screens and events still update while paused, so menus keep working; only
				// the camera and entities freeze.
				if (!mIsGamePaused)
				{
					// Update camera & entities in screen (drawable)
					ObjectRegistry.camera.update();
					ObjectRegistry.entityManager.update();
				}
		
				// Run any other updates (with non running state in) 
				update();
		
				// Update game screens
				ObjectRegistry.screenManager.update();
				
				// Update event for next frame
				ObjectRegistry.eventManager.update();
				
				// Add items to be drawn to screen
				ObjectRegistry.entityManager.scheduleForDraw();
				ObjectRegistry.screenManager.scheduleForDraw();
	
				// Send render request to OpenGL thread
				ObjectRegistry.gameRenderer.waitDrawingComplete();
				ObjectRegistry.renderSystem.swap(mRenderer, ObjectRegistry.camera);
			}
			else if (mEngineState == EngineState.Preload)
			{				
				mIsGamePaused = true;
				preload();
				mEngineState = EngineState.Allocate;
				
				// Load generated textures
				mRenderer.TexturesReady = false;
				mRenderer.requestTextureLoadCallback();
				ObjectRegistry.gameRenderer.unlockDrawQueue();
			}			
			else if (mEngineState == EngineState.Allocate)
			{
				// Allocate waits across iterations until the renderer reports that the textures
				// have loaded, then allocates.
				if (mRenderer.TexturesReady)
				{
					allocate();
					mEngineState = EngineState.AllocateDone;
				}	
			}
			else if (mEngineState == EngineState.AllocateDone)
			{
				mEngineState = EngineState.Initialize;
			}
			else if (mEngineState == EngineState.Initialize)
			{
				initialize();
				mEngineState = EngineState.ReadyWait;
				ObjectRegistry.inputSystem.resetPointers();
			}
			else if (mEngineState == EngineState.Replay)
			{
				reset();
				mEngineState = EngineState.Initialize;
			}
			
			// Does a small sleep here to keep updates at 60 FPS
			long finalDelta = mTimeSystem.getFinalDelta();
			
			if (finalDelta < targetSleepTime)
			{
				try
				{
					// Sleeps for the rest of the frame budget; frames that take longer than the
					// budget are not slept at all.
					Thread.sleep(this.targetSleepTime - finalDelta);
				}
				catch (InterruptedException ie)
				{
				}
			}
			
			// Reset timer
			mTimeSystem.resetTimer();
		}
	}
	
	public abstract void update();
	public abstract void stop();
	public abstract void initialize();
	public abstract void preload();
	public abstract void allocate();
	public abstract void reset();
	
	public void requestReset()
	{
		mReplay = true;
		// mReplay makes the loop call reset() and then re-enter Initialize.
		mEngineState = EngineState.Initialize;
	}
	
	public void stopEngineThread()
	{
		// Stops main game loop
		synchronized (mPauseLock)
		{
			// The pause flag is cleared so the loop is not left in a paused state once mFinished
			// stops it.
			mIsGamePaused = false;
			mFinished = true;
			mPauseLock.notifyAll();
			stop();
		}
	}
	
	public void pauseGame()
	{
		synchronized (mPauseLock)
		{
			mIsGamePaused = true;
			mPauseLock.notifyAll();
		}
		
	}
	
	public void pauseFromFocusChange()
	{
		if (mEngineState == EngineState.ReadyRunning)
		{
			DebugLog.e("EngineThread", "Game Paused");
			mEngineState = EngineState.ReadyWait;
			mFocusPaused = true;
		}
	}

	public void resumeGame()
	{
		synchronized (mPauseLock)
		{
			mIsGamePaused = false;
			mPauseLock.notifyAll();

			// Reset pointers
			if (ObjectRegistry.inputSystem != null)
			{
				ObjectRegistry.inputSystem.resetPointers();
			}			
		}
	}
	
	public void resumeFromFocusChange()
	{
		DebugLog.e("EngineThread", "resumeFromFocusChange");
		// Textures are flagged for reload, and a game that the focus change paused goes straight
		// back to ReadyRunning without waiting for TexturesReady; any other state is kept.
		ObjectRegistry.libraryPrimative.flagAllForReload();
		
		// Load textures
		mRenderer.TexturesReady = false;
		mRenderer.requestTextureLoadCallback();
		if (mFocusPaused)
		{
			mFocusPaused = false;
			mEngineState = EngineState.ReadyRunning;
		}
	}
	
	public boolean isPaused()
	{
		return mIsGamePaused;
	}
}
