/*
 * Tests Timer, which adds the static TimeSystem.frameDelta on each update, and the tick timers of
 * TimeSystem.
 */
package com.calmelia.aslengine.Utility;

import static org.junit.Assert.*;

import org.junit.Test;

public class TimerTest
{
	@Test
	public void periodLatchAndReset()
	{
		Timer t = new Timer(100);
		TimeSystem.frameDelta = 60;
		t.update();
		assertFalse(t.isTimeUp());
		t.update();
		// 60 + 60 = 120 reaches the period of 100, and the timer stays up on later updates.
		assertTrue(t.isTimeUp());
		t.update();
		assertTrue(t.isTimeUp());
		t.set(200);
		// set(200) keeps the 180 elapsed, now under the new period.
		assertEquals(180, t.getElapsed());
		assertFalse(t.isTimeUp());
		t.reset();
		assertEquals(0, t.getElapsed());
		assertTrue(new Timer(0).isTimeUp());
	}

	@Test
	public void ticksLastOneFrameAndIgnorePause() throws InterruptedException
	{
		TimeSystem ts = new TimeSystem();
		ts.update(true);
		Thread.sleep(30);
		ts.update(true);
		assertTrue(TimeSystem.frameDelta >= 30);
		assertTrue(ts.timer25.isTimeUp());
		// It reads true twice: the tick lasts until resetTimer.
		assertTrue(ts.timer25.isTimeUp());
		ts.resetTimer();
		assertFalse(ts.timer25.isTimeUp());
	}
}
