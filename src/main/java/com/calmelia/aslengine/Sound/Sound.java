/*
 * Holds a resource id and the pool id that loading assigned.
 */
package com.calmelia.aslengine.Sound;

import com.calmelia.aslengine.BaseObject;

public class Sound extends BaseObject{
	public int resource;
	public int soundId;
	
	public void reset(){
		
	}
}
