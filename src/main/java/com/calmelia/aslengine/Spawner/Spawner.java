/*
 * Counts spawned objects; notifyRecycle lowers the in-game count.
 */
package com.calmelia.aslengine.Spawner;

public abstract class Spawner{
	
	public int inGameCount;
	public int spawnCount;
	
	public Spawner(){
		inGameCount=0;
		spawnCount=0;
	}
	
	
	public void notifyRecycle(){
		inGameCount--;
	}
}
