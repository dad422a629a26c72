/*
 * Robolectric tests of GameRenderer against a stub GL. They cover texture loading on the next
 * frame, reloading under new names, per-frame conversion of world and screen positions, and
 * waitDrawingComplete unblocking. setUp gives the registry and the camera a scale of 2 and an
 * 800×480 view with the camera at x = 5. It then runs the surface create and change callbacks
 * before any frame.
 */
package com.calmelia.aslengine.Graphics;

import static org.junit.Assert.*;

import android.graphics.Canvas;

import java.io.DataInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Entity.CameraEntity;
import com.calmelia.aslengine.Utility.TFixedSizeArray;
import com.calmelia.basedefensefree.R;
import com.calmelia.stubs.StubGL;

@RunWith(RobolectricTestRunner.class)
public class GameRendererTest
{
	/** Records the position it is drawn at, then moves it, as DrawableNumber does. */
	static class Probe extends Drawable
	{
		final StringBuilder log;
		final String name;

		Probe(StringBuilder log, String name)
		{
			this.log = log;
			this.name = name;
		}

		public void draw(RenderElement e)
		{
			log.append(name + e.position.X + "," + e.position.Y + "," + e.scaleX + " ");
			// Moving the position shows whether the renderer recomputes it each frame. A reused
			// position would log 1404 on the second frame.
			e.position.X += 1000;
		}

		public void draw(RenderElement e, Canvas c) {}
		public void update() {}
		public void setFlip(boolean h, boolean v) {}
		public void reset() {}
	}

	StubGL gl = new StubGL();
	CameraEntity camera = new CameraEntity();
	GameRenderer renderer;

	@Before
	public void setUp()
	{
		ObjectRegistry.libraryPrimative = new LibraryPrimativeTexture();
		ObjectRegistry.contextParameters = new ContextParameters();
		// The half-view values match the 800×480 surface given to onSurfaceChanged below.
		ObjectRegistry.contextParameters.gameScale = camera.GameScale = 2;
		ObjectRegistry.contextParameters.halfViewWidth = 400;
		ObjectRegistry.contextParameters.halfViewHeight = 240;
		camera.position.setVector(5, 0, 0);
		renderer = new GameRenderer(RuntimeEnvironment.getApplication(), null, false);
		// The surface callbacks run in GL order, create then change, before any frame is drawn.
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 800, 480);
	}

	/** Width and height from the PNG's header. */
	static int[] pngSize(int id) throws Exception
	{
		// A PNG starts with an 8-byte signature and the IHDR chunk's length and type (4 bytes
		// each). Skipping 16 bytes therefore reaches width and height, stored as big-endian ints
		// that readInt reads.
		try (DataInputStream in = new DataInputStream(RuntimeEnvironment.getApplication().getResources().openRawResource(id)))
		{
			in.skipBytes(16);
			return new int[] { in.readInt(), in.readInt() };
		}
	}

	@Test
	public void loadsOneTexturePerResourceOnTheNextFrameThenReportsReady() throws Exception
	{
		PrimativeTexture logo = (PrimativeTexture) ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.asl_logo);
		// Allocating the same resource twice returns the same texture object.
		assertSame(logo, ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.asl_logo));
		PrimativeTexture sun = (PrimativeTexture) ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.sun);

		// Requesting a load clears the ready flag; loading itself waits for the next onDrawFrame.
		renderer.TexturesReady = true;
		renderer.requestTextureLoadCallback();
		assertFalse(renderer.TexturesReady);
		assertFalse(logo.loaded);

		renderer.onDrawFrame(gl);
		assertTrue(renderer.TexturesReady);
		assertTrue(logo.loaded && sun.loaded);
		// Each texture gets its own GL name.
		assertNotEquals(logo.name, sun.name);
		int[] size = pngSize(R.drawable.asl_logo);
		assertEquals(size[0], logo.width);
		assertEquals(size[1], logo.height);
	}

	@Test
	public void flaggedTexturesLoadAgainUnderANewName()
	{
		PrimativeTexture logo = (PrimativeTexture) ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.asl_logo);
		renderer.requestTextureLoadCallback();
		renderer.onDrawFrame(gl);
		int name = logo.name;

		// Flagging marks every texture unloaded; the next frame loads it again and gives it a
		// fresh name.
		ObjectRegistry.libraryPrimative.flagAllForReload();
		assertFalse(logo.loaded);
		renderer.requestTextureLoadCallback();
		renderer.onDrawFrame(gl);
		assertTrue(logo.loaded && renderer.TexturesReady);
		assertNotEquals(name, logo.name);
	}

	@Test
	public void eachFrameDrawsEveryElementInOrderConvertedOnce()
	{
		StringBuilder log = new StringBuilder();
		TFixedSizeArray<RenderElement> queue = new TFixedSizeArray<RenderElement>(2);
		RenderElement world = new RenderElement(), screen = new RenderElement();
		world.image = new Probe(log, "w");
		world.position.setVector(15, 20, 0);
		screen.image = new Probe(log, "s");
		screen.isScreenSpace = true;
		screen.position.setVector(100, 50, 0);
		world.scaledHalfWidth = screen.scaledHalfWidth = 8;
		world.scaledHalfHeight = screen.scaledHalfHeight = 4;
		queue.add(world);
		queue.add(screen);

		// Two frames from one queue: the log must hold the same frame twice, so positions are
		// converted from the element each time.
		renderer.setDrawQueue(queue, camera);
		renderer.onDrawFrame(gl);
		renderer.onDrawFrame(gl);
		// World: 400 + (15 - 5) * 2 - 8 * 2 and 240 + 20 * 2 - 4 * 2; screen: 100 - 16 and 50 - 8.
		String frame = "w404.0,272.0,2.0 s84.0,42.0,2.0 ";
		// scaleX is logged as 2.0 for both, which is the game scale from setUp.
		assertEquals(frame + frame, log.toString());
	}

	@Test
	public void waitDrawingCompleteReturnsAfterTheQueueIsDrawnOrOnPause() throws Exception
	{
		// Round 0 releases the waiter by drawing the queue; round 1 releases it with onPause.
		for (int round = 0; round < 2; round++)
		{
			renderer.setDrawQueue(new TFixedSizeArray<RenderElement>(1), camera);
			Thread waiter = new Thread(renderer::waitDrawingComplete);
			waiter.start();
			waiter.join(300);
			// After 300 ms the waiter must still be blocked, because nothing has been drawn yet.
			assertTrue(waiter.isAlive());
			if (round == 0)
			{
				renderer.onDrawFrame(gl);
			}
			else
			{
				renderer.onPause();
			}
			// Joins for up to 2 s, then the waiter must have returned.
			waiter.join(2000);
			assertFalse(waiter.isAlive());
		}
	}
}
