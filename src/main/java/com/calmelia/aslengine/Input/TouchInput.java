/*
 * Tracks one touch pointer: the Android pointer id it follows, whether it is down, where it went
 * down and where it is now. The current position is stored as its own vector components, with Y
 * measured up from the bottom of the view. InputSystem assigns an id through setPointerID and then
 * feeds the slot every MotionEvent. The slot reacts only while it holds an id and drops the id
 * once its pointer lifts or is missing from the event. AccelerometerInput reuses the vector and
 * normalizeXY.
 */
package com.calmelia.aslengine.Input;

import android.view.MotionEvent;

import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Utility.Vector2;

public class TouchInput extends Vector2 {

	protected static final int INVALID_POINTER_ID = -1;
	protected int pointerID = INVALID_POINTER_ID;
	
	protected void invalidate(){
		this.pointerID = INVALID_POINTER_ID;
	}
	
	protected boolean isValid(){
		return pointerID != INVALID_POINTER_ID;
	}
	
	protected void setPointerID(int pointerID){
		this.pointerID = pointerID;
	}
	
	/**
	 * Position where the current press began, in the same flipped coordinates as the vector.
	 */
	protected float originX, originY;
	public boolean isDown;

	protected int getID(){
		return pointerID;
	}
	
	public float getOriginX(){
		return this.originX;
	}

	public float getOriginY(){
		return this.originY;
	}
	
	public void setOriginXY(float x,float y){
		this.originX = x;
		this.originY = y;
	}

	@Override
	public void reset() {
		isDown = false;
		invalidate();
		this.setVector(0, 0);
		this.setOriginXY(0, 0);
	}

    public boolean onTouchEvent(MotionEvent ev) {
    	if(isValid()){
          // Position of this slot's pointer within the event; negative when the pointer isn't part
          // of it.
          int pointerIndex = ev.findPointerIndex(getID());
        int action = ev.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        
        // Id of the pointer the action refers to; for ACTION_MOVE and other actions it stays 0 and
        // isn't read.
        int pointerID=0;
        
        if(MotionEvent.ACTION_POINTER_DOWN == actionCode || MotionEvent.ACTION_POINTER_UP == actionCode){
                pointerID = ev.getPointerId(ev.getActionIndex());
        }else
        if(MotionEvent.ACTION_DOWN == actionCode || MotionEvent.ACTION_UP == actionCode)
        {
        		pointerID = ev.getPointerId(0);
        }
       
           // If the tracked pointer is missing, the slot is released without a position update.
           if(pointerIndex < 0 || !(pointerIndex < ev.getPointerCount())){
        	   this.isDown = false;
        	   invalidate();
        	   return true;
           }
        	   
           // screen Y is flipped so that it grows upwards
           switch (actionCode) {
           			case MotionEvent.ACTION_UP:
           			case MotionEvent.ACTION_POINTER_UP:
                 // Only the slot whose own pointer lifted goes up; an up of another pointer is
                 // ignored here.
                 if(pointerID == getID()) {
                     isDown = false;
                     invalidate();
                 }
                   break;
           case MotionEvent.ACTION_DOWN:
        	   case MotionEvent.ACTION_POINTER_DOWN:
        		   if(pointerID == getID()) {
                       // For example, with viewHeight 800, a touch at y = 100 is stored as 700.
                       this.setOriginXY(ev.getX(pointerIndex), ObjectRegistry.contextParameters.viewHeight-ev.getY(pointerIndex));
                       isDown = true;
                       this.setVector(ev.getX(pointerIndex), ObjectRegistry.contextParameters.viewHeight-ev.getY(pointerIndex));
        		   }
                   break;
              case MotionEvent.ACTION_MOVE:
                      // A move updates every valid slot from its own pointer index, whichever
                      // pointer actually moved.
                      this.setVector(ev.getX(pointerIndex), ObjectRegistry.contextParameters.viewHeight-ev.getY(pointerIndex));
                      isDown = true;
                   break;
             }
      }
       return true;
    }

    // scales the vector down so its length is at most 1 relative to maxMagnitude
    public void normalizeXY(float maxMagnitude){
    	// For example, with maxMagnitude 2, a vector of magnitude 1 is divided by 2, giving 0.5,
    	// and one of magnitude 4 is divided by 4, giving length 1.
    	float magnitude = getMagnitude();
    	if(magnitude < maxMagnitude)
    		magnitude = maxMagnitude;
    	div(magnitude);
    }

    }
