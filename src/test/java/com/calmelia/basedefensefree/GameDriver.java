package com.calmelia.basedefensefree;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Entity.Entity;
import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.Graphics.DrawableNumber;
import com.calmelia.aslengine.Graphics.GameRenderer;
import com.calmelia.aslengine.Graphics.PrimativeImage;
import com.calmelia.aslengine.Graphics.PrimativeQuad;
import com.calmelia.aslengine.Graphics.PrimativeTexture;
import com.calmelia.aslengine.Graphics.RenderElement;
import com.calmelia.aslengine.Input.InputSystem;
import com.calmelia.aslengine.Input.TouchInput;
import com.calmelia.aslengine.Screens.Screen;
import com.calmelia.aslengine.Utility.LinkedListNode;
import com.calmelia.aslengine.Utility.TFixedSizeArray;
import com.calmelia.basedefensefree.Entity.MyEntityManager;
import com.calmelia.stubs.StubGL;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.robolectric.Robolectric;

/**
 * Starts MissileActivity under Robolectric and plays the GL thread's part with the GL stand-in:
 * surface created and changed, then a frame about every 16 ms. Waiting idles the main looper, so
 * the activity's handlers run.
 */
public class GameDriver
{
	public final MissileActivity activity;
	/**
	 * Written by the test thread in stop and read by the GL thread loop.
	 */
	private volatile boolean mRunning = true;
	private final Thread mGLThread;

	public GameDriver()
	{
		// setup takes the activity through create, start and resume.
		activity = Robolectric.buildActivity(MissileActivity.class).setup().get();
		final GameRenderer renderer = (GameRenderer) ObjectRegistry.gameRenderer;
		final StubGL gl = new StubGL();
		// The surface callbacks run once, on the test thread, before the frame loop starts.
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, ObjectRegistry.contextParameters.viewWidth, ObjectRegistry.contextParameters.viewHeight);
		mGLThread = new Thread(() -> {
			while (mRunning)
			{
				renderer.onDrawFrame(gl);
				// About 60 frames a second.
				SystemClock.sleep(16);
			}
		}, "GLThread");
		mGLThread.start();
	}

	public void waitMs(long ms)
	{
		waitFor(() -> false, ms);
	}

	/** Idles the main looper until the condition holds or the time is up; returns the condition. */
	public boolean waitFor(BooleanSupplier condition, long timeoutMs)
	{
		// The timeout uses the wall clock because the GL thread runs in real time.
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end)
		{
			// Runs the main looper's pending tasks, where the activity's handlers post their work.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			SystemClock.sleep(10);
		}
		// One last idle and check after the deadline, so a condition met during the final sleep
		// still counts.
		shadowOf(Looper.getMainLooper()).idle();
		return condition.getAsBoolean();
	}

	/** Waits until the game reaches the menu after the logo. */
	public boolean waitForMenu()
	{
		return waitFor(() -> GameInfo.menuScreen != null && GameInfo.menuScreen.isActive(), 20000);
	}

	/**
	 * A tap at view pixels (x, y), y measured from the top as Android gives it. The finger is held
	 * until the engine has seen it down, and released until it has seen it up.
	 */
	public void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The results of both waits are ignored: a tap the engine misses goes unreported here.
		waitFor(() -> engineSeesDown(), 5000);
		touch(MotionEvent.ACTION_UP, x, y);
		waitFor(() -> !engineSeesDown(), 5000);
		waitMs(50);
	}

	/** A tap at the world point (x, y), centred game units with y up. */
	public void tapWorld(float x, float y)
	{
		float scale = ObjectRegistry.camera.GameScale;
		// View y grows downward, so world y is subtracted; with scale 2 and a 800x480 view, world
		// (10, 20) is view (420, 200).
		tap(ObjectRegistry.contextParameters.halfViewWidth + x * scale, ObjectRegistry.contextParameters.halfViewHeight - y * scale);
	}

	/** True once the engine's input update has seen the first pointer down. */
	/** The enemy missile nearest the ground, or null when none flies. */
	public Entity lowestEnemyMissile()
	{
		MyEntityManager entities = (MyEntityManager) ObjectRegistry.entityManager;
		Entity lowest = null;
		// The missile list is walked under the manager's lock, so code holding that lock cannot
		// change it mid-walk.
		synchronized (entities)
		{
			for (LinkedListNode node = entities.enemyMissiles.getRoot(); node != null; node = node.Next)
			{
				Entity missile = (Entity) node.object;
				if (lowest == null || missile.position.Y < lowest.position.Y)
					lowest = missile;
			}
		}
		return lowest;
	}

	/**
	 * Taps where the lowest enemy missile will be when a player missile from the launch point
	 * (0, -250) reaches it, as a player aims; false when no enemy missile flies.
	 */
	public boolean aim()
	{
		Entity m = lowestEnemyMissile();
		if (m == null)
			return false;
		// t is refined three times: 0.15 s plus the flight from (0, -250) to the predicted point;
		// a still missile at (0, 250) with speed 500 gives t = 0.15 + 500 / 500 = 1.15.
		float x = m.position.X, y = m.position.Y, t = 0.15f;
		for (int i = 0; i < 3; i++)
			t = 0.15f + (float) Math.hypot(x + m.velocityX * t, y + m.velocityY * t + 250) / GameInfo.PlayerMissileSpeed.getEffectValue();
		tapWorld(x + m.velocityX * t, y + m.velocityY * t);
		return true;
	}

	@SuppressWarnings("unchecked")
	public boolean engineSeesDown()
	{
		TFixedSizeArray<TouchInput> seen = (TFixedSizeArray<TouchInput>) field(ObjectRegistry.inputSystem, InputSystem.class, "pointersBuffer");
		// Only the first pointer is checked, the one tap uses.
		return seen.get(0).isDown;
	}

	public void touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		// The event is recycled once dispatch returns.
		event.recycle();
	}

	public void back()
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// 80 ms for the key to be handled.
		waitMs(80);
	}

	/** Taps the centre of a texture, by its resource name, once a frame draws it visibly. */
	public void tapTexture(String name)
	{
		// An array holder, so the lambda can hand its result out.
		float[][] centre = new float[1][];
		waitFor(() -> (centre[0] = readDrawn(queue -> {
			RenderElement e = visibleElement(queue, name);
			// The drawn element has its origin at the bottom left; with a view height of 480, an
			// element at y 100 and height 40 is tapped at y 480 - 100 - 20 = 360.
			return e == null ? null : new float[] { e.position.X + e.width * e.scaleX / 2, ObjectRegistry.contextParameters.viewHeight - e.position.Y - e.height * e.scaleY / 2 };
		})) != null, 5000);
		// If nothing draws the texture within 5 s, centre[0] stays null and this throws.
		tap(centre[0][0], centre[0][1]);
	}

	public RenderElement find(String name)
	{
		return readDrawn(queue -> visibleElement(queue, name));
	}

	private RenderElement visibleElement(TFixedSizeArray<RenderElement> queue, String name)
	{
		for (int i = 0; queue != null && i < queue.getCount(); i++)
		{
			if (visible(queue.get(i)) && name.equals(nameOf(queue.get(i))))
				return queue.get(i);
		}
		return null;
	}

	public boolean drawn(String name)
	{
		return find(name) != null;
	}

	/**
	 * Reads the renderer's queue once it has been drawn (and so converted to view pixels), under
	 * the renderer's lock, which keeps it from being swapped meanwhile.
	 */
	@SuppressWarnings("unchecked")
	private <T> T readDrawn(Function<TFixedSizeArray<RenderElement>, T> read)
	{
		long end = System.currentTimeMillis() + 2000;
		while (true)
		{
			synchronized (ObjectRegistry.gameRenderer)
			{
				// After 2 s the queue is read drawn or not, so no caller blocks much longer.
				if ((Boolean) field(ObjectRegistry.gameRenderer, GameRenderer.class, "mDrawn") || System.currentTimeMillis() > end)
					return read.apply((TFixedSizeArray<RenderElement>) field(ObjectRegistry.gameRenderer, GameRenderer.class, "mQueue"));
			}
			SystemClock.sleep(2);
		}
	}

	/** Fully transparent or zero-scaled elements are drawn but not seen. */
	private static boolean visible(RenderElement e)
	{
		// color[3] is alpha.
		return e.color.color[3] > 0 && e.scaleX != 0 && e.scaleY != 0;
	}

	private String nameOf(RenderElement e)
	{
		if (e.image instanceof DrawableNumber)
			return "number " + (int) ((DrawableNumber) e.image).getNumber();
		PrimativeImage image = e.image instanceof DrawableImage ? ((DrawableImage) e.image).mImage : null;
		// A quad names the texture it wraps.
		if (image instanceof PrimativeQuad)
			image = ((PrimativeQuad) image).mTexture;
		// A resource of -1 marks a texture with no resource name.
		if (image instanceof PrimativeTexture && ((PrimativeTexture) image).resource != -1)
			return activity.getResources().getResourceEntryName(((PrimativeTexture) image).resource);
		return "quad";
	}

	static Object field(Object target, Class<?> type, String name)
	{
		try
		{
			// A null target reads a static field.
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(target);
		}
		catch (ReflectiveOperationException e)
		{
			// Wrapped unchecked, so the lambdas calling this declare nothing.
			throw new RuntimeException(e);
		}
	}

	/** The game state, the active screens, the counters and what the last frame drew visibly. */
	public String show()
	{
		StringBuilder s = new StringBuilder("state " + GameInfo.CurrentGameState + "\nscreens");
		for (Field f : GameInfo.class.getFields())
		{
			Object screen = field(null, GameInfo.class, f.getName());
			if (screen instanceof Screen && ((Screen) screen).isActive())
				s.append(' ').append(f.getName());
		}
		s.append("\nnight ").append(GameInfo.NightCount).append(" score ").append(GameInfo.TotalScore)
			.append(" cities ").append(GameInfo.CurrentCities).append(" repair ").append(GameInfo.CurrentRepairPoints)
			.append(" missiles ").append(field(GameInfo.hudScreen, GameInfo.hudScreen.getClass(), "playerMissileCount")).append('\n');
		s.append(readDrawn((TFixedSizeArray<RenderElement> queue) -> {
			StringBuilder q = new StringBuilder();
			for (int i = 0; queue != null && i < queue.getCount(); i++)
			{
				RenderElement e = queue.get(i);
				if (visible(e))
					q.append(String.format("  %s %.0f,%.0f%n", nameOf(e), e.position.X, e.position.Y));
			}
			return q.toString();
		}));
		return s.toString();
	}

	public void stop()
	{
		// The flag stops the frame loop; the engine and load threads are stopped next, then the GL
		// thread is given at most 1 s to end.
		mRunning = false;
		ObjectRegistry.engine.stopEngine();
		ObjectRegistry.loadthread.stopThread();
		try
		{
			mGLThread.join(1000);
		}
		catch (InterruptedException e)
		{
		}
	}
}
