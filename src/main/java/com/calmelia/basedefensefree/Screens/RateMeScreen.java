/*
 * Shows a modal prompt that asks the player to rate the game. A full-width black backdrop fades in
 * first, and then a panel with a message and two buttons appears. allocate builds every object
 * once, and activate reruns the fade each time the screen is shown, so allocate has to run before
 * activate. Both buttons go through ScreenActionCallback into doScreenAction. The later choice
 * increments the stored showRateMeCount setting, while the rate choice stores 5 and opens the
 * market page through the activity.
 */
package com.calmelia.basedefensefree.Screens;

import com.calmelia.aslengine.Callbacks.GenericCallback;
import com.calmelia.aslengine.Effects.FadeEffect;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Screens.Screen;
import com.calmelia.aslengine.UI.ButtonCallback;
import com.calmelia.aslengine.Utility.Timer;
import com.calmelia.basedefensefree.Callbacks.ScreenActionCallback;
import com.calmelia.basedefensefree.GameInfo;
import com.calmelia.basedefensefree.MissileActivity;
import com.calmelia.basedefensefree.R;

public class RateMeScreen extends Screen {

	private UIObject bg;
	private UIObject panel;
	private UIObject ratemsgText;
	private UIObject rateText;
	private UIObject laterText;
	private ButtonCallback rate;
	private ButtonCallback later;
	private Timer waitTimer = new Timer(3000);
	

	@Override
	public void activate() {
		// The guard stops a second activate from adding the screen to the UI layer twice or
		// starting another fade.
		if(!mIsActive) {
			ObjectRegistry.screenManager.addToUILayer(this);
			mIsActive = true;

			
			// Everything starts fully transparent. Only bg is faded; the other objects stay hidden
			// until the fade's callback fires.
			panel.color.color[3] = 0.0f;
			ratemsgText.color.color[3] = 0.0f;
			rateText.color.color[3] = 0.0f;
			laterText.color.color[3] = 0.0f;
			rate.color.color[3] = 0.0f;
			later.color.color[3] = 0.0f;
			bg.color.color[3] = 0.0f;
			
			FadeEffect fade = ObjectRegistry.superPool.get(FadeEffect.class);
			fade.setTimeToFinish(500);
			// The backdrop stops at half opacity after 500 timer units, so it darkens the screen
			// behind the prompt rather than hiding it.
			fade.setEndOpacity(0.5f);
			fade.setCallback(new GenericCallback() {
				@Override
				public void doCallback() {
					// bg is left out because the fade has already set its opacity. The panel,
					// message, button faces and labels all jump to fully opaque at once.
					panel.color.color[3] = 1.0f;
					ratemsgText.color.color[3] = 1.0f;
					rateText.color.color[3] = 1.0f;
					laterText.color.color[3] = 1.0f;
					rate.color.color[3] = 1.0f;
					later.color.color[3] = 1.0f;

				}
			});
			bg.addEffect(fade);
			GameInfo.trackPageView("/RateMe");	
		}
	}

	@Override
	public void deactivate() {
		// Guarded like activate, so repeated calls remove the screen from the UI layer only once.
		if(mIsActive) {
			mIsActive = false;
			ObjectRegistry.screenManager.removeFromUILayer(this);
		}
	}

	@Override
	public void doScreenAction(int action) {
		switch(action) {
		// Action 0 comes from the later button. The count is stored as a string setting, so it is
		// parsed, incremented and written back: "2" becomes "3". A non-numeric stored value makes
		// Integer.parseInt throw NumberFormatException.
		case 0:
		{
			int rateMeCount = Integer.parseInt(ObjectRegistry.gameDatabase.getStringDataFromTable("GameSetting", "value", "uniqueKey", "showRateMeCount"));
			rateMeCount += 1;

			
			ObjectRegistry.gameDatabase.updateSetting("showRateMeCount", Integer.toString(rateMeCount));
			deactivate();
		} break;
		case 1:
		{
			Integer.parseInt(ObjectRegistry.gameDatabase.getStringDataFromTable("GameSetting", "value", "uniqueKey", "showRateMeCount"));
			// The rate button overwrites the stored count with 5, whatever its earlier value.
			int rateMeCount = 5;

			ObjectRegistry.gameDatabase.updateSetting("showRateMeCount", Integer.toString(rateMeCount));
			// deactivate runs before the activity's gotoMarket is called, so the prompt is already
			// off the UI layer.
			deactivate();
			((MissileActivity)ObjectRegistry.gameActivity).gotoMarket();
			GameInfo.trackPageView("/RateMe-Yes");
		} break;
		}
		// Runs after every action, including numbers that match no case, so pointer state is reset
		// once a button has been pressed.
		ObjectRegistry.inputSystem.resetPointers();
	}

	@Override
	public void update() {
		waitTimer.update();

		drawableObjectList.update();
	}

	@Override
	public void scheduleForDraw() {
		drawableObjectList.scheduleForDraw();
	}

	@Override
	public void preloadTextures() {
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.panel_score);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.text_ratemsg1);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.text_rate);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.text_later);
	}

	@Override
	public void allocate() {

		bg = new UIObject();
		bg.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.whitescreen));
		// Scales the backdrop so its width matches the game view. For example, a view 480 wide and
		// an image 32 wide give a scale of 15.
		bg.imageScale.setBaseValue(ObjectRegistry.contextParameters.viewWidthInGame / (float)bg.getWidth());
		bg.setPosition(0, 0, 1.0f);
		// Opaque black. activate later drops its alpha to 0 and fades it back up to half.
		bg.color.setColor(0xFF000000);
		
		drawableObjectList.add(bg);

		panel = new UIObject();
		DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.panel_score);
		// The non-uniform scale stretches the panel image 1.8 times in width and about 1.16 times
		// in height.
		panel.imageScale.setBaseValueX(1.8f);
		panel.imageScale.setBaseValueY(1.164747f);
		panel.setImage(image);
		panel.setPosition(0,0);
		drawableObjectList.add(panel);

		ratemsgText = new UIObject();
		ratemsgText.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.text_ratemsg1)));
		ratemsgText.imageScale.setBaseValue(1.0f);
		// Sits above the panel centre by a quarter of its own scaled height, which leaves the
		// lower part of the panel for the buttons.
		ratemsgText.setPosition(panel.position.X, panel.position.Y + ratemsgText.getScaledHalfHeight() * 0.5f);
		drawableObjectList.add(ratemsgText);

		rate = new ButtonCallback();
		// Only the first three slots of the four-image state array are filled, and the pressed
		// image also serves as the third state.
		DrawableImage[] buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_up));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_down));
		buttonImages[2] = buttonImages[1];
		rate.imageScale.setBaseValue(1.0f);
		rate.setButtonImageState(buttonImages);
		// Action 1 selects the rate branch of doScreenAction.
		rate.setCallback(new ScreenActionCallback(this, 1));
		// Placed in the panel's bottom-right corner, inset by one and a half of the button's own
		// half-width and half-height.
		rate.setPosition(panel.position.X + panel.getScaledHalfWidth() - rate.getScaledHalfWidth() * 1.5f, 
				panel.position.Y - panel.getScaledHalfHeight() + rate.getScaledHalfHeight() * 1.5f,
				0);
		rate.sound = ObjectRegistry.soundLibrary.getSound(R.raw.click);
		drawableObjectList.add(rate);


		rateText = new UIObject();
		rateText.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.text_rate)));
		rateText.imageScale.setBaseValue(0.8f);
		// The label takes the button's position and is added to the list after it, at 0.8 scale.
		rateText.setPosition(rate.position);
		drawableObjectList.add(rateText);

		later = new ButtonCallback();
		buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_up));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_down));
		buttonImages[2] = buttonImages[1];
		later.imageScale.setBaseValue(1.0f);
		later.setButtonImageState(buttonImages);
		// Action 0 selects the later branch. This button mirrors rate in the panel's bottom-left
		// corner.
		later.setCallback(new ScreenActionCallback(this, 0));
		later.setPosition(panel.position.X - panel.getScaledHalfWidth() + later.getScaledHalfWidth() * 1.5f, 
				panel.position.Y - panel.getScaledHalfHeight() + later.getScaledHalfHeight() * 1.5f,
				0);
		later.sound = ObjectRegistry.soundLibrary.getSound(R.raw.click);
		drawableObjectList.add(later);

		laterText = new UIObject();
		laterText.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.text_later)));
		laterText.imageScale.setBaseValue(0.8f);
		laterText.setPosition(later.position);
		drawableObjectList.add(laterText);
	}

	@Override
	public void deallocate() {			
	}

	@Override
	public void reset() {
	}

}
