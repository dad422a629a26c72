package com.calmelia.aslengine.Screens;

import com.calmelia.aslengine.BaseObject;
import com.calmelia.aslengine.Callbacks.IncrementCounterCallback;
import com.calmelia.aslengine.Entity.EntityManagerSimple;
import com.calmelia.aslengine.Utility.Vector2;

/**
 * Base for a layer entry in ScreenManager, which updates it front to back and schedules it for
 * draw back to front.
 */
public abstract class Screen extends BaseObject{
	public abstract void reset();
	
	/**
	 * Allocate the screen's resources
	 */
	public abstract void allocate();
	
	/**
	 * Deallocate the screen's resources
	 */
	public abstract void deallocate();
	
	/**
	 * Delegated actions for screens to respond to
	 * @param action the action to perform
	 */
	public abstract void doScreenAction(int action);
	
	/**
	 * Called when screen state goes from inactive to active 
	 */
	public abstract void activate();
	
	/**
	 * Called when screen state goes from active to inactive 
	 */
	public abstract void deactivate();
	
	//Input processing
	/**
	 * Hardware back button pressed
	 */
	public boolean doBackButton(){
		// Returning true by default; subclasses override to respond to the back button.
		return true;
	}
	
	public IncrementCounterCallback 		eventCounter;
	public EntityManagerSimple				drawableObjectList;
	
	protected boolean						mIsActive;
	/**
	 * When true, ScreenManager stops updating every screen after this one in the same pass.
	 */
	protected boolean						mIsBlocking;
	
	protected boolean						mDrawScreen;
	
	public Vector2							position;
	
	public Screen(){
		eventCounter = new IncrementCounterCallback();
		drawableObjectList = new EntityManagerSimple();
		mIsActive=false;
		position = new Vector2();
		mDrawScreen = true;
	}
	
	//----------------------------
	// Game Loop Section
	//----------------------------
	public abstract void update();
	public abstract void scheduleForDraw();
	
	public abstract void preloadTextures();
	
	//-----------------------------
	// Accessors Section
	//-----------------------------
	public void setActive(boolean flag){
		// ScreenManager sets this on add and clears it on remove, so subclasses need not set it
		// themselves.
		mIsActive = flag;
	}
	public boolean isActive(){
		return mIsActive;
	}
	public void setBlocking(boolean flag){
		mIsBlocking = flag;
	}
	public boolean isBlocking(){ 
		return mIsBlocking;
	}		
}
