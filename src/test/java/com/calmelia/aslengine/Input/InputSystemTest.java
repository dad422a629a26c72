/*
 * Robolectric test of InputSystem's multi-touch slots. send builds real MotionEvents for chosen
 * pointer ids, and slot reads the private pointer array by reflection. The test checks that each
 * finger keeps and frees its own slot even after other fingers lift.
 */
package com.calmelia.aslengine.Input;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Graphics.ContextParameters;
import com.calmelia.aslengine.Utility.TFixedSizeArray;

@RunWith(RobolectricTestRunner.class)
public class InputSystemTest
{
	private InputSystem input;

	/** Sends an action for the fingers with these ids, the one at index acting. */
	private void send(int action, int index, int... ids)
	{
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[ids.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++)
		{
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = ids[i];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 100 * (ids[i] + 1);
			coords[i].y = 50;
		}
		// The acting pointer's index is packed into the action's high bits. Each finger is at x =
		// 100 × (id + 1), so id 1 is at 200.
		MotionEvent e = MotionEvent.obtain(0, 0, action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		input.onTouchEvent(e);
		e.recycle();
	}

	@SuppressWarnings("unchecked")
	private TouchInput slot(int i) throws ReflectiveOperationException
	{
		// pointers is private, so reflection is used to inspect the slot state.
		Field f = InputSystem.class.getDeclaredField("pointers");
		f.setAccessible(true);
		return ((TFixedSizeArray<TouchInput>) f.get(input)).get(i);
	}

	@Test
	public void fingerLiftedReleasesItsOwnSlot() throws ReflectiveOperationException
	{
		ObjectRegistry.context = RuntimeEnvironment.getApplication();
		ObjectRegistry.contextParameters = new ContextParameters();
		// The registry has a context and a view height before InputSystem is constructed.
		ObjectRegistry.contextParameters.viewHeight = 480;
		input = new InputSystem();
		send(MotionEvent.ACTION_DOWN, 0, 0);
		send(MotionEvent.ACTION_POINTER_DOWN, 1, 0, 1);
		// The two slots are taken; the third finger has none.
		send(MotionEvent.ACTION_POINTER_DOWN, 2, 0, 1, 2);
		assertTrue(slot(0).isDown && slot(1).isDown);
		assertEquals(200f, slot(1).X, 0);
		// Finger 0 lifts at index 0, which frees slot 0.
		send(MotionEvent.ACTION_POINTER_UP, 0, 0, 1, 2);
		assertFalse(slot(0).isDown);
		// The third finger, id 2 at index 1, lifts: finger 1 stays down in its slot.
		send(MotionEvent.ACTION_POINTER_UP, 1, 1, 2);
		assertTrue(slot(1).isDown);
		assertEquals(1, slot(1).getID());
		// The last finger lifts with ACTION_UP, which frees its slot.
		send(MotionEvent.ACTION_UP, 0, 1);
		assertFalse(slot(1).isDown);
	}
}
