/*
 * Covers the view with a white panel that fades in, runs the stored callback at full white, then
 * fades back out and removes itself from the screen manager's transition layer. From activate, the
 * panel takes 500 to reach white, waits 700, then takes 800 to clear. The callback is consumed and
 * cleared at the peak, so setCallback must be called before each activate. allocate must also have
 * run first, since activate and update use the panel.
 */
package com.calmelia.basedefensefree.Screens;

import com.calmelia.aslengine.Callbacks.GenericCallback;
import com.calmelia.aslengine.Effects.FadeEffect;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Screens.Screen;
import com.calmelia.basedefensefree.R;

public class FadeWhiteScreen extends Screen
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
			ObjectRegistry.screenManager.addToTransitionLayer(this);
			mIsActive = true;
			
			this.panel.color.color[3] = 0f;
			FadeEffect fading = ObjectRegistry.superPool.get(FadeEffect.class);
			fading.setTimeToFinish(500);
			fading.setEndOpacity(1f);
			fading.setCallback(new GenericCallback(){
				public void doCallback()
				{
					FadeEffect fading;
					
					// This runs while the screen is fully white, so whatever the callback swaps in
					// happens behind the panel; clearing it afterwards means each activation uses
					// a callback only once.
					FadeWhiteScreen.this.callback.doCallback();
					FadeWhiteScreen.this.callback = null;
					
					fading = ObjectRegistry.superPool.get(FadeEffect.class);
					fading.setWaitTime(700);
					fading.setTimeToFinish(800);
					fading.setEndOpacity(0f);
					fading.setCallback(new GenericCallback(){
						public void doCallback()
						{
							FadeWhiteScreen.this.deactivate();
						}
					});
					
					FadeWhiteScreen.this.panel.addEffect(fading);
				}
			});
			this.panel.addEffect(fading);
			
		}
	}

	@Override
	public void deactivate()
	{
		if (mIsActive)
		{
			mIsActive = false;					
			ObjectRegistry.screenManager.removeFromTransitionLayer(this);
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
				
		// Scales the image to span the view width; a view 480 wide and a panel 240 wide give a
		// scale of 2.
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
