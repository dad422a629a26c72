/*
 * Key-down input event that holds the key code it was created with.
 */
package com.calmelia.aslengine.Input;

public class InputEventKey extends InputEvent {

	 public int mKeyCode;
	 
	public InputEventKey(int keyCode){
		setKey(keyCode);
		this.type = InputEventType.KeyDown;
	}
	
	public void setKey(int key){
		this.mKeyCode = key;
	}
}
