package com.calmelia.aslengine.Sound;

import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Utility.DebugLog;

import java.util.Hashtable;

public final class LibrarySound {
	private Hashtable<Integer, Sound> mSoundTable = new Hashtable<Integer, Sound>();
	
	public void init(){
	}
	
	public void preload(){
		DebugLog.e("LibrarySound", "preload");
	}
	
	public Sound addSound(int resourceID, Sound sound){
		mSoundTable.put(resourceID, sound);
		
		return sound;
	}
	
	/**
	 * Loads on first request and caches the result; if the sound system has no context, load
	 * returns null, which is returned and not cached.
	 */
	public Sound getSound(int resourceID){
		Sound toRet = mSoundTable.get(resourceID);
		
		if(toRet == null){
			toRet = ObjectRegistry.soundSystem.load(resourceID);
			if(toRet != null){
				addSound(resourceID, toRet);
			}
		}
		
		return toRet;
	}
	
	public void release(){
		DebugLog.e("LibrarySound", "Release");
		
		// Sound system release is done before clearing the cache, since the cached soundIds all
		// belong to the released pool.
		ObjectRegistry.soundSystem.release();
		mSoundTable.clear();
		
		System.gc();
	}
}
