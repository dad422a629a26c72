/*
 * Touch event snapshot: origin is where the press began, down holds the press or move position, up
 * holds the release position, and state says which applies.
 */
package com.calmelia.aslengine.Input;

import com.calmelia.aslengine.Utility.Vector2;

public class InputEventPointer extends InputEvent{
	
	public Vector2 down = new Vector2(),up = new Vector2(),origin = new Vector2();
	public long duration;
	public static enum InputState{UpEvent,DownEvent, MoveEvent};
	public InputState state = InputState.UpEvent;
	public  InputEventPointer(){
		this.type = InputEventType.TouchPointer;
	}

}
