package com.calmelia.aslengine.Utility;

/**
 * Counts milliseconds only while update() is called; once elapsed reaches the period it stays up
 * until reset().
 */
public class Timer
{
	private long mPeriod;
	private long mElapsed;

	public Timer()
	{
	}

	public Timer(long ms)
	{
		mPeriod = ms;
	}

	// Changes the period only; the elapsed time runs on.
	public void set(long ms)
	{
		mPeriod = ms;
	}

	public void reset()
	{
		mElapsed = 0;
	}

	// Adds the latest frame's length from the shared clock.
	public void update()
	{
		mElapsed += TimeSystem.frameDelta;
	}

	/**
	 * With no period set it is 0, so a Timer built with no argument reads as up before any update.
	 */
	public boolean isTimeUp()
	{
		return mElapsed >= mPeriod;
	}

	public long getElapsed()
	{
		return mElapsed;
	}

	public void setElapsed(long ms)
	{
		mElapsed = ms;
	}
}
