/*
 * Checks that a vertical slider list with snapping off can update when empty, with one item and
 * after clear, without throwing.
 */
package com.calmelia.aslengine.UI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Graphics.ContextParameters;
import com.calmelia.aslengine.Input.InputSystem;
import com.calmelia.aslengine.Utility.TimeSystem;

@RunWith(RobolectricTestRunner.class)
public class SliderListVertUITest
{
	@Test
	public void emptyListWithoutSnapToIndexUpdates()
	{
		// The list is run against the static ObjectRegistry, so its context, parameters, input and
		// time systems are filled in before the list is built.
		ObjectRegistry.context = RuntimeEnvironment.getApplication();
		ObjectRegistry.contextParameters = new ContextParameters();
		ObjectRegistry.contextParameters.gameScale = 1;
		ObjectRegistry.inputSystem = new InputSystem();
		ObjectRegistry.timeSystem = new TimeSystem();
		SliderListVertUI list = new SliderListVertUI();
		list.enableSnapToIndex = false;
		// Each update covers one item count: 0, then 1, then 0 again after clear.
		list.update();
		list.add(new UIObject());
		list.update();
		list.clear();
		list.update();
	}
}
