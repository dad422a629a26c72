/*
 * Defines an on-screen button that reads pointer events from the input system on each update and
 * hit-tests them against cached bounds. Hits move the button between its Up and Down images and
 * call the abstract hooks that subclasses implement. Each pointer event it handles is removed from
 * the input list, so objects updated later never see it. The bounds are recomputed whenever the
 * position or image set changes. setButtonImageState must be called before update, reset or
 * setButtonState, because images are looked up by state ordinal.
 */
package com.calmelia.aslengine.UI;

import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Graphics.Drawable;
import com.calmelia.aslengine.Input.InputEventPointer;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Sound.Sound;
import com.calmelia.aslengine.Utility.LinkedListNode;
import com.calmelia.aslengine.Utility.Vector2;
import com.calmelia.aslengine.Utility.Vector3;

public abstract class ButtonUI extends UIObject{
	//---------------------------------------------
	// Custom enums Section
	//---------------------------------------------
	public enum ButtonState{
		/**
		 * The ordinal indexes mStateImages: UP is 0, Down is 1, Inactive is 2.
		 */
		UP, Down,Inactive;
	}
	
	//---------------------------------------------
	// Member variable Section
	//---------------------------------------------
	public boolean isSelected;
	public Sound sound;
	

	/**
	 * Example: a half-width of 32 with buffer 1.5 gives bounds 48 units to each side of the
	 * position.
	 */
	public float buffer = 1.0f;//A scale factor for the collision bounds
	
	//Multiple button images
	protected Drawable[] 	mStateImages;//Up, Down, Inactive
	
	protected boolean isDirty = false;
	
	public boolean isPressable;
	public boolean mActivateOnOnlyUp = false;
	

	protected ButtonState mCurrentState = ButtonState.UP;
	public ButtonState DefaultState = ButtonState.UP;
	
	/**
	 * Scratch point reused by pointIntersection, which overwrites it on every test.
	 */
	Vector2 point = new Vector2();
	
	//---------------------------------------------
	// Default callbacks Section
	//---------------------------------------------
	public abstract void onButtonPressReady();//Up
	public abstract void onButtonReleaseReady();
	
	public abstract void onButtonPressInactive();
	public abstract void onButtonReleaseInactive();
	
	public abstract void onButtonDown();
	
	//---------------------------------------------
	// Collision Section
	//---------------------------------------------
	float mLeft, mRight, mTop, mBottom;
	
	//---------------------------------------------
	// Entity LifeCycle overloads
	//---------------------------------------------
	@Override
	public void setPosition(float X, float Y) {
		super.setPosition(X, Y);
		
		// The bounds are cached, so each position change must refresh them or hits would be tested
		// at the old spot.
		updateCollision();
	}
	
	@Override
	public void setPosition(float X, float Y, float Z) {
		super.setPosition(X, Y, Z);
		
		updateCollision();
	}
	
	@Override
	public void setPosition(Vector3 pos) {
		super.setPosition(pos);
		
		updateCollision();
	}
	
	@Override
	public void update() {
		super.update();
		
		LinkedListNode walker, temp;
		InputEventPointer pointer;
		walker = ObjectRegistry.inputSystem.inputEvents.getRoot();
		
		//Check collision for buttons
		while(walker != null){
			// The next node is saved first because the current node may be removed below.
			temp = walker;//current
			walker = walker.Next;//next node
			
			if(temp.object instanceof InputEventPointer){
				pointer = (InputEventPointer)temp.object;
				
				//If colliding with button, set press event to true for button	
				if(pointIntersection(pointer.origin.X, pointer.origin.Y) && color.color[3] > 0 && isPressable){
					if(pointer.state == InputEventPointer.InputState.DownEvent){
						mCurrentState = ButtonState.Down;
						setImage(mStateImages[mCurrentState.ordinal()]);
						
						onButtonDown();
						ObjectRegistry.inputSystem.inputEvents.remove(temp);//Consume input
						
					}else if(pointer.state == InputEventPointer.InputState.UpEvent){
						// The hit test above uses the origin; the press hook also needs the
						// release point inside. Either way the button returns to UP and the event
						// is consumed.
						if(pointIntersection(pointer.up.X, pointer.up.Y))onButtonPressReady();
						mCurrentState = ButtonState.UP;
						setImage(mStateImages[mCurrentState.ordinal()]);
						
						ObjectRegistry.inputSystem.inputEvents.remove(temp);//Consume input
						
					}else if(pointer.state == InputEventPointer.InputState.MoveEvent){
						// A move checks the down point: outside, the button shows UP; inside while
						// UP, it goes Down and calls onButtonDown again.
						if(!pointIntersection(pointer.down.X, pointer.down.Y)){
							mCurrentState = ButtonState.UP;
							setImage(mStateImages[mCurrentState.ordinal()]);
							
						}else if(mCurrentState == ButtonState.UP){
							mCurrentState = ButtonState.Down;
							setImage(mStateImages[mCurrentState.ordinal()]);
							
							onButtonDown();//Basically acts the same as when the finger first went down
						}
						
						ObjectRegistry.inputSystem.inputEvents.remove(temp);//Consume input
					}
				}
				
			}//End if node is InputPointer...
		}//End while input event nodes..
	}
	
	@Override
	public void reset(){
		// setButtonState makes UP pressable and Inactive unpressable; a Down default leaves
		// isPressable unchanged.
		mCurrentState = DefaultState;
		setButtonState(mCurrentState);
	}
	
	//---------------------------------------------
	// Button Section
	//---------------------------------------------
			
	public void setButtonImageState(Drawable[] stateImages){
		mStateImages = stateImages;
		
		mCurrentState = ButtonState.UP;
		// A new image set always starts in UP, whatever DefaultState holds.
		setImage(mStateImages[mCurrentState.ordinal()]);
		
		updateCollision();
	}
	
	public void setButtonState(ButtonState state){
		mCurrentState = state;
		setImage(mStateImages[mCurrentState.ordinal()]);
	
		// Down leaves isPressable as it was.
		if(state == ButtonState.UP)isPressable=true;
		else if(state == ButtonState.Inactive)isPressable=false;
	}
	
	public void setButtonPressable(boolean flag){
		this.isPressable = flag;
	}
	
	//---------------------------------------------
	// Collision Section
	//---------------------------------------------
	public void updateCollision(){
		if(isScreenSpace){
			// Screen-space bounds are scaled by gameScale. Example: X 100, half-width 20,
			// gameScale 2, buffer 1 gives left 60 and right 140.
			mLeft 	= position.X - getScaledHalfWidth() *ObjectRegistry.contextParameters.gameScale*buffer;
			mRight 	= position.X + getScaledHalfWidth() *ObjectRegistry.contextParameters.gameScale*buffer;
			
			// Top is above the position, so Y grows upward in these bounds.
			mTop 	= position.Y + getScaledHalfHeight()*ObjectRegistry.contextParameters.gameScale*buffer;
			mBottom = position.Y - getScaledHalfHeight()*ObjectRegistry.contextParameters.gameScale*buffer;		
		
		}else{
			// World-space bounds skip gameScale, because pointIntersection maps the touch point
			// into world coordinates.
			mLeft 	= position.X - getScaledHalfWidth() * buffer;
			mRight 	= position.X + getScaledHalfWidth() * buffer;
			
			mTop 	= position.Y + getScaledHalfHeight()* buffer;
			mBottom = position.Y - getScaledHalfHeight()* buffer;
		}
	}
	
	public boolean pointIntersection(float X, float Y){
		point.X = X;
		point.Y = Y;
		
		// The camera converts the point in place to world coordinates before the test.
		if(!isScreenSpace)ObjectRegistry.camera.getCamToWorld(point);
		
		// Edges count as inside.
		return (point.X <= mRight && point.X >= mLeft && point.Y <= mTop && point.Y >= mBottom);
	}
}
