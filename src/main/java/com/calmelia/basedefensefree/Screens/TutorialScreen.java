/*
 * Shows a blocking overlay that pauses the game and reveals six instruction images one after
 * another through chained fades. A tap or back press during the reveal jumps every image to full
 * opacity. The next tap or back press plays a click and closes the screen. allocate builds the
 * images and must run before activate, because activate and update use the UIObject fields
 * directly. activate and deactivate pause and resume the engine and switch
 * GameInfo.CurrentGameState between Paused and Play. isDone is shared between the fade callback
 * chain and the input handling in update.
 */
package com.calmelia.basedefensefree.Screens;

import android.view.KeyEvent;

import com.calmelia.aslengine.Callbacks.GenericCallback;
import com.calmelia.aslengine.Effects.FadeEffect;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Input.InputEvent;
import com.calmelia.aslengine.Input.InputEventKey;
import com.calmelia.aslengine.Input.InputEventPointer;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Screens.Screen;
import com.calmelia.basedefensefree.GameInfo;
import com.calmelia.basedefensefree.R;

public class TutorialScreen extends Screen {
	/**
	 * The six images are filled in by allocate and revealed in the order 5, 6, 2, 1, 3, 4, not in
	 * numeric order.
	 */
	private UIObject tutorial1;
	private UIObject tutorial2;
	private UIObject tutorial3;
	private UIObject tutorial4;
	private UIObject tutorial5;
	private UIObject tutorial6;
	
	
	
	/**
	 * Stays false while the fade chain runs and turns true when the last fade starts or when input
	 * skips the reveal; it decides whether the next tap skips or closes.
	 */
	private boolean isDone;
	
	public TutorialScreen(){
		this.setBlocking(true);
	}
	
	@Override
	public void activate() {
		ObjectRegistry.screenManager.addToUILayer(this);
		// The engine is paused here and resumed in deactivate, so the two calls must stay paired.
		ObjectRegistry.engineThread.pauseGame();
		GameInfo.CurrentGameState = GameInfo.GameState.Paused;
		// Alpha goes back to zero on every activation, so a reopened tutorial starts hidden even
		// after an earlier skip set it to 1.
		tutorial1.color.color[3] = 0.0f;
		tutorial2.color.color[3] = 0.0f;
		tutorial3.color.color[3] = 0.0f;
		tutorial4.color.color[3] = 0.0f;
		tutorial5.color.color[3] = 0.0f;
		tutorial6.color.color[3] = 0.0f;
		
		// Fades left attached by an earlier activation are removed so they cannot run alongside
		// the new chain.
		tutorial1.clearEffects();
		tutorial2.clearEffects();
		tutorial3.clearEffects();
		tutorial4.clearEffects();
		tutorial5.clearEffects();
		tutorial6.clearEffects();
		isDone = false;
		
		//fade the tutorial images in one after another
		FadeEffect fade = ObjectRegistry.superPool.get(FadeEffect.class);
		// Each step fades one image to opacity 1 over 500 time units, so the sixth fade starts
		// only after five fades have finished, 2500 units in.
		fade.setEndOpacity(1.0f);
		fade.setTimeToFinish(500);
		tutorial5.addEffect(fade);
		// Each callback starts the next image's fade, which nests the whole reveal inside this
		// first callback.
		fade.setCallback(new GenericCallback(){

			@Override
			public void doCallback() {
				FadeEffect fade = ObjectRegistry.superPool.get(FadeEffect.class);
				fade.setEndOpacity(1.0f);
				fade.setTimeToFinish(500);
				tutorial6.addEffect(fade);
				fade.setCallback(new GenericCallback(){

					@Override
					public void doCallback() {
						FadeEffect fade = ObjectRegistry.superPool.get(FadeEffect.class);
						fade.setEndOpacity(1.0f);
						fade.setTimeToFinish(500);
						tutorial2.addEffect(fade);
						fade.setCallback(new GenericCallback(){

							@Override
							public void doCallback() {
								FadeEffect fade = ObjectRegistry.superPool.get(FadeEffect.class);
								fade.setEndOpacity(1.0f);
								fade.setTimeToFinish(500);
								tutorial1.addEffect(fade);
								fade.setCallback(new GenericCallback(){

									@Override
									public void doCallback() {
										FadeEffect fade = ObjectRegistry.superPool.get(FadeEffect.class);
										fade.setEndOpacity(1.0f);
										fade.setTimeToFinish(500);
										tutorial3.addEffect(fade);
										fade.setCallback(new GenericCallback(){

											@Override
											public void doCallback() {
												FadeEffect fade = ObjectRegistry.superPool.get(FadeEffect.class);
												fade.setEndOpacity(1.0f);
												fade.setTimeToFinish(500);
												tutorial4.addEffect(fade);
												// Set when tutorial4's fade starts, not when it
												// ends, so a tap can close the screen while
												// tutorial4 is still fading in.
												isDone = true;
											}
											
										});
									}
									
								});
							}
							
						});
					}
					
				});
			}
			
		});
		
	}

	@Override
	public void deactivate() {
		ObjectRegistry.screenManager.removeFromUILayer(this);
		ObjectRegistry.engineThread.resumeGame();
		GameInfo.CurrentGameState = GameInfo.GameState.Play;
		
		// Removing the effects here detaches any fade still attached when the screen closes early.
		tutorial1.clearEffects();
		tutorial2.clearEffects();
		tutorial3.clearEffects();
		tutorial4.clearEffects();
		tutorial5.clearEffects();
		tutorial6.clearEffects();
		
		
	}

	@Override
	public void doScreenAction(int actionId) {
		
	}

	@Override
	public void update() {
		// Updating the drawables first lets the running fades advance before input is checked.
		drawableObjectList.update();
		InputEventPointer pointer = (InputEventPointer) ObjectRegistry.inputSystem.queryEvent(InputEvent.InputEventType.TouchPointer);
		if(pointer != null) {
			// Only a pointer up event acts, so touching down and holding does nothing until
			// release.
			if (pointer.state == InputEventPointer.InputState.UpEvent) {
				// The consumed event is removed from the shared queue so it is not handled again.
				ObjectRegistry.inputSystem.inputEvents.remove(pointer);
				if(isDone){
					ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.click), false);
					deactivate();
				}
				else{
					//skip the tutorial reveal
					isDone = true;
					// Effects are cleared before alpha is forced to 1, so no fade keeps changing
					// alpha or triggers the rest of the chain after the skip.
					tutorial1.clearEffects();
					tutorial2.clearEffects();
					tutorial3.clearEffects();
					tutorial4.clearEffects();
					tutorial5.clearEffects();
					tutorial6.clearEffects();
					
					tutorial1.color.color[3] = 1.0f;
					tutorial2.color.color[3] = 1.0f;
					tutorial3.color.color[3] = 1.0f;
					tutorial4.color.color[3] = 1.0f;
					tutorial5.color.color[3] = 1.0f;
					tutorial6.color.color[3] = 1.0f;
				}
			}
		}
		
		InputEventKey event = (InputEventKey) ObjectRegistry.inputSystem.queryEvent(InputEvent.InputEventType.KeyDown);
		if(event != null){
			// Back follows the same skip-then-close rule as a tap, and only a back key event is
			// removed from the queue.
			if(event.mKeyCode == KeyEvent.KEYCODE_BACK){
				ObjectRegistry.inputSystem.inputEvents.remove(event);
				if(isDone){
					ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.click), false);
					this.deactivate();
				}
				else{
					//skip the tutorial reveal
					isDone = true;
					tutorial1.clearEffects();
					tutorial2.clearEffects();
					tutorial3.clearEffects();
					tutorial4.clearEffects();
					tutorial5.clearEffects();
					tutorial6.clearEffects();
					
					tutorial1.color.color[3] = 1.0f;
					tutorial2.color.color[3] = 1.0f;
					tutorial3.color.color[3] = 1.0f;
					tutorial4.color.color[3] = 1.0f;
					tutorial5.color.color[3] = 1.0f;
					tutorial6.color.color[3] = 1.0f;
				}
			}
		}

	}

	@Override
	public void scheduleForDraw() {
		drawableObjectList.scheduleForDraw();
	}

	@Override
	public void preloadTextures() {
		// These are the six textures that allocate turns into images.
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.tutorial_buildings);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.tutorial_enemymissile);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.tutorial_missiles);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.tutorial_nuke);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.tutorial_repairpts);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.tutorial_trees);
	}

	@Override
	public void allocate() {
		float scale = ObjectRegistry.contextParameters.gameScale;
		// The list is emptied first, so calling allocate again does not stack duplicate images.
		drawableObjectList.recycle();
		
		tutorial1 = new UIObject();
		tutorial1.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.tutorial_repairpts));
		// imageScale is set to 0.8 only after positioning, so the 0.8 is applied to the offset by
		// hand; with viewHeight 800, scaled half height 100 and scale 1, y = 680 - 80 = 600.
		tutorial1.setPosition(ObjectRegistry.contextParameters.viewWidth*0.85f, ObjectRegistry.contextParameters.viewHeight*0.85f - tutorial1.getScaledHalfHeight()*0.8f*scale, 0);
		tutorial1.isScreenSpace = true;
		tutorial1.imageScale.setBaseValue(0.8f);
		// Starts invisible so nothing shows before activate fades it in.
		tutorial1.color.color[3] = 0.0f;
		this.drawableObjectList.add(tutorial1);
		
		tutorial2 = new UIObject();
		tutorial2.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.tutorial_missiles));
		tutorial2.setPosition(ObjectRegistry.contextParameters.viewWidth*0.75f, ObjectRegistry.contextParameters.viewHeight*0.92f - tutorial2.getScaledHalfHeight()*0.8f*scale, 0);
		tutorial2.isScreenSpace = true;
		tutorial2.imageScale.setBaseValue(0.8f);
		tutorial2.color.color[3] = 0.0f;
		this.drawableObjectList.add(tutorial2);
		
		tutorial3 = new UIObject();
		tutorial3.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.tutorial_buildings));
		// tutorial3 to tutorial6 are placed at multiples of their own scaled half width on both
		// axes; with half width 100 and scale 1, tutorial3 lands at (88, 92).
		tutorial3.setPosition(tutorial3.getScaledHalfWidth()*0.88000005f*scale, tutorial3.getScaledHalfWidth()*0.92f*scale, 0);
		tutorial3.isScreenSpace = true;
		tutorial3.imageScale.setBaseValue(0.8f);
		tutorial3.color.color[3] = 0.0f;
		this.drawableObjectList.add(tutorial3);

		tutorial4 = new UIObject();
		tutorial4.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.tutorial_trees));
		tutorial4.setPosition(tutorial4.getScaledHalfWidth()*3.3200002f*scale, tutorial4.getScaledHalfWidth()*0.96000004f*scale, 0);
		tutorial4.isScreenSpace = true;
		tutorial4.imageScale.setBaseValue(0.8f);
		tutorial4.color.color[3] = 0.0f;
		this.drawableObjectList.add(tutorial4);
		
		tutorial5 = new UIObject();
		tutorial5.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.tutorial_enemymissile));
		// tutorial5 at 1.6 and tutorial6 at 3.6 half widths share the 2.4 row, so images of equal
		// width sit side by side.
		tutorial5.setPosition(tutorial5.getScaledHalfWidth()*(1.6f*scale), tutorial5.getScaledHalfWidth()*(2.4f*scale), 0);
		tutorial5.isScreenSpace = true;
		tutorial5.imageScale.setBaseValue(0.8f);
		tutorial5.color.color[3] = 0.0f;
		this.drawableObjectList.add(tutorial5);
		
		tutorial6 = new UIObject();
		tutorial6.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.tutorial_nuke));
		tutorial6.setPosition(tutorial6.getScaledHalfWidth()*(3.6f*scale), tutorial6.getScaledHalfWidth()*(2.4f*scale), 0);
		tutorial6.isScreenSpace = true;
		tutorial6.imageScale.setBaseValue(0.8f);
		tutorial6.color.color[3] = 0.0f;
		this.drawableObjectList.add(tutorial6);
	}

	@Override
	public void deallocate() {

	}
	
	@Override
	public void reset(){
		
	}

}
