/*
 * Sets up the engine's shared registry and drives its two worker threads. bootstrap1 builds the
 * camera, screen parameters, render system, libraries, input, sound, renderer, pool and a 2x2
 * sprite grid, then starts the load thread. bootstrap2 runs the subclass onBootstrap, builds
 * physics, screens, events and timing, and hands the renderer to the given EngineThread. start,
 * reached through onRendererReady, launches that thread on the first call and resumes it
 * afterwards, while the toggle methods hand control between the load thread and the engine thread,
 * including which TimeSystem the registry exposes.
 */
package com.calmelia.aslengine;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.calmelia.aslengine.Entity.CameraEntity;
import com.calmelia.aslengine.Events.EventManager;
import com.calmelia.aslengine.Graphics.ContextParameters;
import com.calmelia.aslengine.Graphics.GameRenderSystem;
import com.calmelia.aslengine.Graphics.GameRenderer;
import com.calmelia.aslengine.Graphics.Grid;
import com.calmelia.aslengine.Graphics.LibraryDrawableAnimation;
import com.calmelia.aslengine.Graphics.LibraryDrawableImage;
import com.calmelia.aslengine.Graphics.LibraryPrimativeTexture;
import com.calmelia.aslengine.Graphics.RenderPartner;
import com.calmelia.aslengine.Input.InputSystem;
import com.calmelia.aslengine.Physics.PhysicsSystem;
import com.calmelia.aslengine.Screens.ScreenManager;
import com.calmelia.aslengine.Sound.LibrarySound;
import com.calmelia.aslengine.Sound.SoundSystem;
import com.calmelia.aslengine.Utility.DebugLog;
import com.calmelia.aslengine.Utility.FramesPerSecond;
import com.calmelia.aslengine.Utility.TimeSystem;
import com.calmelia.aslengine.VibrationSystem.VibrationSystem;

public abstract class Engine extends RenderPartner
{
	private Thread mLoad;
	private Thread mEngine;
	public Object lock = new Object();

	private EngineThread mEngineThread;
	/**
	 * False until start first launches the engine thread; later start calls only resume it.
	 */
	private boolean mRunning = false;

	public Engine(Context context)
	{
		ObjectRegistry.context = context;
	}

	public void bootstrap1(DisplayMetrics dm)
	{
		// The camera and context parameters are created first because setViewSize below writes
		// into both.
		ObjectRegistry.camera = new CameraEntity();
		ObjectRegistry.contextParameters = new ContextParameters();
		ObjectRegistry.contextParameters.density = dm.density;
		// Any density above 1.0 gives 2 and anything else gives 1: density 1.5 gives 2, density
		// 1.0 gives 1.
		ObjectRegistry.contextParameters.densityScale = (ObjectRegistry.contextParameters.density > 1.0f) ? 2 : 1;		 

		setViewSize(dm.widthPixels, dm.heightPixels);

		ObjectRegistry.renderSystem = new GameRenderSystem();

		ObjectRegistry.libraryPrimative = new LibraryPrimativeTexture();
		ObjectRegistry.libraryAnimation = new LibraryDrawableAnimation();
		ObjectRegistry.libraryDrawableImage = new LibraryDrawableImage();
		
		ObjectRegistry.inputSystem = new InputSystem();
		ObjectRegistry.framesPerSecond = new FramesPerSecond();
		ObjectRegistry.updatesPerSecond = new FramesPerSecond();
		
		ObjectRegistry.vibrationSystem = new VibrationSystem(ObjectRegistry.context);
		ObjectRegistry.soundSystem = new SoundSystem(ObjectRegistry.context);

		ObjectRegistry.gameRenderer = new GameRenderer(ObjectRegistry.context, this, false);
		ObjectRegistry.superPool = new SuperPool();
		ObjectRegistry.engine = this;
				
		float halfSpriteSize = aslengineSettings.SPRITE_SIZE / 2.0f;

		// A 2x2 grid whose four corners lie at plus or minus halfSpriteSize, forming a square of
		// side SPRITE_SIZE centred on the origin.
		ObjectRegistry.grid = new Grid(2, 2, false);
		
		// left, up
		ObjectRegistry.grid.set(0, 0, -halfSpriteSize, -halfSpriteSize, 	0f, 0f, 1.0f, null); 
		// right, up
		ObjectRegistry.grid.set(1, 0,  halfSpriteSize, -halfSpriteSize, 	0f, 1f, 1.0f, null); 
		// left, down
		ObjectRegistry.grid.set(0, 1, -halfSpriteSize,  halfSpriteSize, 	0f, 0f, 0.0f, null); 
		// right, down
		ObjectRegistry.grid.set(1, 1,  halfSpriteSize,  halfSpriteSize, 	0f, 1f, 0.0f, null); 
		
		ObjectRegistry.loadthread = new LoadThread();
		mLoad = new Thread(ObjectRegistry.loadthread);
		mLoad.setName("LoadThread");
		// LoadThread starts with mPaused true, so this thread only sleeps in one-second steps
		// until startFromPreload or resume is called.
		mLoad.start();
		
		DebugLog.e("Engine", "Bootstrap1 done!");
	}
	
	/**
	 * Needs bootstrap1 to have created contextParameters and camera.
	 */
	public static void setViewSize(int width, int height)
	{
		ObjectRegistry.contextParameters.viewWidth = width;
		ObjectRegistry.contextParameters.viewHeight = height;		
		ObjectRegistry.contextParameters.halfViewWidth = width / 2.0f;
		ObjectRegistry.contextParameters.halfViewHeight = height / 2.0f;
		
		// Swap game width and height if landscape
		ObjectRegistry.contextParameters.gameWidth = aslengineSettings.isLandscape ? aslengineSettings.DefaultDisplayHeight : aslengineSettings.DefaultDisplayWidth;
		ObjectRegistry.contextParameters.gameHeight = aslengineSettings.isLandscape ? aslengineSettings.DefaultDisplayWidth : aslengineSettings.DefaultDisplayHeight;
		ObjectRegistry.contextParameters.viewRatio = ObjectRegistry.contextParameters.viewWidth / (float)ObjectRegistry.contextParameters.viewHeight;					
		ObjectRegistry.contextParameters.viewScaleX = ObjectRegistry.contextParameters.viewWidth / (float)ObjectRegistry.contextParameters.gameWidth;
		ObjectRegistry.contextParameters.viewScaleY = ObjectRegistry.contextParameters.viewHeight / (float)ObjectRegistry.contextParameters.gameHeight;
		// Taking the smaller scale fits the whole game area on screen, and the other axis shows
		// extra game units. For example, a 1080x1920 view with a 480x800 game area gives scales
		// 2.25 and 2.4, so gameScale is 2.25, viewWidthInGame 480 and viewHeightInGame 853 after
		// truncation.
		ObjectRegistry.contextParameters.gameScale = (ObjectRegistry.contextParameters.viewScaleX < ObjectRegistry.contextParameters.viewScaleY) ? ObjectRegistry.contextParameters.viewScaleX : ObjectRegistry.contextParameters.viewScaleY;
		
		// The view width and height in game units
		ObjectRegistry.contextParameters.viewWidthInGame = (int)(ObjectRegistry.contextParameters.viewWidth / ObjectRegistry.contextParameters.gameScale);
		ObjectRegistry.contextParameters.viewHeightInGame = (int)(ObjectRegistry.contextParameters.viewHeight / ObjectRegistry.contextParameters.gameScale);
		
		ObjectRegistry.contextParameters.halfViewWidthInGame = ObjectRegistry.contextParameters.viewWidthInGame / 2.0f;
		ObjectRegistry.contextParameters.halfViewHeightInGame = ObjectRegistry.contextParameters.viewHeightInGame / 2.0f;
				
		ObjectRegistry.camera.GameScale = ObjectRegistry.contextParameters.gameScale;
		ObjectRegistry.camera.setViewSize(ObjectRegistry.contextParameters.viewWidth,ObjectRegistry.contextParameters.viewHeight);
	}
	
	public abstract void onBootstrap();
		
	public void bootstrap2(EngineThread engineThread)
	{
		// The subclass hook runs before physics, screens, events, timing and sound are created
		// here.
		onBootstrap();

		ObjectRegistry.physicsSystem = new PhysicsSystem();

		ObjectRegistry.screenManager = new ScreenManager();
		ObjectRegistry.eventManager = new EventManager();
		ObjectRegistry.timeSystem = new TimeSystem();
		ObjectRegistry.soundLibrary = new LibrarySound();
		ObjectRegistry.soundSystem = new SoundSystem(ObjectRegistry.context);
		
		ObjectRegistry.engineThread = engineThread;
		
        // Set windows rotation
        WindowManager winMgr = (WindowManager) ObjectRegistry.context.getSystemService(Context.WINDOW_SERVICE);
        // The default display's rotation is handed to the input system.
        int windowRotation = winMgr.getDefaultDisplay().getOrientation();
        ObjectRegistry.inputSystem.setScreenRotation(windowRotation);

        mEngineThread = engineThread;
		// The renderer must be set before the engine thread runs, since its Preload state calls
		// mRenderer directly.
		mEngineThread.setRenderer(ObjectRegistry.gameRenderer);
		
		ObjectRegistry.checkValues();
		ObjectRegistry.gameRenderer.requestCallback();

        DebugLog.e("Engine", "Bootstrap2 done!");
	}
	
	/**
	 * Needs bootstrap2 to have set mEngineThread. The first call launches it on a new thread; any
	 * later call resumes the game instead.
	 */
	public void start()
	{
		if (!mRunning)
		{
			DebugLog.e("aslengine", "Start!");
			
			// Collect garbage before starting
			Runtime r = Runtime.getRuntime();
			r.gc();
		
			mEngine = new Thread(mEngineThread);
			mEngine.setName("EngineThread");
			mEngine.start();
			mRunning = true;
		}
		else
		{
			mEngineThread.resumeGame();
		}
	}
	
	
	public void stopEngine()
	{
		// If engine thread is not created - don't try and stop
		if (mEngineThread != null)
		{
			mEngineThread.stopEngineThread();			
		}
	}
	
	public boolean isPaused() 
	{
		// Reports false until bootstrap2 has set the engine thread.
		if (mEngineThread != null)
		{
			return mEngineThread.isPaused();
		}		
		return false;
	}

	public void pauseFromFocusChange()
	{
		if (mEngineThread != null)
		{
			mEngineThread.pauseFromFocusChange();
		}
	}
	
	public void resumeFromFocusChange()
	{		
		if (mEngineThread != null)
		{
			mEngineThread.resumeFromFocusChange();
		}
	}
	
	public void resumeFromPausedGame()
	{		
		if (mEngineThread != null)
		{
			mEngineThread.resumeGame();
		}
	}
	
	/*
	 * Called back when the renderer is ready; starts the engine
	 */
	@Override
	public void onRendererReady()
	{
		start();
	}
	
	public boolean isRunning()
	{
		return mRunning;
	}
	
	public void requestReset()
	{
		// requestReset and reset have no null check and need bootstrap2 to have run first.
		mEngineThread.requestReset();
	}
	
	public void reset()
	{
		mEngineThread.reset();
	}
	
	public void toggleEngineThread()
	{
		// Hands control to the engine thread: the load thread goes to Wait, the engine thread
		// jumps straight to ReadyRunning from whatever state it was in, and the registry's time
		// system switches to the engine thread's before the game is unpaused.
		ObjectRegistry.loadthread.pause();
		
		ObjectRegistry.engineThread.mEngineState = EngineThread.EngineState.ReadyRunning;
		ObjectRegistry.timeSystem = ObjectRegistry.engineThread.mTimeSystem;
		ObjectRegistry.engineThread.resumeGame();
	}	
	
	public void toggleLoadThread()
	{
		// The reverse hand-over: the load thread goes to Ready and updates and draws its load
		// screen, the engine thread goes to ReadyWait so its loop skips game updates, and the
		// registry's time system switches to the load thread's.
		ObjectRegistry.loadthread.resume();
		
		ObjectRegistry.engineThread.mEngineState = EngineThread.EngineState.ReadyWait;		
		ObjectRegistry.timeSystem = ObjectRegistry.loadthread.mTimeSystem;
		ObjectRegistry.engineThread.pauseGame();		
	}
}
