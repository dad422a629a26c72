/*
 * Base for queued input events, holding the event kind and the number of InputSystem updates the
 * event has lived through.
 */
package com.calmelia.aslengine.Input;

import com.calmelia.aslengine.BaseObject;

public abstract class InputEvent extends BaseObject {

	public static enum InputEventType{TouchPointer,KeyDown};
	public InputEventType type;
	public byte updateCount = 0;
	
	 public void reset(){
		 updateCount = 0;
	 }
	
	
}
