/*
 * Holds process-wide static references to the activity, context, database, object pools, asset
 * libraries, views, engine parts, systems and threads, so any code can reach them without passing
 * them around. Fields start null and are assigned elsewhere; nothing here creates them.
 * checkValues is the one guard: it confirms that two required settings and five of these
 * references are present and throws otherwise, so it belongs after setup and before the engine
 * relies on them.
 */
package com.calmelia.aslengine;

import android.app.Activity;
import android.content.Context;

import com.calmelia.aslengine.Database.GameDatabase;
import com.calmelia.aslengine.Entity.CameraEntity;
import com.calmelia.aslengine.Events.EventManager;
import com.calmelia.aslengine.Graphics.ContextParameters;
import com.calmelia.aslengine.Graphics.GLSurfaceView;
import com.calmelia.aslengine.Graphics.Grid;
import com.calmelia.aslengine.Graphics.LibraryDrawableAnimation;
import com.calmelia.aslengine.Graphics.LibraryDrawableImage;
import com.calmelia.aslengine.Graphics.LibraryPrimative;
import com.calmelia.aslengine.Graphics.RenderSystem;
import com.calmelia.aslengine.Graphics.Renderer;
import com.calmelia.aslengine.Input.InputSystem;
import com.calmelia.aslengine.Physics.PhysicsSystem;
import com.calmelia.aslengine.Screens.ScreenManager;
import com.calmelia.aslengine.Sound.LibrarySound;
import com.calmelia.aslengine.Sound.SoundSystem;
import com.calmelia.aslengine.Utility.FramesPerSecond;
import com.calmelia.aslengine.Utility.ObjectManager;
import com.calmelia.aslengine.Utility.TimeSystem;
import com.calmelia.aslengine.VibrationSystem.VibrationSystem;

/*
 * Singleton objects to register throughout the program
 */
public class ObjectRegistry {
	// Activity
	public static Activity gameActivity;
	public static Context context;

	// Pools and database
	public static SuperPool superPool;
	/**
	 * SuperPool reads its preload counts from this database and writes peak usage back to it, so
	 * it must be set before any pool is sized from a stored count.
	 */
	public static GameDatabase gameDatabase;
	
	// Object Libraries
	public static LibraryDrawableAnimation libraryAnimation;
	public static LibraryDrawableImage libraryDrawableImage;
	public static LibraryPrimative libraryPrimative;
	public static LibrarySound soundLibrary;

	// Views
	public static GLSurfaceView glSurfaceView;
	public static Renderer gameRenderer;
	public static ContextParameters contextParameters;
	
	// Engine
	public static Engine engine;
	public static CameraEntity camera;
	public static ScreenManager screenManager;
	public static EngineThread engineThread;
	public static Grid grid;
	public static FramesPerSecond updatesPerSecond;

	// Events and entities
	public static EventManager eventManager;
	public static ObjectManager entityManager;

	// Systems
	public static TimeSystem timeSystem;
	public static InputSystem inputSystem;
	public static RenderSystem renderSystem;
	public static PhysicsSystem physicsSystem;
	public static SoundSystem soundSystem;

	// Threads
	public static LoadThread loadthread;
	public static FramesPerSecond framesPerSecond;
	
	// Vibration
	public static VibrationSystem vibrationSystem;
	
	/**
	 * Checks run in a fixed order and stop at the first failure: both settings must be non-empty,
	 * then context, entityManager, superPool, gameDatabase and soundSystem must be non-null. Each
	 * failure throws NullPointerException, even for an empty string, and its message names the
	 * missing item. Other fields are not checked and may still be null after this passes.
	 */
	public static void checkValues()
	{
		// Ensure required properties are specified
		if (aslengineSettings.GameName.length() == 0)
			throw new NullPointerException("aslengineSettings: GameName needs to be set.");	
		if (aslengineSettings.Platform.length() == 0)
			throw new NullPointerException("aslengineSettings: Platform needs to be set.");
		if (context == null)
			throw new NullPointerException("ObjectRegistry: context is null and needs to be set.");
		if (entityManager == null)
			throw new NullPointerException("ObjectRegistry: entityManager is null and needs to be set.");
		if (superPool == null)
			throw new NullPointerException("ObjectRegistry: superPool is null and needs to be set.");	
		if (gameDatabase == null)
			throw new NullPointerException("ObjectRegistry: gameDatabase is null and needs to be set.");		
		if (soundSystem == null)
			throw new NullPointerException("ObjectRegistry: soundSystem is null and needs to be set.");
	}
}
