package com.calmelia.aslengine.Events;

import com.calmelia.aslengine.Utility.BaseObjectLinkedList;
import com.calmelia.aslengine.Utility.LinkedListNode;

public class EventManager
{
	private static final int		MAX_DEFAULT = 1024;
	public BaseObjectLinkedList		eventsList;

	/**
	 * Constructor
	 */
	public EventManager()
	{
		eventsList = new BaseObjectLinkedList(MAX_DEFAULT);
	}

	/**
	 * Constructor
	 * @param maxEvents max number of events
	 */
	public EventManager(int maxEvents)
	{
		eventsList = new BaseObjectLinkedList(maxEvents);
	}

	/**
	 * Evaluate and recycle all queued events
	 */
	public void update ()
	{
		// Drains the list from the front: each event is popped, evaluated, then recycled, until
		// the root is null.
		LinkedListNode		next = eventsList.getRoot();
		Event				obj;

		while(next != null)
		{
			obj = (Event)eventsList.pop();

			if(obj != null)
			{
				obj.evaluate();
				obj.recycle();
			}

			// Re-reads the root each pass, so events added during evaluate() are processed in this
			// same update.
			next = eventsList.getRoot();
		}
	}

	/**
	 * recycle all events
	 */
	public void recycle ()
	{
		eventsList.recycle();
	}

	/**
	 * Add an event to the list
	 * @param object
	 */
	public void add(Event object)
	{
		eventsList.add(object);
	}

	/**
	 * Add an event to front of list
	 * @param object
	 */
	public void addToFront(Event object)
	{
		eventsList.push(object);
	}

	/**
	 * Remove an event from the list
	 * @param object
	 */
	public void remove(Event object)
	{
		eventsList.remove(object);
		// The removed event is recycled here, so the caller must not reuse it afterwards.
		object.recycle();
	}
}
