package com.calmelia.aslengine.Effects;

import com.calmelia.aslengine.Affects.Affect;
import com.calmelia.aslengine.BaseObject;
import com.calmelia.aslengine.DrawableObject;
import com.calmelia.aslengine.Utility.BaseObjectLinkedList;
import com.calmelia.aslengine.Utility.LinkedListNode;

/**
 * Holds and updates the effects running on a drawable object.
 *
 */
public class EffectManager
{
	// List of Poolable Objects of this type.
	public BaseObjectLinkedList poolableObjects;
	protected DrawableObject mOwner;

	// Initializes the linked list of Poolable Objects
	public EffectManager(DrawableObject owner)
	{
		poolableObjects = new BaseObjectLinkedList();
		mOwner= owner;
	}

	public EffectManager(DrawableObject owner, int size)
	{
		poolableObjects = new BaseObjectLinkedList(size);
		mOwner = owner;
	}

	/**
	 * Returns the effect that is running, or null when a Return-type duplicate is turned away.
	 */
	public BaseObject add(Effect effect)
	{
		LinkedListNode walker;
		Effect effectW;
		effect.mOwner = mOwner;
		if (effect.onDuplicateType != Affect.Multiple)
		{
			walker = poolableObjects.getRoot();

			while(walker != null)
			{
				effectW = (Effect) walker.object;
				// Moves ahead before handling the current effect so the walk can go on after
				// changes.
				walker = walker.Next;
				if(effectW.getClass() == effect.getClass())
				{
					if(effect.onDuplicateType == Affect.Extend)
					{
						// Extend restarts the effect already running and drops the new one.
						effectW.activate();
						effect.recycle();
						return effectW;
					}
					else if (effect.onDuplicateType == Affect.Replace)
					{
						effectW.deactivate();
						poolableObjects.remove(effectW);
						effectW.recycle();
						//stop walking, the list has changed
						walker = null;
					}
					else if (effect.onDuplicateType == Affect.Return)
					{
						effect.recycle();
						return null;
					}
				}
			}
		}
		effect.activate();
		poolableObjects.add(effect);
		return effect;
	}

	public int getCount()
	{
		return poolableObjects.getCount();
	}

	public void update()
	{
		Effect effect;
		LinkedListNode walker = poolableObjects.getRoot();
		while(walker != null) //returns null when nothing is in it too
		{
			effect = (Effect)walker.object;
			// walker.Next is read after the call. An update that deactivates its effect unlinks this
			// node, which ends the walk for this frame.
			effect.update();
			walker = walker.Next;
		}
	}

	public void remove(Effect effect)
	{
		poolableObjects.remove(effect);
	}

	public void recycle()
	{
		poolableObjects.recycle();
	}
}
