/*
 * Object pool for BaseObject subclasses that stamps each handed-out object with its owning pool
 * and valid flag, builds new instances when empty, and keeps a checked-out count with its
 * high-water mark.
 */
package com.calmelia.aslengine.Utility;

import com.calmelia.aslengine.BaseObject;

public class BaseObjectPool<T> extends TObjectPool<T> {
	
	/**
	 * maxCheckedOut starts at the pool size and only rises.
	 */
	public int initialSize = 0, maxCheckedOut = 0, checkedOutCount = 0;
	
	public BaseObjectPool(int size, Class<?> type) {
		super(size, type);
		maxCheckedOut = size;
		initialSize = size;
	}
	
	public int getCapacity() {
		return mAvailable.getCapacity();
	}
	
	public final int getCheckedOutCount() {
		return mAvailable.getCheckedOutCount();
	}
	
	public int getAvailableCount() {
		return mAvailable.getCount();
	}
	
	public void recycle(BaseObject obj) {
		checkedOutCount--;
		super.recycle((T)obj);
	}
	
	public T get()
	{
		// When the pool is empty a new instance is built and logged: with size 4 and five gets
		// without recycling, the fifth is new and maxCheckedOut becomes 5.
		T obj = (T)mAvailable.removeLast();
		checkedOutCount++;
		if (checkedOutCount > maxCheckedOut) {
			maxCheckedOut = checkedOutCount;
		}
		if (obj == null) {
			obj = getNew();
			DebugLog.e(BaseObjectPool.class.getSimpleName(), "Creating new instance: " + mType.getSimpleName());
		}
		((BaseObject)obj).mParentPool = this;
		((BaseObject)obj).isValid = true;
		return obj;
	}	
	
	public T getNew()
	{
		try {
			return (T)mType.newInstance();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;

	}
	
	/**
	 * Runs from the base constructor, so only base-class fields are set yet; each object is tagged
	 * with this pool before storage.
	 */
	protected void fill() {
		for (int i = 0; i < mSize; i++) {
			try {
				BaseObject o = (BaseObject)mType.newInstance();
				o.mParentPool = this;
				mAvailable.add(o);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
	}
}
