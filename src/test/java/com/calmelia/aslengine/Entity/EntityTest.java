/*
 * Tests three things: entity movement from velocity, force and friction with AI actions running;
 * the camera's conversion from screen pixels to world units; and the order in which
 * EntityManagerSimple updates and draws.
 */
package com.calmelia.aslengine.Entity;

import static org.junit.Assert.*;

import org.junit.Test;

import com.calmelia.aslengine.AI.AIAction;
import com.calmelia.aslengine.Utility.TimeSystem;
import com.calmelia.aslengine.Utility.Vector2;

public class EntityTest
{
	/**
	 * With leave set, the action removes itself from its owner and recycles during execute. This
	 * checks that removal in mid-iteration does not skip the next action.
	 */
	static class Step extends AIAction
	{
		int runs;
		boolean leave;

		public void execute()
		{
			runs++;
			if (leave)
			{
				mOwner.removeAIAction(this);
				recycle();
			}
		}
	}

	static class Logged extends UIObject
	{
		final StringBuilder log;
		final String name;

		Logged(StringBuilder log, String name)
		{
			this.log = log;
			this.name = name;
		}

		public void update()
		{
			log.append(name);
		}

		public void scheduleForDraw()
		{
			log.append(name.toUpperCase());
		}
	}

	@Test
	public void movesByVelocityForceAndFrictionAndRunsActions()
	{
		EnvironmentalEntity e = new EnvironmentalEntity();
		Step leave = new Step(), stay = new Step();
		leave.leave = true;
		e.addAIAction(leave);
		e.addAIAction(stay);
		e.velocityX = 10;
		e.frictionX.setBaseValue(0.5f);
		e.forceY = 4;
		// 500 ms is half a second per update.
		TimeSystem.frameDelta = 500;

		// The numbers fit friction scaling the velocity and force adding 4 × 0.5 before moving. On
		// X, velocity 10 becomes 5 and moves 2.5, then 2.5 moves 1.25 more for 3.75. On Y, speed 2
		// moves 1, then 1 again.
		e.update();
		assertEquals(2.5f, e.position.X, 1e-4f);
		assertEquals(1f, e.position.Y, 1e-4f);
		e.update();
		assertEquals(3.75f, e.position.X, 1e-4f);
		// The force lasted one update; the speed it gave stays.
		assertEquals(2f, e.position.Y, 1e-4f);
		// The leaving action ran once and was recycled; the one after it still ran each time.
		assertEquals(1, leave.runs);
		assertFalse(leave.isValid);
		assertEquals(2, stay.runs);

		// Recycling detaches the remaining action from its owner and zeroes the velocity.
		e.recycle();
		assertNull(stay.mOwner);
		assertEquals(0f, e.velocityY, 0f);
	}

	@Test
	public void touchPointBecomesWorldUnits()
	{
		CameraEntity cam = new CameraEntity();
		// Trace with scale 2 and an 800×480 view, whose half is 400×240. X: (500 - 400) / 2 = 50.
		// Y: (140 - 240) / 2 = -50, so screen Y down becomes world Y up.
		cam.GameScale = 2;
		cam.setViewSize(800, 480);
		Vector2 p = new Vector2();
		p.setVector(500, 140);
		cam.getCamToWorld(p);
		assertEquals(50f, p.X, 1e-4f);
		assertEquals(-50f, p.Y, 1e-4f);
	}

	@Test
	public void screenListRunsInOrderAndLosesRecycledObjects()
	{
		StringBuilder log = new StringBuilder();
		EntityManagerSimple list = new EntityManagerSimple();
		Logged a = new Logged(log, "a"), b = new Logged(log, "b"), c = new Logged(log, "c");
		list.add(a);
		list.add(b);
		list.add(c);
		list.update();
		list.scheduleForDraw();
		b.recycle();
		list.update();
		// Updates run in insertion order (abc), draws follow (ABC), and after b is recycled the
		// next update runs only a and c.
		assertEquals("abcABCac", log.toString());

		// Recycling the list empties it and recycles its members, so a later update logs nothing.
		list.recycle();
		list.update();
		assertEquals("abcABCac", log.toString());
		assertFalse(a.isValid);
	}
}
