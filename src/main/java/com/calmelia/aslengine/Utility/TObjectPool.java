/*
 * Fixed pool that preallocates instances through the type's no-argument constructor and hands them
 * out last in, first out.
 */
package com.calmelia.aslengine.Utility;

public class TObjectPool<T> {
	private final static int DEFAULT_SIZE = 32;
	protected TFixedSizeArray<Object> mAvailable;
	protected int mSize = DEFAULT_SIZE;
	public Class<?> mType;
	public TObjectPool(Class<?> type) {
		mType = type;
		setSize(DEFAULT_SIZE);
	}
	public TObjectPool(int size, Class<?> type) {
		mType = type;
		setSize(size);
	}
	public int getAvailableCount() {
		return mAvailable.getCount();
	}
	private void setSize(int size) {
		mSize = size;
		// fill() runs here during construction; a failed instantiation prints the error and leaves
		// the pool short.
		mAvailable = new TFixedSizeArray(mSize);
		fill();
	}
	
	/**
	 * Returns null once the pool is empty.
	 */
	public T get() {
		T obj = (T)mAvailable.removeLast();
		if (obj == null) {
			new Exception("TObjectPool of type " + getClass().getSimpleName() + " exhausted!!");
		}
		return obj;
	}
	
	public void recycle(T obj) {
		mAvailable.add(obj);
	}	
	
	protected void fill() {
		for (int i = 0; i < mSize; i++) {
			try {
				T o = (T)mType.newInstance();
				mAvailable.add(o);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
	}
}
