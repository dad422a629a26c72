/*
 * Tests the engine's containers. A fixed TObjectPool gives null once exhausted. BaseObjectPool
 * grows past its size and links each object to its pool until recycled. SuperPool hands out
 * objects of a class allocated for a group. LinkedList drops its end node when emptied.
 */
package com.calmelia.aslengine.Utility;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.calmelia.aslengine.BaseObject;
import com.calmelia.aslengine.SuperPool;

// Robolectric because the pools log through android.util.Log.
@RunWith(RobolectricTestRunner.class)
public class PoolTest
{
	/**
	 * A concrete BaseObject, so the pools can create instances; its reset does nothing.
	 */
	public static class Item extends BaseObject
	{
		public void reset()
		{
		}
	}

	@Test
	public void objectPoolRunsOutAndTakesBack()
	{
		TObjectPool<Item> p = new TObjectPool<Item>(1, Item.class);
		Item i = p.get();
		assertNotNull(i);
		assertNull(p.get());
		p.recycle(i);
		assertSame(i, p.get());
	}

	@Test
	public void baseObjectPoolGrowsAndRecycles()
	{
		BaseObjectPool<Item> p = new BaseObjectPool<Item>(1, Item.class);
		Item i = p.get();
		Item extra = p.get();
		assertNotNull(extra);
		assertSame(p, extra.mParentPool);
		// maxCheckedOut records the peak: one preallocated object plus one grown object gives 2.
		assertEquals(2, p.maxCheckedOut);
		i.recycle();
		// Recycling returns the object to its pool and clears its parent link.
		assertNull(i.mParentPool);
		assertEquals(1, p.getAvailableCount());
		assertSame(i, p.get());
	}

	@Test
	public void superPoolHandsOutTypedObjects()
	{
		SuperPool s = new SuperPool();
		s.allocate("Game", Item.class, 1);
		Item i = s.get(Item.class);
		i.recycle();
		assertSame(i, s.get(Item.class));
	}

	@Test
	public void listEmptiedByPopOrClearHasNoEnd()
	{
		LinkedList<Item> list = new LinkedList<Item>(2);
		list.add(new Item());
		list.pop();
		assertNull(list.getEndNode());
		// Removing the null end of an empty list must leave the count at 0.
		list.remove(list.getEndNode());
		assertEquals(0, list.getCount());
		list.add(new Item());
		list.add(new Item());
		list.clear();
		assertNull(list.getEndNode());
		Item i = new Item();
		list.add(i);
		assertSame(i, list.getEndNode().object);
	}
}
