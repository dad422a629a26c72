/*
 * Abstract contract for managers that update, draw, add, remove and recycle BaseObject instances.
 */
package com.calmelia.aslengine.Utility;

import com.calmelia.aslengine.BaseObject;

public abstract class ObjectManager {
	public abstract void update();
	public abstract void scheduleForDraw();
	public abstract void add(BaseObject obj);
	public abstract void remove(BaseObject obj);
	public abstract void recycle();
	
}
