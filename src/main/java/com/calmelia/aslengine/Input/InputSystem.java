/*
 * Collects touch and accelerometer input and turns pointer changes into queued events.
 * onTouchEvent gives each new Android pointer id to the first free TouchInput slot and forwards
 * the MotionEvent to every slot, and each slot tracks its own position and down state. update,
 * called once per step, first ages the queue and drops old events. It then compares each slot with
 * its buffered down state to add Down, Up or Move pointer events. Consumers read the queue with
 * queryEvent, and each event stays queryable for two update calls.
 */
package com.calmelia.aslengine.Input;

import android.view.MotionEvent;

import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Utility.LinkedList;
import com.calmelia.aslengine.Utility.LinkedListNode;
import com.calmelia.aslengine.Utility.TFixedSizeArray;

public class InputSystem {

	public static final int MAXPOINTERS = 2;

	private TFixedSizeArray<TouchInput> pointers;
	/**
	 * Keeps, for each slot, the isDown seen at the previous update; only its isDown field is used.
	 */
	private TFixedSizeArray<TouchInput> pointersBuffer;
	public LinkedList<InputEvent> inputEvents;
	public AccelerometerInput accelerometerInput;
	
	
	public InputSystem(){
		
		init(MAXPOINTERS);
				
	}
	
	public void init(int maxPointers){
		pointers = new TFixedSizeArray<TouchInput>(maxPointers);
		pointersBuffer = new TFixedSizeArray<TouchInput>(maxPointers);		
		
		for(int i =0;i<pointers.getCapacity();i++){
			pointers.add(new TouchInput());
			pointersBuffer.add(new TouchInput());
		}
		
		// Uses the Android context from ObjectRegistry, so that context must be set before an
		// InputSystem is built.
		accelerometerInput = new AccelerometerInput(ObjectRegistry.context);
		inputEvents = new LinkedList<InputEvent>(256);
	}
	
	/**
	 * Increments each event's count and removes events that reach 2. An event added by update N
	 * gets 1 at update N+1 and is removed at update N+2. The next node is read before removal so
	 * the walk can go on.
	 */
	public void incrementClear(){
		LinkedListNode<InputEvent>currentNode,tmp;
		InputEvent currentEvent;
		currentNode = ObjectRegistry.inputSystem.inputEvents.getRoot();
		
		while(currentNode != null){
			tmp = currentNode;
			currentNode = currentNode.Next;
			
			currentEvent = tmp.object;
			currentEvent.updateCount++;
			//Events are dropped after their second update
			if(currentEvent.updateCount >= 2)
				inputEvents.remove(tmp);

	}
		
	}
	
	/**
	 * Returns the first event of the given type in list order, or null if there is none; the event
	 * stays in the queue.
	 */
	public InputEvent queryEvent(InputEvent.InputEventType type){
		LinkedListNode<InputEvent>currentNode,tmp;
		InputEvent currentEvent = null;
		currentNode = ObjectRegistry.inputSystem.inputEvents.getRoot();
		
		while(currentNode != null){
			tmp = currentNode;
			currentEvent = tmp.object;
			currentNode = currentNode.Next;
			if(currentEvent.type == type){			
			return currentEvent;
}
		}
		
		return null;
		
	}
	
	public TouchInput mBallControl = new TouchInput();
	
	
	public void update(){
		
		  int size = pointers.getCapacity();
          Object arr[] = pointers.getArray();
          Object arrBuffer[] = pointersBuffer.getArray();
          
          // Ages the existing events before this step's events are added, so new events start at
          // count 0 and aren't aged in the same call.
          incrementClear();
          
		for(int i=0;i<size;i++){
			TouchInput input = (TouchInput)arr[i];
			TouchInput bufInput = (TouchInput)arrBuffer[i];
            // A change in down state since the last update adds a Down or an Up event, while a
            // pointer held down adds a Move event on every update. Syncing the buffer makes each
            // change reported only once.
            if(bufInput.isDown ^ input.isDown){
            	bufInput.isDown = input.isDown;
            	if(input.isDown){
            		InputEventPointer pEvent = new InputEventPointer();
            		pEvent.down.setVector(input);
            		pEvent.origin.setVector(input);
            		pEvent.state = InputEventPointer.InputState.DownEvent;
            		pEvent.updateCount = 0;
            		this.inputEvents.add(pEvent);
            	}
            	else{
            		InputEventPointer pEvent = new InputEventPointer();
            		// The origin is still the press point, because an up only invalidates the slot
            		// and leaves its origin in place.
            		pEvent.origin.setVector(input.originX, input.originY);
            		pEvent.up.setVector(input);
            		pEvent.state = InputEventPointer.InputState.UpEvent;
            		pEvent.updateCount = 0;
            		this.inputEvents.add(pEvent);
            	}
            }
            else if(input.isDown){
            		InputEventPointer pEvent = new InputEventPointer();
            		pEvent.origin.setVector(input.originX, input.originY);
            		pEvent.down.setVector(input);
            		pEvent.state = InputEventPointer.InputState.MoveEvent;
            		pEvent.updateCount = 0;
            		this.inputEvents.add(pEvent);
            }
		}
		
	}
	
	/**
	 * Clears the live slots but not the buffer, so a slot that was down produces an Up event with
	 * origin and position 0,0 on the next update.
	 */
	public void resetPointers(){
		  int size = pointers.getCapacity();
          Object arr[] = pointers.getArray();
		for(int i=0;i<size;i++){
			TouchInput t = (TouchInput)arr[i];
			t.reset();
		}
	}
	

    public boolean onTouchEvent(MotionEvent ev) {
    	int action = ev.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
      
          int size = pointers.getCapacity();
          Object arr[] = pointers.getArray();
          
          int pointerID=-1;
          
          // A new pointer takes the first slot that isn't down; with every slot down, a further
          // pointer gets no slot. The id is set before the event is forwarded, so that slot's
          // handler sees its own id in this same event.
          if(MotionEvent.ACTION_DOWN == actionCode || MotionEvent.ACTION_POINTER_DOWN == actionCode){
              if(MotionEvent.ACTION_POINTER_DOWN == actionCode){
                        // For ACTION_POINTER_DOWN, the action's upper bits give the index of the
                        // pointer that went down, and getPointerId its id.
                        pointerID = ev.getPointerId(ev.getActionIndex());
              }else{
                pointerID = ev.getPointerId(0);
              }
              
              for(int i=0;i<size;i++){
              	TouchInput t = (TouchInput)arr[i];
              	if(t.isDown == false){
              		t.setPointerID(pointerID);
              		break;
              	}	
              	
              }
          }
          
                          
          // Every slot receives every event and acts only on the pointer it holds.
          for(int i=0;i<size;i++){
          	TouchInput t = (TouchInput)arr[i];
              t.onTouchEvent(ev);
          }
                      
           return true;
    }

	public void setScreenRotation(int rotation) {
		this.accelerometerInput.setScreenRotation(rotation);
		
	}
	

}
