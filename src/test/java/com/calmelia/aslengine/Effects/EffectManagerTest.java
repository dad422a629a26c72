/*
 * Tests EffectManager in two ways. The first is how add treats a second effect of the same kind
 * under each onDuplicateType rule. The second is that colour-change and fade effects shorter than
 * a tick reach their targets and then leave their owner.
 */
package com.calmelia.aslengine.Effects;

import static org.junit.Assert.*;

import org.junit.Test;

import com.calmelia.aslengine.Affects.Affect;
import com.calmelia.aslengine.DrawableObject;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Graphics.PixelColor16;
import com.calmelia.aslengine.Utility.TimeSystem;

public class EffectManagerTest
{
	static class Owner extends DrawableObject
	{
	}

	/**
	 * The update body is empty, so the effect never ends on its own. activate counts calls, which
	 * shows whether the manager reactivated an existing effect.
	 */
	static class TestEffect extends Effect
	{
		int activations;

		TestEffect(byte type)
		{
			onDuplicateType = type;
		}

		public void update()
		{
		}

		public void activate()
		{
			mIsActive = true;
			activations++;
		}
	}

	@Test
	public void duplicateRules()
	{
		EffectManager m = new Owner().mEffectManager;
		// Multiple: both effects are kept, and add returns the new one.
		m.add(new TestEffect(Affect.Multiple));
		TestEffect a = new TestEffect(Affect.Multiple);
		assertSame(a, m.add(a));
		assertEquals(2, m.getCount());

		m = new Owner().mEffectManager;
		// Extend: the existing effect is activated a second time, the new one is not added, and
		// add returns the existing one.
		m.add(a = new TestEffect(Affect.Extend));
		assertSame(a, m.add(new TestEffect(Affect.Extend)));
		assertEquals(2, a.activations);
		assertEquals(1, m.getCount());

		m = new Owner().mEffectManager;
		// Replace: the old effect is deactivated, the new one takes its place, and the count stays
		// 1.
		m.add(a = new TestEffect(Affect.Replace));
		TestEffect b = new TestEffect(Affect.Replace);
		assertSame(b, m.add(b));
		assertFalse(a.isActive());
		assertEquals(1, m.getCount());

		m = new Owner().mEffectManager;
		// Return: add gives null, the pool's head is the first effect, and one effect is still
		// counted.
		m.add(a = new TestEffect(Affect.Return));
		assertNull(m.add(new TestEffect(Affect.Return)));
		assertSame(a, m.poolableObjects.peek());
		assertEquals(1, m.getCount());
	}

	@Test
	public void colourChangeAndFadeShorterThanATickEndOnTheirTargets()
	{
		ObjectRegistry.timeSystem = new TimeSystem();
		// The 20 ms effects below are shorter than this 50 ms tick, so each must land exactly on
		// its target.
		ObjectRegistry.timeSystem.timer50.setElapsed(50);
		Owner o = new Owner();
		ChangeColorEffect toBlack = new ChangeColorEffect();
		toBlack.setColor(new PixelColor16(0, 0, 0, 1));
		toBlack.setTimeToFinish(20);
		o.addEffect(toBlack);
		// After two updates the colour change is inactive and the red channel is exactly 0.
		o.update();
		o.update();
		assertFalse(toBlack.isActive());
		assertEquals(0f, o.color.color[0], 0);

		FadeEffect fade = new FadeEffect();
		fade.setEndOpacity(0);
		fade.setTimeToFinish(20);
		o.addEffect(fade);
		// One update already sets opacity to 0; only the second update deactivates the fade.
		o.update();
		assertEquals(0f, o.color.color[3], 0);
		o.update();
		assertFalse(fade.isActive());
		// A second deactivate does nothing.
		fade.deactivate();
		assertEquals(0, o.effectCount());
	}
}
