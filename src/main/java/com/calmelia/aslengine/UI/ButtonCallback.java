/*
 * Runs a GenericCallback when pressed, either on the down event or on a release inside the button,
 * depending on setTriggerOnButtonDown. After the callback runs, the button's sound is played.
 */
package com.calmelia.aslengine.UI;

import com.calmelia.aslengine.Callbacks.GenericCallback;
import com.calmelia.aslengine.ObjectRegistry;

public class ButtonCallback extends ButtonUI{
	GenericCallback 	callback;
	
	private boolean triggerOnDown;
	
	public ButtonCallback(){
		super();
		scrollFactor = 1.0f;
		isPressable = true;
		triggerOnDown = false;
	}
	
	public ButtonCallback(int posX, int posY){
		super();
		scrollFactor = 1.0f;
		isPressable = true;
		// triggerOnDown keeps its default of false here, so the callback fires on release.
		setPosition(posX, posY);
	}
	
	public void setTriggerOnButtonDown(boolean onDown){
		this.triggerOnDown = onDown;
	}
	
	public void setCallback(GenericCallback callback){
		this.callback = callback;
	}
	
	public void doCallback(){
		if(callback != null){
			callback.doCallback();
			
			// The sound plays only when a callback is set.
			if(sound != null)ObjectRegistry.soundSystem.play(sound, false);
		}
	}
	
	@Override
	public void onButtonDown() {
		if(triggerOnDown)doCallback();
	}
	
	@Override
	public void onButtonPressInactive() {}

	@Override
	public void onButtonPressReady() {
		if(!triggerOnDown)doCallback();
		
		// The up image is reapplied only while the state is UP, so a callback that moves the
		// button to another state keeps that state's image.
		if(mCurrentState == ButtonState.UP){
			setImage(mStateImages[ButtonState.UP.ordinal()]);
		}
	}

	@Override
	public void onButtonReleaseReady() {}

	@Override
	public void onButtonReleaseInactive() {}
}
