package com.calmelia.aslengine;

import com.calmelia.aslengine.Screens.Screen;
import com.calmelia.aslengine.Utility.TimeSystem;

/**
* This is the load/preload thread responsible for the load screen and its texture load states.
*/
public class LoadThread implements Runnable 
{	
	/**
	 * The possible states of the load thread.
	 */
	public enum LoadState
	{
		Preload,
		Allocate,
		Wait,
		Paused,
		Ready
	};

	/**
	 * The mLoadScreen is what gets drawn
	 */
	private Screen mLoadScreen;

	/**
	 * The load state of the load thread.
	 */
	public volatile LoadState loadState = LoadState.Wait;
	
	/**
	 * The mPaused is the boolean for whether or not the load thread is paused.
	 */
	public volatile boolean mPaused = true;

	public volatile boolean mRunning = true;
	
	public TimeSystem mTimeSystem = new TimeSystem();
	
	public void startFromPreload()
	{
		// The global time source is switched to the load thread's TimeSystem before it starts
		// preloading.
		ObjectRegistry.timeSystem = mTimeSystem;
		mPaused = false;
		loadState = LoadState.Preload;
	}
	
	public void setScreen(Screen loadScreen)
	{
		mLoadScreen = loadScreen;
	}
	
	public void resume()
	{
		mPaused = false;
		loadState = LoadState.Ready;
	}
	
	public synchronized void pause()
	{
		mPaused = true;
		loadState = LoadState.Wait;
	}
	
	public void stopThread()
	{
		mRunning = false;
		mPaused = false;
	}
	
	/**
	 * Main loop for the load thread. 
	 */
	public void run() 
	{
		// Loop until stopped
		while (mRunning) 
		{
			if (!mPaused)
			{
				// Update time delta
				mTimeSystem.update(false);
				
				// Update loading screen
				if (loadState == LoadState.Ready)
				{				
					// Synchronized on this, so it is mutually exclusive with the synchronized
					// pause() call.
					synchronized (this)
					{
						if (mLoadScreen != null)
						{
							mLoadScreen.update();
							// An update that hands over to the engine thread pauses this thread,
							// which then draws no more, so only one thread fills and swaps buffers.
							if (mPaused)
								continue;
		
							// Add items to be drawn to screen
							mLoadScreen.scheduleForDraw();
						}				
					}
					
					// Waits for last swap before drawing again
					ObjectRegistry.gameRenderer.waitDrawingComplete();
					ObjectRegistry.renderSystem.swap(ObjectRegistry.gameRenderer, ObjectRegistry.camera);
				}
				else if (loadState == LoadState.Preload)
				{
					if (mLoadScreen != null)
					{
						mLoadScreen.preloadTextures();
					}
					loadState = LoadState.Allocate;
					
					// Load generated textures
					ObjectRegistry.gameRenderer.requestTextureLoadCallback();
					ObjectRegistry.gameRenderer.unlockDrawQueue();
				}			
				else if (loadState == LoadState.Allocate)
				{
					// The thread stays in Allocate, polling each frame, until the renderer reports
					// that the textures are ready.
					if (ObjectRegistry.gameRenderer.TexturesReady)
					{
						if (mLoadScreen != null)
						{
							mLoadScreen.allocate();
						}
						
						loadState = LoadState.Ready;
					}	
				}	
				
				// Does a small sleep here to keep updates at 60 FPS
				long finalDelta = mTimeSystem.getFinalDelta();
				
				// Same 16 ms frame budget as the engine thread, written here as a literal.
				if (finalDelta < 16)
				{
					try
					{
						Thread.sleep(16 - finalDelta);
					}
					catch (InterruptedException ie)
					{
					}
				}
				
				// Reset timer
				mTimeSystem.resetTimer();
			}
			else
			{
				try
				{
					// While paused, the thread polls once a second, so resuming can take up to a
					// second to be noticed.
					Thread.sleep(1000);
				}
				catch (InterruptedException ie)
				{
				}
			}
		}
	}
}
