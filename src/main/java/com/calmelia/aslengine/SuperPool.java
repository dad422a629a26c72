/*
 * Keeps one object pool per class, each tagged with the set ID it was allocated for. allocate
 * builds a pool sized either from the database's stored count or from an explicit count. get hands
 * out an object from that class's pool and throws if no pool was allocated first. updateToDatabase
 * later writes each pool's peak checked-out count back under its set ID, so the next allocation
 * preloads enough.
 */
package com.calmelia.aslengine;

import com.calmelia.aslengine.Utility.BaseObjectPool;
import com.calmelia.aslengine.Utility.DebugLog;

import java.util.Collection;
import java.util.Hashtable;

public class SuperPool  {
	
	private class SuperPoolTuple
	{
		public String setID;
		public BaseObjectPool<BaseObject> baseObjectPool;
		
		public SuperPoolTuple(String setID, BaseObjectPool<BaseObject> baseObjectPool)
		{
			this.setID = setID;
			this.baseObjectPool = baseObjectPool;
		}
	}
	
	public static int objectCount = 0; 
	/**
	 * Keyed by exact class, so allocating the same class again, even for another set, replaces the
	 * earlier pool.
	 */
	public Hashtable<Class<?>,SuperPoolTuple> superPool = new Hashtable<Class<?>,SuperPoolTuple>();
		
	public void allocate(String setID, Class<?> classType)
	{
		// Amount of resources available in gameDatabase
		int initialSize = ObjectRegistry.gameDatabase.getResourceCount(setID, classType.getSimpleName());
		// A negative stored count becomes 0, so a negative size never reaches the pool
		// constructor.
		initialSize = Math.max(initialSize,0); 		// Ensure positive count
		
		BaseObjectPool<BaseObject> myPool = new BaseObjectPool<BaseObject>(initialSize,classType);
		SuperPoolTuple tuple = new SuperPoolTuple(setID, myPool);
		superPool.put(classType, tuple);
		
		DebugLog.e("SuperPool", "Allocating " + classType.getSimpleName() + ": " + initialSize);
	}
	
	public void allocate(String setID, Class<?> classType, int count)
	{		
		BaseObjectPool<BaseObject> myPool = new BaseObjectPool<BaseObject>(count,classType);
		SuperPoolTuple tuple = new SuperPoolTuple(setID, myPool);
		superPool.put(classType, tuple);
		
		DebugLog.e("SuperPool", "Allocating " + classType.getSimpleName() + ": " + count);
	}
	
	@SuppressWarnings("unchecked")
	public <T> T get(Class<T> classType)
	{
		SuperPoolTuple tuple = superPool.get(classType);
		
		if (tuple == null)
			throw new NullPointerException("SuperPool: Pool not found: " + classType.getSimpleName() + ". Pool needs to be allocated first.");
		
		BaseObjectPool<BaseObject> myPool = tuple.baseObjectPool;
		
		return (T) myPool.get();
	}
	
	/*
	 * Stores the peak checked-out count of every pool that outgrew its initial size in the database,
	 * so that the next allocation of that pool preloads that many objects.
	 */
	public void updateToDatabase(String uniqueID)
	{	
		Collection<SuperPoolTuple> classPools = superPool.values();
	    for(SuperPoolTuple tuple : classPools )
	    {
	    	BaseObjectPool<BaseObject> pool = tuple.baseObjectPool;
	    	String uniqueSetID = tuple.setID;
	    	
	    	// Only growth is saved: with initialSize 10 and a peak of 14, 14 is stored; a peak of
	    	// 8 leaves the database unchanged.
	    	if (pool.initialSize < pool.maxCheckedOut) 
	    		ObjectRegistry.gameDatabase.setResourceCount(uniqueSetID, pool.mType.getSimpleName(), pool.maxCheckedOut);
	    	
	    	if (pool != null && pool.maxCheckedOut > 0)
				DebugLog.e("MyObjectPoolWrapper",pool.mType.getSimpleName() + ": " +  pool.maxCheckedOut+ "/" + pool.getCapacity());
		}	
	}
	
	/**
	 * After clearing, every get throws until its class is allocated again.
	 */
	public void clear()
	{
		superPool.clear();
	}	
}
