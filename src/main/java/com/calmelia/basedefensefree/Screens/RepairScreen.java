/*
 * Shows a repair screen. It has a HUD with building and repair-point counts, a next button, and
 * one repair button over each of five cities. activate shows and places a button only above cities
 * whose isDamaged() returns true. Pressing one spends GameInfo.RepairCost repair points through
 * doScreenAction, where actions 2 to 6 map to city indexes 0 to 4. The next button and the back
 * key both send action 0, which deactivates this screen and calls GameInfo.showUpgrade. update
 * refreshes the HUD numbers from GameInfo whenever the shared 100 timer is up.
 */
package com.calmelia.basedefensefree.Screens;

import android.view.KeyEvent;

import com.calmelia.aslengine.Effects.BobbleScaleEffect;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.Graphics.DrawableNumber;
import com.calmelia.aslengine.Input.InputEventKey;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Screens.Screen;
import com.calmelia.aslengine.UI.ButtonCallback;
import com.calmelia.aslengine.Utility.LinkedListNode;
import com.calmelia.basedefensefree.Callbacks.ChangeColorCAllback;
import com.calmelia.basedefensefree.Callbacks.ScreenActionCallback;
import com.calmelia.basedefensefree.GameInfo;
import com.calmelia.basedefensefree.MissileActivity;
import com.calmelia.basedefensefree.R;
import com.calmelia.basedefensefree.UI.RepairButton;

public class RepairScreen extends Screen {
	
	private ButtonCallback playButton;
	
	/**
	 * Index i matches GameInfo.world.cities[i], and each button's action number is i + 2.
	 */
	private RepairButton[] repairButtons = new RepairButton[5];

	private UIObject buildingIcon;
	private UIObject buildingCount;
	private UIObject repairIcon;
	private UIObject repairPointsCount;
	
	private UIObject title;
	
	public void activate() 
	{
		if(!mIsActive) 
		{
			ObjectRegistry.screenManager.addToUILayer(this);
			mIsActive = true;
			
			// The loop bound is this array's length, so the world must have at least five cities.
			for(int i=0; i < repairButtons.length; i++) {
				if(GameInfo.world.cities[i].isDamaged()) {
					repairButtons[i].color.color[3] = 1.0f;
					repairButtons[i].costIcon.color.color[3] = 1.0f;
					repairButtons[i].cost.color.color[3] = 1.0f;
					repairButtons[i].isPressable = true;
					((DrawableNumber)repairButtons[i].cost.getImage()).setNumber(GameInfo.RepairCost);
					// Placed directly above the city: the city's centre Y, plus the building's
					// scaled half-height, plus the button's own half-height.
					repairButtons[i].setPosition(GameInfo.world.cities[i].position.X,
							GameInfo.world.cities[i].position.Y + GameInfo.world.cities[i].baseBuilding.getScaledHalfHeight() + repairButtons[i].getScaledHalfHeight());
				} else {
					// Undamaged cities get an invisible button, and isPressable set to false keeps
					// that hidden button from responding.
					repairButtons[i].color.color[3] = 0.0f;
					repairButtons[i].costIcon.color.color[3] = 0.0f;
					repairButtons[i].cost.color.color[3] = 0.0f;
					repairButtons[i].isPressable = false;
				}
			}
		}
		((MissileActivity)ObjectRegistry.gameActivity).showAds.sendEmptyMessage(0);
	}
	
	public void deactivate() 
	{
		// Guarded so repeated calls remove the screen from the UI layer only once.
		if(mIsActive) 
		{
			mIsActive = false;
			ObjectRegistry.screenManager.removeFromUILayer(this);
		}
	}
	
	public void doScreenAction(int action) 
	{
		switch(action) {
		case 0:
			deactivate();
			GameInfo.showUpgrade();
			break;
		case 1:
			deactivate();
			// Action 1 deactivates this screen and calls GameInfo.showMenu with 100.
			GameInfo.showMenu(100);
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		{
			BobbleScaleEffect costEffect;
			BobbleScaleEffect costIconEffect;
			// A repair needs at least the full cost. For example, 30 points against a cost of 25
			// leaves 5, while 20 points goes to the else branch instead. Action 4 maps to city
			// index 2.
			if (GameInfo.CurrentRepairPoints >= GameInfo.RepairCost) {
				GameInfo.CurrentRepairPoints -= GameInfo.RepairCost;
				GameInfo.world.cities[action - 2].repair();
				// Repositioned after repair() so the button follows the building's current scaled
				// half-height.
				repairButtons[action - 2].setPosition(GameInfo.world.cities[action - 2].position.X,
						GameInfo.world.cities[action - 2].position.Y + GameInfo.world.cities[action - 2].baseBuilding.getScaledHalfHeight() + repairButtons[action - 2].getScaledHalfHeight());
				// A city can still be damaged after one repair. In that case its button stays
				// visible and pressable for another payment.
				if(!GameInfo.world.cities[action - 2].isDamaged()) {
					repairButtons[action - 2].color.color[3] = 0.0f;
					repairButtons[action - 2].costIcon.color.color[3] = 0.0f;
					repairButtons[action - 2].cost.color.color[3] = 0.0f;
					repairButtons[action - 2].isPressable = false;
				}
				// Incremented on every paid repair, whether or not the city is now fully repaired.
				GameInfo.CurrentCities++;
				ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.building), false);
			} else {
				//Change Color of Buttons
				{
					//Cost
					costEffect = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					// When points are short, the cost number and its icon each get a pooled bobble
					// effect and an immediate new color. Each effect's callback is given that same
					// object and GameInfo.whiteColor.
					costEffect.setCallback(new ChangeColorCAllback(repairButtons[action - 2].cost, GameInfo.whiteColor));
					repairButtons[action - 2].cost.addEffect(costEffect);
					
					repairButtons[action - 2].cost.color.setColor(0, 1.0f, 0.0f, 0.0f, 1.0f);
					
					//Cost Icon
					costIconEffect = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					costIconEffect.setCallback(new ChangeColorCAllback(repairButtons[action - 2].costIcon, GameInfo.whiteColor));
					repairButtons[action - 2].costIcon.addEffect(costIconEffect);
					
					repairButtons[action - 2].costIcon.color.setColor(0, 1.0f, 0.0f, 0.0f, 1.0f);
				}
				ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.missile_empty), false);
			}
		} break;
		}
	}
	
	public void update() 
	{
		// The next node is read before the current one may be removed, so removing a consumed
		// back-key event does not break the walk.
		LinkedListNode walker = ObjectRegistry.inputSystem.inputEvents.getRoot();
		while(walker != null)
		{
			LinkedListNode toRemove = walker;
			walker = walker.Next;
			if(toRemove.object instanceof InputEventKey)
			{
				InputEventKey key = (InputEventKey)toRemove.object;
				if(key.mKeyCode == KeyEvent.KEYCODE_BACK) {	
					ObjectRegistry.inputSystem.inputEvents.remove(toRemove);
					// The back key is consumed here and handled like the next button.
					doScreenAction(0);
				}
			}
		}
		
		// The counts are rewritten only when the shared 100 timer reports time up, not on every
		// frame.
		if(ObjectRegistry.timeSystem.timer100.isTimeUp()) {
			((DrawableNumber)repairPointsCount.getImage()).setNumber(GameInfo.CurrentRepairPoints);
			((DrawableNumber)buildingCount.getImage()).setNumber(GameInfo.CurrentCities);
		}
		drawableObjectList.update();
	}

	public void scheduleForDraw() 
	{
		drawableObjectList.scheduleForDraw();
	}
	
	public void preloadTextures() 
	{
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_play_down);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_play_up);
		
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.label_upgrade);
		
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.repair_up);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.repair_down);
		
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.hud_repair);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.next);
	}

	public void allocate()
	{	
		DrawableImage image;
		
		{ // hud
			//Building Icon
			buildingIcon = new UIObject();
			image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.hud_building);
			buildingIcon.setImage(image);
			// When marketVersion matches one specific MarketVersion value the HUD draws at 0.8
			// scale; every other version uses 1.0.
			buildingIcon.imageScale.setBaseValue(GameInfo.marketVersion != GameInfo.MarketVersion.Nook ? 1.0f : 0.8f);
			// Anchored from the top-right of the view. X is half the view width minus 15 icon
			// half-widths, and Y is 1.5 half-heights below the top.
			buildingIcon.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame - buildingIcon.getScaledHalfWidth() * 15.0f, 
					ObjectRegistry.contextParameters.halfViewHeightInGame - buildingIcon.getScaledHalfHeight() * 1.5f);
			drawableObjectList.add(buildingIcon);
			
			//Repair Points Icon
			repairIcon = new UIObject();
			image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.hud_repair);
			repairIcon.setImage(image);
			repairIcon.imageScale.setBaseValue(GameInfo.marketVersion != GameInfo.MarketVersion.Nook ? 1.0f : 0.8f);
			repairIcon.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame - repairIcon.getScaledHalfWidth() * 7.0f, 
					ObjectRegistry.contextParameters.halfViewHeightInGame - repairIcon.getScaledHalfHeight() * 1.5f);
			drawableObjectList.add(repairIcon);
			
			//Repair Points Count
			repairPointsCount = new UIObject();
			DrawableNumber repairPointsNumber = new DrawableNumber();
			repairPointsNumber.setStyle(GameInfo.mWhiteNumberTextures32);
			repairPointsNumber.setAlignment(DrawableNumber.AlignLeft);
			// The placeholder number is set before placement, and the placement reads this
			// object's scaled half-width.
			repairPointsNumber.setNumber(999);
			repairPointsCount.setImage(repairPointsNumber);
			repairPointsCount.imageScale.setBaseValue(GameInfo.marketVersion != GameInfo.MarketVersion.Nook ? 1.0f : 0.8f);
			
			// The count sits just right of its icon, with a gap of 1.25 of its own half-width.
			repairPointsCount.setPosition(repairIcon.position.X + repairIcon.getScaledHalfWidth() + repairPointsCount.getScaledHalfWidth() * 1.25f,
					ObjectRegistry.contextParameters.halfViewHeightInGame - repairPointsCount.getScaledHalfHeight() * 1.4f);
			drawableObjectList.add(repairPointsCount);
			
			//Building Count
			buildingCount = new UIObject();
			DrawableNumber buildingNumber = new DrawableNumber();
			buildingNumber.setStyle(GameInfo.mWhiteNumberTextures32);
			buildingNumber.setAlignment(DrawableNumber.AlignLeft);
			buildingNumber.setNumber(16);
			buildingCount.setImage(buildingNumber);
			buildingCount.imageScale.setBaseValue(GameInfo.marketVersion != GameInfo.MarketVersion.Nook ? 1.0f : 0.8f);
			
			buildingCount.setPosition(buildingIcon.position.X + buildingIcon.getScaledHalfWidth() + buildingCount.getScaledHalfWidth(),
					ObjectRegistry.contextParameters.halfViewHeightInGame - buildingCount.getScaledHalfHeight() * 1.4f);
			drawableObjectList.add(buildingCount);
		}
		
		
		{ // Buttons
			playButton = new ButtonCallback();
			DrawableImage[] buttonImages = new DrawableImage[4];
			// The up and down states both use the next image, so the button looks the same when
			// pressed.
			buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.next));
			buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.next));
			buttonImages[2] = buttonImages[1];
			playButton.imageScale.setBaseValue(0.75f);
			playButton.setButtonImageState(buttonImages);
			playButton.setCallback(new ScreenActionCallback(this, 0));
			// Placed at the right edge of the view, at y 0.
			playButton.setPosition(
					ObjectRegistry.contextParameters.viewWidthInGame / 2.0f - playButton.getScaledHalfWidth(), 
					0);
			playButton.sound = ObjectRegistry.soundLibrary.getSound(R.raw.click);
			drawableObjectList.add(playButton);
			
			
			for(int i=0; i < repairButtons.length; i++) {
				repairButtons[i] = new RepairButton();
				repairButtons[i].setupImages();
				repairButtons[i].imageScale.setBaseValue(0.5f);
				// Actions start at 2 because 0 and 1 are the screen's navigation actions.
				repairButtons[i].setCallback(new ScreenActionCallback(this, i+2));
				// Hidden until activate decides which cities are damaged.
				repairButtons[i].color.color[3] = 0.0f;
				drawableObjectList.add(repairButtons[i]);
			}
			
			title = new UIObject();
			title.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.label_upgrade));
			// The title is positioned in screen coordinates, at the top centre of the view.
			title.isScreenSpace = true;
			title.setPosition(ObjectRegistry.contextParameters.halfViewWidth, 
					ObjectRegistry.contextParameters.viewHeight - title.getScaledHalfHeight());
		
		}
	}

	public void deallocate() 
	{
	}
	
	public void reset() 
	{
	}

}
