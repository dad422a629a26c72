package com.calmelia.basedefensefree.Events;

import com.calmelia.aslengine.BaseObject;
import com.calmelia.aslengine.Events.Event;

//send this event somewhere to recycle an object (as soon as it doesnt need to be on the screen)
public class EventRecycleObject extends Event
{
	public BaseObject toRemove;
	
	@Override
	public void evaluate()
	{
		// Clearing the field afterwards keeps a second evaluate from recycling the same object
		// twice.
		if (toRemove != null)
		{
			toRemove.recycle();
			toRemove = null;
		}
	}

	@Override
	public void reset()
	{
		
	}
}
