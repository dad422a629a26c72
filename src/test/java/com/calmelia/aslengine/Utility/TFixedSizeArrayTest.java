/*
 * Checks that a full fixed-size array ignores further adds and that removeLast gives null when
 * empty.
 */
package com.calmelia.aslengine.Utility;

import static org.junit.Assert.*;

import org.junit.Test;

public class TFixedSizeArrayTest
{
	@Test
	public void fullDropsAndEmptyGivesNull()
	{
		TFixedSizeArray<String> a = new TFixedSizeArray<String>(2);
		assertNull(a.removeLast());
		a.add("a");
		a.add("b");
		a.add("c");
		assertEquals(2, a.getCount());
		assertEquals("b", a.removeLast());
		assertEquals("a", a.removeLast());
		assertNull(a.removeLast());
		assertEquals(0, a.getCount());
	}
}
