/*
 * Vertical scrolling list of drawable items that the user drags, flicks or lets coast, with one
 * item tracked as current and eased onto the widget's own Y. Each update() first consumes pointer
 * events from the shared input queue. Unless a drag is in progress, it then snaps toward the
 * current item, a goto target or the list ends, applies coasting velocity and hides items far from
 * the centre. Items must be added through add() so they are stacked and a current item exists, and
 * callbacks fire through setCurrentIndex.
 */
package com.calmelia.aslengine.UI;

import com.calmelia.aslengine.BaseObject;
import com.calmelia.aslengine.Callbacks.GenericCallback;
import com.calmelia.aslengine.DrawableObject;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Input.InputEventPointer;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Utility.BaseObjectLinkedList;
import com.calmelia.aslengine.Utility.LinkedListNode;
import com.calmelia.aslengine.Utility.Timer;

public class SliderListVertUI extends UIObject {
	
	/**
	 * Invoked whenever setCurrentIndex runs, but only while enableCurrentIndexSelection is on.
	 */
	public GenericCallback mCallBack;
	public boolean enableVelocity;	
	public float initialOffset;
	/**
	 * Items farther than this from the widget's Y get alpha 0; the default is 64 plus half the
	 * view height in unscaled units.
	 */
	public float opacyDist;
	public float dragScale;	
	public float spacing;
	
	public void setCallback(GenericCallback cb){
		mCallBack=cb;
	}
	
	private BaseObjectLinkedList			mList;
	/**
	 * Node of the current item; null while the list is empty and after clear().
	 */
	private LinkedListNode					mCurrentIndex;
	public void doActionCallback(BaseObject selected){
	}
	private Timer							mTouchDownTimer;
	/**
	 * Y where the current touch began; drags within 10 units of it move nothing.
	 */
	private float							mOriginPointY;
	/**
	 * Start of the window used to measure flick speed, moved forward during slow drags.
	 */
	private float							mFlickPosY;
	private float							mVelocity;
	/**
	 * Target set by gotoObject, followed only while enableSnapToIndex is off.
	 */
	private LinkedListNode					mGotoNode;
	private float							mMovingPosY;
	private float							mLastSampleY;
	public SliderListVertUI() {
		super();
		opacyDist = 64f + (ObjectRegistry.contextParameters.halfViewHeight / ObjectRegistry.contextParameters.gameScale);
		dragScale = 1f;
		spacing=20f;
		initialOffset=0;
		mList = new BaseObjectLinkedList(128);
		mTouchDownTimer = new Timer();
		selectedItem = null;
		mVelocity = 0;
		speedMulti = 100;
		speedMax = 70;
		// Minimum travel for a flick, scaled by gameScale: 20 units at scale 1, 40 at scale 2.
		moveBuffer = 20*ObjectRegistry.contextParameters.gameScale;
		enableFlickNext = true;
		enableCurrentIndexSelection = true;
		enableSnapToIndex = true;
		enableCallbackOnCurrentIndexChange = false;		
	}
	
	/**
	 * Walks from the root and returns null for an index past the end or below zero.
	 */
	public DrawableObject get(int index) {
		DrawableObject rObj = null;
		LinkedListNode temp = mList.getRoot();
		int count = 0;
		while (temp != null) {
			rObj = (DrawableObject)temp.object;
			if (count == index)
				return rObj;
			temp = temp.Next;
			count++;
		}
		
		return null;		
	}
	
	public void add(DrawableObject obj) {
		LinkedListNode lastNode = mList.getEndNode();
		if (lastNode != null) {
			DrawableObject lastObj = (DrawableObject)lastNode.object;
			// Places the new item below the last one: with last half height 50, new half height
			// 30, spacing 20 and gameScale 1, y is last.Y minus 40.
			float y = lastObj.position.Y - (lastObj.getScaledHalfHeight() - obj.getScaledHalfHeight() + spacing) * ObjectRegistry.contextParameters.gameScale;
			obj.setPosition(position.X, y);
		} else {
			// The first item starts at the widget's Y shifted by initialOffset.
			obj.setPosition(position.X, position.Y + initialOffset);
		}
		mList.add(obj);
		
		if (mCurrentIndex == null) {
			// The first item becomes current with the callback detached, so adding never fires it.
			GenericCallback c = mCallBack;
			mCallBack = null;
			setCurrentIndex(mList.getRoot());
			mCallBack = c;
		}
	}
	
	public int findIndexOf(Object obj) {
		return mList.findIndexOf(obj);
	}
	
	public int getCurrentIndex() {
		return mList.findIndexOf(mCurrentIndex.object);
	}
	
	public void gotoObject(Object obj) {
		// An object not in the list gives a null node, which snapToObj treats as already reached.
		mGotoNode = mList.getObjectNode(obj);
		snapToObj(mGotoNode);
	}
	
	/**
	 * Moves every item together so objNode approaches the widget's Y, and returns true once within
	 * 10 units or when the node is null.
	 */
	public boolean snapToObj(LinkedListNode objNode) {
		boolean reached = false;
		if (objNode == null) {
			reached = true;
			return reached;
		}
		DrawableObject obj = (DrawableObject)objNode.object;
		float deltaY = 0;
		if (obj != null) {
			deltaY = position.Y - obj.position.Y;
			if (Math.abs(deltaY) < 10) {
				// The leftover gap under 10 stays in deltaY and is applied in full below, so the
				// item lands exactly on the widget's Y.
				reached = true;
			} else {			
				if (ObjectRegistry.timeSystem.timer50.isTimeUp()) {
					// Far off, each timer50 tick closes a quarter of the gap: a gap of 80 moves
					// 20, then 15, and between ticks nothing moves.
					deltaY = deltaY/4f;
				} else {
					deltaY = 0;
				}
			}
		}
		if (deltaY != 0) {
			LinkedListNode temp = mList.getRoot();
			while (temp != null) {
				DrawableObject rObj = (DrawableObject)temp.object;
				rObj.setPosition(rObj.position.X, rObj.position.Y + deltaY);
				temp = temp.Next;
			}
		}
		return reached;
	}

	/**
	 * Picks the item nearest the widget's Y; ties keep the earlier item because the test is
	 * strict. Returns whether the current item changed, firing the callback if so.
	 */
	public boolean updateCurrentIndex() {
		LinkedListNode temp = mList.getRoot();
		float dist = Float.MAX_VALUE;
		LinkedListNode nodeToSet = null;
		while (temp != null) {
			DrawableObject obj = (DrawableObject)temp.object;
			
			float tempDist = Math.abs(obj.position.Y - position.Y);
			if (tempDist < dist) {
				dist = tempDist;
				nodeToSet = temp;
			}
			temp = temp.Next;
		}
		boolean changed;
		if (nodeToSet == mCurrentIndex) {
			changed = false;
		} else {
			setCurrentIndex(nodeToSet);
			changed = true;
		}
		return changed;
	}
		
	private void setCurrentIndex(LinkedListNode node) {
		mCurrentIndex = node;
		if (enableCurrentIndexSelection && mCallBack != null) {
			mCallBack.doCallback();
		}
	}
	
	public void update() {
		boolean inputHandled = false;
		
		LinkedListNode temp = ObjectRegistry.inputSystem.inputEvents.getRoot();		
		while (temp != null) {
			LinkedListNode node = temp;
			// Next is read before removal because removing recycles the node and clears its links.
			temp = temp.Next;
			Object obj = node.object;			
			if (obj instanceof InputEventPointer) {
				InputEventPointer pointer = (InputEventPointer)obj;
				if (pointer.state == InputEventPointer.InputState.UpEvent) {	
					ObjectRegistry.inputSystem.inputEvents.remove(node);
					
					// Distance and time since the flick window started; the +1 keeps time above
					// zero.
					float posDiff = pointer.up.Y - mFlickPosY;
					float time = mTouchDownTimer.getElapsed() + 1;
					if (updateCurrentIndex() || !enableFlickNext) {
						if (enableVelocity) {
							if (Math.abs(posDiff/time) >= 0.1f) {							
								// Example: posDiff 60 over 200 ms gives 0.3, so velocity is 100 ×
								// 0.3 = 30, under the cap of 70, and signed like posDiff.
								mVelocity = speedMulti * Math.abs(posDiff/time);
								mVelocity = Math.min(mVelocity, speedMax) * Math.signum(posDiff);
							}
						} else {
							mVelocity = 0;
						}				
						mTouchDownTimer.reset();
						mFlickPosY = pointer.up.Y;
						
						
					} else {
						// Swipe must exceed 0.25 units per millisecond, last under 300 ms and travel
						// more than moveBuffer to count as a flick.
						if ((Math.abs(posDiff/time) > 0.25f) && (time < 300) && (Math.abs(posDiff) > moveBuffer)) {
							// Example at scale 1: 100 units in 200 ms is 0.5 per ms, a flick. A
							// positive move steps to the next item and a negative one to the
							// previous, stopping at either end.
							if (posDiff > 0) {
								if (mCurrentIndex.Next != null) {
									setCurrentIndex(mCurrentIndex.Next);
								}
							} else if (posDiff < 0) {
								if (mCurrentIndex.Prev != null) {
									setCurrentIndex(mCurrentIndex.Prev);
								}
							}
						}
					}
				} else if (pointer.state == InputEventPointer.InputState.DownEvent) {
					// A new touch resets all tracking points and stops any coasting.
					mMovingPosY = pointer.origin.Y;
					mOriginPointY = pointer.origin.Y;
					mFlickPosY = pointer.origin.Y;
					
					mTouchDownTimer.reset();					
					
					mVelocity = 0;
					ObjectRegistry.inputSystem.inputEvents.remove(node);
				} else {
					// Any other pointer state counts as a drag and blocks snapping for this frame.
					inputHandled = true;
					mTouchDownTimer.update();
					updateItemPositions(pointer);
					// On each timer275 tick, if the finger moved under 90 units since the last
					// sample, the flick window restarts here, so a slow drag ending in a quick
					// release is measured from its recent motion only.
					if (ObjectRegistry.timeSystem.timer275.isTimeUp()) {
						float tempDY = pointer.down.Y - mLastSampleY;
						mLastSampleY = pointer.down.Y;
						if (Math.abs(tempDY) < 90) {
							mTouchDownTimer.reset();
							mFlickPosY = pointer.down.Y;
						}
					}
					ObjectRegistry.inputSystem.inputEvents.remove(node);
				}		
			}
		}
		// When not dragging, follow the current item, else a goto target, else pull the list back
		// past its ends.
		if (!inputHandled) {
			if (enableSnapToIndex) {
				snapToObj(mCurrentIndex);
			} else {
				if (mGotoNode != null) {
					boolean done = snapToObj(mGotoNode);
					if (done) {
						mGotoNode = null;
					}
				} else if (mList.getRoot() != null) {
					snapToEnds();
				}
			}
		}
		
		temp = mList.getRoot();
		while (temp != null) {
			DrawableObject obj = (DrawableObject)temp.object;			
			if (enableVelocity && mVelocity != 0) {
				obj.setPosition(obj.position.X, obj.position.Y + mVelocity);
			}
			
			float dist = Math.abs(position.Y - obj.position.Y);
			// Hard cutoff: fully opaque within opacyDist, fully transparent beyond it.
			obj.color.color[3] = dist > opacyDist ? 0 : 1;
			temp = temp.Next;
		}
		
		if (enableVelocity && mVelocity != 0 && ObjectRegistry.timeSystem.timer50.isTimeUp()) {
			// Decays by 30% per timer50 tick, so 30 becomes 21, then 14.7, and stops once under
			// 0.5.
			mVelocity = mVelocity * 0.7f;
			if (Math.abs(mVelocity) < 0.5f) {
				mVelocity = 0;
			}
		}
		
	}
	
	/**
	 * If the first item lies at a smaller Y than the widget, it becomes current and is pulled
	 * back; otherwise the last item is, if it lies at a larger Y. Sets mCurrentIndex directly, so
	 * no callback fires, and needs a non-empty list, which update() checks.
	 */
	public void snapToEnds() {
		LinkedListNode start = mList.getRoot();
		LinkedListNode end = mList.getEndNode();
		DrawableObject obj = (DrawableObject)start.object;
		if (obj.position.Y < position.Y) {
			mCurrentIndex = start;
			mVelocity = 0;
			snapToObj(mCurrentIndex);
		} else {
			obj = (DrawableObject)end.object;
			if (obj.position.Y > position.Y) {
				mCurrentIndex = end;
				mVelocity = 0;
				snapToObj(mCurrentIndex);
			}
		}
	}
	
	public BaseObject selectedItem;
	public void updateItemPositions(InputEventPointer pointer) {
		float dY = pointer.down.Y - mOriginPointY;
		float moveY = pointer.down.Y - mMovingPosY;
		if (Math.abs(dY) > 10) {
			// Inside the 10-unit dead zone mMovingPosY stays put, so the first step past it
			// carries the whole distance: with origin 100 and the finger at 115, items move 15
			// before scaling.
			mMovingPosY = pointer.down.Y;
			// Screen motion is divided by the camera scale and multiplied by dragScale.
			moveY = moveY/ObjectRegistry.camera.GameScale * dragScale;
			LinkedListNode temp2;
			temp2 = mList.getRoot();
			while (temp2 != null) {
				DrawableObject obj = (DrawableObject)temp2.object;
				obj.setPosition(obj.position.X, obj.position.Y + moveY);
				temp2 = temp2.Next;
			}
		}
	}
	public float speedMulti;
	public float speedMax;
	public float moveBuffer;
	public boolean enableFlickNext;
	public boolean enableCurrentIndexSelection;
	public boolean enableSnapToIndex;
	public boolean enableCallbackOnCurrentIndexChange;
	
	
	/**
	 * Draws only the items; the widget itself schedules nothing.
	 */
	@Override
	public void scheduleForDraw() {
		LinkedListNode temp = mList.getRoot();
		while (temp != null) {
			DrawableObject obj = (DrawableObject)temp.object;
			obj.scheduleForDraw();
			temp = temp.Next;
		}
	}	
	public void clear() {
		// Returns every item to its pool as well as emptying the list.
		mList.recycle();
		mCurrentIndex = null;
	}	
}
