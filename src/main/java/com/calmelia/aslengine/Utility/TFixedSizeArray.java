package com.calmelia.aslengine.Utility;

/**
 * Stack on a fixed array: adds beyond capacity are dropped, removeLast on empty returns null.
 */
public class TFixedSizeArray<T>
{
	private final Object[] mArray;
	private int mCount;

	public TFixedSizeArray(int capacity)
	{
		mArray = new Object[capacity];
	}

	public void add(T o)
	{
		if (mCount < mArray.length)
		{
			mArray[mCount++] = o;
		}
	}

	@SuppressWarnings("unchecked")
	public T removeLast()
	{
		if (mCount == 0)
		{
			return null;
		}
		T o = (T) mArray[--mCount];
		// The slot is cleared so the array no longer holds the removed object.
		mArray[mCount] = null;
		return o;
	}

	@SuppressWarnings("unchecked")
	public T get(int i)
	{
		// The index is not checked against getCount(); only indexes below it hold current items.
		return (T) mArray[i];
	}

	public int getCount()
	{
		return mCount;
	}

	public int getCapacity()
	{
		return mArray.length;
	}

	public int getCheckedOutCount()
	{
		// Capacity minus count; e.g. 32 slots with 30 held gives 2.
		return mArray.length - mCount;
	}

	// The live backing array.
	public Object[] getArray()
	{
		return mArray;
	}

	public void clear()
	{
		// Only the count goes to 0; the references stay in the array.
		mCount = 0;
	}
}
