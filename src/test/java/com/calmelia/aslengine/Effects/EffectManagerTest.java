package com.calmelia.aslengine.Effects;

import static org.junit.Assert.*;

import org.junit.Test;

import com.calmelia.aslengine.Affects.Affect;
import com.calmelia.aslengine.DrawableObject;

public class EffectManagerTest
{
	static class Owner extends DrawableObject
	{
	}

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
		m.add(new TestEffect(Affect.Multiple));
		TestEffect a = new TestEffect(Affect.Multiple);
		assertSame(a, m.add(a));
		assertEquals(2, m.getCount());

		m = new Owner().mEffectManager;
		m.add(a = new TestEffect(Affect.Extend));
		assertSame(a, m.add(new TestEffect(Affect.Extend)));
		assertEquals(2, a.activations);
		assertEquals(1, m.getCount());

		m = new Owner().mEffectManager;
		m.add(a = new TestEffect(Affect.Replace));
		TestEffect b = new TestEffect(Affect.Replace);
		assertSame(b, m.add(b));
		assertFalse(a.isActive());
		assertEquals(1, m.getCount());

		m = new Owner().mEffectManager;
		m.add(a = new TestEffect(Affect.Return));
		assertNull(m.add(new TestEffect(Affect.Return)));
		assertSame(a, m.poolableObjects.peek());
		assertEquals(1, m.getCount());
	}
}
