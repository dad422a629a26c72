package com.calmelia.aslengine.Entity;

import com.calmelia.aslengine.BaseObject;
import com.calmelia.aslengine.DrawableObject;
import com.calmelia.aslengine.Utility.BaseObjectLinkedList;
import com.calmelia.aslengine.Utility.LinkedListNode;
import com.calmelia.aslengine.Utility.ObjectManager;

/**
 * One list of drawable objects, updated and drawn in insertion order, so later additions are
 * drawn on top.
 */
public class EntityManagerSimple extends ObjectManager
{
	// Adds beyond capacity are dropped; HUDScreen adds 17 objects.
	private static final int DEFAULT_CAPACITY = 32;
	private BaseObjectLinkedList mObjects;

	public EntityManagerSimple()
	{
		this(DEFAULT_CAPACITY);
	}

	public EntityManagerSimple(int capacity)
	{
		// The capacity bounds the list; further adds are dropped.
		mObjects = new BaseObjectLinkedList(capacity);
	}

	/**
	 * Synchronized with add and remove, so other threads change the list only between passes, not
	 * during one.
	 */
	@Override
	public synchronized void update()
	{
		for (LinkedListNode node = mObjects.getRoot(); node != null; )
		{
			DrawableObject obj = (DrawableObject) node.object;
			// Next is read before update() because an update may remove and recycle this object.
			node = node.Next;
			if (obj != null)
			{
				obj.update();
			}
		}
	}

	@Override
	public synchronized void scheduleForDraw()
	{
		for (LinkedListNode node = mObjects.getRoot(); node != null; )
		{
			DrawableObject obj = (DrawableObject) node.object;
			// Same order as update, so objects added later are scheduled after, and drawn over,
			// earlier ones.
			node = node.Next;
			if (obj != null)
			{
				obj.scheduleForDraw();
			}
		}
	}

	@Override
	public synchronized void add(BaseObject obj)
	{
		if (obj != null)
		{
			// The manager is set before linking, so the object can remove itself during its first
			// update.
			obj.mManager = this;
			mObjects.add(obj);
		}
	}

	@Override
	public synchronized void remove(BaseObject obj)
	{
		if (obj != null)
		{
			// The object is unlinked first, and its manager is cleared afterwards.
			mObjects.remove(obj);
			obj.mManager = null;
		}
	}

	/**
	 * Empties the list and recycles every object in it.
	 */
	@Override
	public void recycle()
	{
		mObjects.recycle();
	}
}
