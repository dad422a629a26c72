package com.calmelia.aslengine.Utility;

/**
 * Frame clock of one thread loop: update() at the top of each iteration, getFinalDelta() before the
 * sleep, resetTimer() at the bottom.
 */
public class TimeSystem
{
	/**
	 * Milliseconds of the latest frame, written by whichever TimeSystem updated last, so Timers keep
	 * running when ObjectRegistry.timeSystem is replaced.
	 */
	public static volatile long frameDelta;

	// Shared ticks: each is up for exactly one frame per period, until resetTimer() re-arms it.
	public Timer timer25 = new Timer(25), timer50 = new Timer(50), timer100 = new Timer(100),
		timer200 = new Timer(200), timer275 = new Timer(275);
	private final Timer[] mTicks = { timer25, timer50, timer100, timer200, timer275 };
	/**
	 * Must list the Timer periods above in the same order, since resetTimer indexes both arrays
	 * together.
	 */
	private static final long[] PERIODS = { 25, 50, 100, 200, 275 };

	// Start of the current frame; 0 before the first update.
	private long mFrameStart;

	/**
	 * The delta is the whole previous frame (work and sleep). Pausing freezes only the camera and
	 * entities, so paused stops neither the delta nor the ticks.
	 */
	public void update(boolean paused)
	{
		// nanoTime is monotonic; dividing gives whole milliseconds.
		long now = System.nanoTime() / 1000000;
		// The first frame reports 0, so nothing jumps by an arbitrary clock value.
		frameDelta = (mFrameStart == 0) ? 0 : now - mFrameStart;
		mFrameStart = now;
		for (Timer t : mTicks)
		{
			t.update();
		}
	}

	// Milliseconds of work since this frame started.
	public long getFinalDelta()
	{
		return System.nanoTime() / 1000000 - mFrameStart;
	}

	// Re-arms the ticks that were up this frame, keeping the overshoot so they stay on average.
	public void resetTimer()
	{
		for (int i = 0; i < mTicks.length; i++)
		{
			if (mTicks[i].isTimeUp())
			{
				// E.g. period 25 with 31 ms elapsed keeps 6 ms, so the next tick comes 19 ms
				// later.
				mTicks[i].setElapsed(mTicks[i].getElapsed() % PERIODS[i]);
			}
		}
	}
}
