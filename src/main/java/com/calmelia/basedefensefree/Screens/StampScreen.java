/*
 * Plays a perfect-stamp animation on the transition layer for a fixed time and then removes
 * itself. allocate has to run first to build the stamp. activate starts the animation and restarts
 * the 4000 timer, and update deactivates the screen once that timer is up.
 */
package com.calmelia.basedefensefree.Screens;

import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Screens.Screen;
import com.calmelia.aslengine.Utility.Timer;
import com.calmelia.basedefensefree.Entity.PerfectStampObj;
import com.calmelia.basedefensefree.R;

public class StampScreen extends Screen {
	
	private PerfectStampObj pStamp;
	private Timer timer = new Timer(4000);
	
	public void activate() {
		ObjectRegistry.screenManager.addToTransitionLayer(this);
		pStamp.doAnimation();
		timer.reset();
	}
	public void deactivate() {
		ObjectRegistry.screenManager.removeFromTransitionLayer(this);
	}
	
	public void doScreenAction(int action) { }
	
	public void update() {
		timer.update();
		// The stamp is updated directly, not through drawableObjectList, which is only used here
		// for drawing.
		pStamp.update();
		if(timer.isTimeUp()) {
			deactivate();
		}
	}
	
	public void scheduleForDraw() {
		drawableObjectList.scheduleForDraw();
	}
	
	public void preloadTextures() 
	{
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.trophy_city);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.trophy_perfect);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.trophy_stand);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.trophy_tree);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.confetti);
	}

	public void allocate() {
		// Clearing the list first means a repeated allocate leaves one stamp in it, not two.
		drawableObjectList.recycle();
		
		pStamp = new PerfectStampObj();
		pStamp.setupImages();
		drawableObjectList.add(pStamp);
	}
	
	public void deallocate() { }
	
	public void reset() { }

}
