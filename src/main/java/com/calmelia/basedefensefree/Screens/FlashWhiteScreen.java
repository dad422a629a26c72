/*
 * Flashes a faint white overlay: the panel fades from transparent to 0.3 opacity over 500, then
 * back to transparent over 100, and the second fade's callback deactivates the screen. The stored
 * callback runs from deactivate, either after the flash ends or whenever deactivate is called
 * while the screen is active. Unlike FadeWhiteScreen it keeps the callback, so it runs again on
 * later flashes until replaced. allocate must run before activate.
 */
package com.calmelia.basedefensefree.Screens;

import com.calmelia.aslengine.Callbacks.GenericCallback;
import com.calmelia.aslengine.Effects.FadeEffect;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Screens.Screen;
import com.calmelia.basedefensefree.R;

public class FlashWhiteScreen extends Screen
{
	private GenericCallback callback; 
	private UIObject panel;
	
	public void setCallback(GenericCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void activate()
	{
		if (!mIsActive)
		{
			FadeEffect fading;
			
			ObjectRegistry.screenManager.addToTransitionLayer(this);
			mIsActive = true;
			
			// The starting alpha is forced to 0 so each flash begins from transparent, whatever
			// value the panel was left at.
			panel.color.color[3] = 0f;
			fading = ObjectRegistry.superPool.get(FadeEffect.class);
			fading.setTimeToFinish(500);
			fading.setEndOpacity(0.3f);
			fading.setCallback(new GenericCallback(){

				@Override
				public void doCallback()
				{
					FadeEffect fading = ObjectRegistry.superPool.get(FadeEffect.class);;
					fading.setWaitTime(0);
					fading.setTimeToFinish(100);
					fading.setEndOpacity(0f);
					fading.setCallback(new GenericCallback(){
						public void doCallback()
						{
							FlashWhiteScreen.this.deactivate();
						}
					});
					
					FlashWhiteScreen.this.panel.addEffect(fading);
				}
				
			});
			panel.addEffect(fading);
		}
	}

	@Override
	public void deactivate()
	{
		if (mIsActive)
		{
			mIsActive = false;					
			// mIsActive is cleared and the screen removed before the callback runs, so a callback
			// that activates this screen again passes the activate guard.
			ObjectRegistry.screenManager.removeFromTransitionLayer(this);
			
			if (callback != null)
				callback.doCallback();
		}
	}

	@Override
	public void doScreenAction(int action)
	{
		
	}

	@Override
	public void update()
	{
		panel.update();
	}

	@Override
	public void scheduleForDraw()
	{
		this.panel.scheduleForDraw();
	}

	@Override
	public void preloadTextures()
	{
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.whitescreen);
	}

	@Override
	public void allocate()
	{
		this.panel = new UIObject();
		panel.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.whitescreen));
		
		panel.imageScale.setBaseValue(ObjectRegistry.contextParameters.viewWidthInGame/panel.getWidth());
		panel.setPosition(0f, 0f, 1f);
	}

	@Override
	public void deallocate()
	{
		
	}

	@Override
	public void reset()
	{
		
	}

}
