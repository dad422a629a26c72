/*
 * Runs doAction on the entity that the sender stored in the public field before dispatching this
 * event.
 */
package com.calmelia.basedefensefree.Events;

import com.calmelia.aslengine.Entity.Entity;
import com.calmelia.aslengine.Events.Event;

public class EventReachedDestination extends Event
{
	public Entity entity;
	
	@Override
	public void evaluate()
	{
		entity.doAction();
	}

	@Override
	public void reset()
	{
		
	}
}
