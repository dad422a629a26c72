/*
 * Base for pooled objects: each takes a sequential ID from a static counter; recycle returns it to
 * its pool, leaves its manager, marks it invalid, then calls reset.
 */
package com.calmelia.aslengine;

import com.calmelia.aslengine.Spawner.Spawner;
import com.calmelia.aslengine.Utility.BaseObjectPool;
import com.calmelia.aslengine.Utility.ObjectManager;

public abstract class BaseObject
{
	private static int mIDCounter = 0;
	public int mID = 0;

	public BaseObjectPool<?> mParentPool = null;
	public Spawner mSpawner = null;
	public ObjectManager mManager = null;
	public boolean isValid = true;

	public BaseObject()
	{
		mID = mIDCounter++;
	}

	public void recycle()
	{
		if (mParentPool != null)
		{
			mParentPool.recycle(this);
			// Nulling the pool reference makes a repeat recycle skip the pool return.
			mParentPool = null;
		}

		if (mManager != null)
		{
			mManager.remove(this);
			mManager = null;
		}

		isValid = false;

		reset();
	}

	public abstract void reset();
}
