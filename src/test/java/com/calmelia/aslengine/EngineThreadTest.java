/*
 * Robolectric test of EngineThread's focus handling. Pausing then resuming leaves Allocate and
 * ReadyWait as they were. ReadyRunning drops to ReadyWait on pause and comes back on resume.
 */
package com.calmelia.aslengine;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.calmelia.aslengine.EngineThread.EngineState;
import com.calmelia.aslengine.Graphics.GameRenderer;
import com.calmelia.aslengine.Graphics.LibraryPrimativeTexture;

@RunWith(RobolectricTestRunner.class)
public class EngineThreadTest
{
	/**
	 * All hooks are empty, so only the base class's state handling is exercised.
	 */
	static class Idle extends EngineThread
	{
		public void update() {}
		public void stop() {}
		public void initialize() {}
		public void preload() {}
		public void allocate() {}
		public void reset() {}
	}

	@Test
	public void focusRegainedRunsOnlyTheGameThatWasRunning()
	{
		// The renderer made below is given a fresh texture library in the shared registry.
		ObjectRegistry.libraryPrimative = new LibraryPrimativeTexture();
		EngineThread engine = new Idle();
		GameRenderer renderer = new GameRenderer(RuntimeEnvironment.getApplication(), null, false);
		engine.setRenderer(renderer);
		// Still allocating, or waiting for the logo to hand over: the state is kept.
		for (EngineState state : new EngineState[] { EngineState.Allocate, EngineState.ReadyWait })
		{
			engine.mEngineState = state;
			engine.pauseFromFocusChange();
			engine.resumeFromFocusChange();
			assertEquals(state, engine.mEngineState);
		}
		engine.mEngineState = EngineState.ReadyRunning;
		engine.pauseFromFocusChange();
		assertEquals(EngineState.ReadyWait, engine.mEngineState);
		engine.resumeFromFocusChange();
		assertEquals(EngineState.ReadyRunning, engine.mEngineState);
		// Resuming does not, on its own, mark the renderer's textures ready.
		assertFalse(renderer.TexturesReady);
	}
}
