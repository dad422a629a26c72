/*
 * Runs the upgrade screen shown between games. Four UpgradeUI panels sell missile upgrades, paid
 * for with GameInfo.CurrentRepairPoints and limited by GameInfo.CurrentCities. allocate builds
 * every UI object once and adds it to drawableObjectList; activate then copies the current levels,
 * costs and city requirements from GameInfo into the panels each time the screen is shown. Buttons
 * and panels call back through ScreenActionCallback into doScreenAction with codes 0 to 5, which
 * either leave the screen or try one purchase. All progress lives in static GameInfo fields, so
 * this class holds only UI objects, and allocate must run before activate or update touch them.
 */
package com.calmelia.basedefensefree.Screens;

import android.view.KeyEvent;

import com.calmelia.aslengine.Callbacks.GenericCallback;
import com.calmelia.aslengine.Effects.BobbleScaleEffect;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.Graphics.DrawableNumber;
import com.calmelia.aslengine.Input.InputEvent;
import com.calmelia.aslengine.Input.InputEventKey;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Screens.Screen;
import com.calmelia.aslengine.UI.ButtonCallback;
import com.calmelia.basedefensefree.Callbacks.ScreenActionCallback;
import com.calmelia.basedefensefree.Entity.UpgradeUI;
import com.calmelia.basedefensefree.GameInfo;
import com.calmelia.basedefensefree.MissileActivity;
import com.calmelia.basedefensefree.R;

public class UpgradeScreen extends Screen {

	/**
	 * Left-edge button whose callback sends action 1, returning to the repair screen.
	 */
	private ButtonCallback backButton;
	/**
	 * Right-edge button whose callback sends action 0, starting the game.
	 */
	private ButtonCallback playButton;
	
	/**
	 * Number display of the repair points on hand, rewritten in activate and whenever timer100 is
	 * up in update.
	 */
	private UIObject repairPointsCount;
	/**
	 * Number display of GameInfo.CurrentCities, rewritten at the same moments as
	 * repairPointsCount.
	 */
	private UIObject buildingCount;
	private UIObject buildingIcon;
	private UIObject repairIcon;
	/**
	 * Panels 1 to 4 belong to the power, rate, time and speed upgrades; their callbacks send
	 * actions 2, 3, 4 and 5, and each case in doScreenAction touches only its own panel.
	 */
	private UpgradeUI upgradeButton1;
	private UpgradeUI upgradeButton2;
	private UpgradeUI upgradeButton3;
	private UpgradeUI upgradeButton4;
	
	/**
	 * Builds nothing; every UI object is created later in allocate.
	 */
	public UpgradeScreen() {
		
	}
	
	@Override
	public void activate() {
		// The guard stops a second activate call from adding the screen to the UI layer twice,
		// while the panel refresh below still runs on every call.
		if (mIsActive == false) {
			ObjectRegistry.screenManager.addToUILayer(this);
			mIsActive = true;
		}
		
		// Each panel gets the stored level plus one, so a stored level of 0 is passed as 1;
		// doScreenAction passes the same level plus one after each purchase.
		upgradeButton4.setLevel(GameInfo.UpgradeSpeedLevel + 1);
		upgradeButton3.setLevel(GameInfo.UpgradeTimeLevel + 1);
		upgradeButton2.setLevel(GameInfo.UpgradeRateLevel + 1);
		upgradeButton1.setLevel(GameInfo.UpgradePowerLevel + 1);
		
		// Costs are read from GameInfo, not recomputed here, so the panel shows whatever
		// doScreenAction last stored, for example 40 after one power upgrade.
		upgradeButton4.setCost(GameInfo.UpgradeSpeedCost);
		upgradeButton3.setCost(GameInfo.UpgradeTimeCost);
		upgradeButton2.setCost(GameInfo.UpgradeRateCost);
		upgradeButton1.setCost(GameInfo.UpgradePowerCost);
		
		// City requirements are only displayed here; doScreenAction compares each one against
		// GameInfo.CurrentCities when its panel is pressed.
		upgradeButton4.setBuildingReq(GameInfo.UpgradeSpeedCityReq);
		upgradeButton3.setBuildingReq(GameInfo.UpgradeTimeCityReq);
		upgradeButton2.setBuildingReq(GameInfo.UpgradeRateCityReq);
		upgradeButton1.setBuildingReq(GameInfo.UpgradePowerCityReq);
		
		// A new game starts the levels again, so a panel maxed in an earlier game is enabled again.
		if (GameInfo.UpgradePowerLevel < GameInfo.UpgradeMaxLevel)
			upgradeButton1.enable();
		if (GameInfo.UpgradeRateLevel < GameInfo.UpgradeMaxLevel)
			upgradeButton2.enable();
		if (GameInfo.UpgradeTimeLevel < GameInfo.UpgradeMaxLevel)
			upgradeButton3.enable();
		if (GameInfo.UpgradeSpeedLevel < GameInfo.UpgradeMaxLevel)
			upgradeButton4.enable();
		
		((DrawableNumber)repairPointsCount.getImage()).setNumber(GameInfo.CurrentRepairPoints);
		((DrawableNumber)buildingCount.getImage()).setNumber(GameInfo.CurrentCities);
		
		((MissileActivity)ObjectRegistry.gameActivity).showAds.sendEmptyMessage(0);
	}
	
	@Override
	public void deactivate() {
		// Returning early makes a second deactivate call do nothing; doScreenAction calls it
		// before every screen change.
		if (mIsActive == false)
			return;
		mIsActive = false;
		ObjectRegistry.screenManager.removeFromUILayer(this);
	}
	
	@Override
	public void reset() {
	}
	
	@Override
	public void doScreenAction(int action) {
		// Action codes come from the ScreenActionCallback objects built in allocate: 0 and 1 leave
		// the screen, and 2 to 5 each try to buy one upgrade. Any other value matches no case and
		// does nothing.
		switch (action) {
		case 0: // start game
			// Deactivating first takes this screen off the UI layer before GameInfo moves to the
			// next screen.
			deactivate();
			GameInfo.startGame();
			break;
			
		// update also sends action 1 when the back key is pressed, so both routes leave the screen
		// the same way.
		case 1: // back to repair
			deactivate();
			GameInfo.showRepair();
			break;
			
		case 2:
			// upgrade power
			
			if (GameInfo.UpgradePowerLevel < GameInfo.UpgradeMaxLevel) {

				// A flag is used instead of an early return so both checks always run; when points
				// and cities are both short, all four indicators flash on the same press.
				boolean doUpgrade = true;
				
				// A cost equal to the points on hand passes, so 40 points buy a 40-point upgrade
				// and leave 0.
				if (GameInfo.UpgradePowerCost > GameInfo.CurrentRepairPoints) {
					doUpgrade = false;
					
					// flash red and scale repair icon
					
					BobbleScaleEffect scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					
					// The callback puts colour slot 0 of costIcon back to GameInfo.orangeColor,
					// undoing the red set just below once the effect calls it.
					scale.setCallback(new GenericCallback() {
						@Override
						public void doCallback() {
							upgradeButton1.costIcon.color.setColor(0, GameInfo.orangeColor);
						}
					});
					
					upgradeButton1.costIcon.addEffect(scale);
					// Red is set right after the effect is attached, so the icon is red while it
					// bobbles and only the callback returns it to orange.
					upgradeButton1.costIcon.color.setColor(0, 1, 0, 0, 1);
					
					// now scale repair count
					
					scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					
					// scale is reassigned to a second effect taken from superPool for the cost
					// number; the first instance stays attached to costIcon.
					scale.setCallback(new GenericCallback() {
						@Override
						public void doCallback() {
							upgradeButton1.cost.color.setColor(0, GameInfo.orangeColor);
						}
					});
					
					upgradeButton1.cost.addEffect(scale);
					upgradeButton1.cost.color.setColor(0, 1, 0, 0, 1);
				}

				// The city check uses strict greater-than, so owning exactly the required number
				// of cities is enough.
				if (GameInfo.UpgradePowerCityReq > GameInfo.CurrentCities) {
					doUpgrade = false;
					
					// flash red and scale building icon
					
					BobbleScaleEffect scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					
					scale.setCallback(new GenericCallback() {
						@Override
						public void doCallback() {
							upgradeButton1.buildingIcon.color.setColor(0, GameInfo.orangeColor);
						}
					});
					
					upgradeButton1.buildingIcon.addEffect(scale);
					upgradeButton1.buildingIcon.color.setColor(0, 1, 0, 0, 1);
					
					// now scale building count
					
					scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					
					scale.setCallback(new GenericCallback() {
						@Override
						public void doCallback() {
							upgradeButton1.buildingReq.color.setColor(0, GameInfo.orangeColor);
						}
					});
					
					upgradeButton1.buildingReq.addEffect(scale);
					upgradeButton1.buildingReq.color.setColor(0, 1, 0, 0, 1);
				}
				
				// Level, stat bonuses, points and cost change only when both checks passed; a
				// refused press leaves every GameInfo value as it was.
				if (doUpgrade) {
					GameInfo.UpgradePowerLevel++;
					
					// Bonuses are set from the new level rather than added on top, so the result
					// depends only on the level: level 3 gives 0.03 to both explosion sizes and
					// -480 to explosion time.
					GameInfo.PlayerExplosionSizeStart.setAdditionalValue(0.01f * GameInfo.UpgradePowerLevel);
					GameInfo.PlayerExplosionSizeEnd.setAdditionalValue(0.01f * GameInfo.UpgradePowerLevel);
					GameInfo.PlayerExplosionTime.setAdditionalValue(GameInfo.UpgradePowerLevel * -160);
					
					// The old cost is subtracted before the next cost is computed, so the player
					// pays the shown price. Example: at level 1 the cost is 40; buying level 2
					// removes 40 points and sets the cost to 2 * 25 + 15 = 65.
					GameInfo.CurrentRepairPoints -= GameInfo.UpgradePowerCost;
					GameInfo.UpgradePowerCost = GameInfo.UpgradePowerLevel * 25 + 15;
					
					((DrawableNumber)upgradeButton1.cost.getImage()).setNumber(GameInfo.UpgradePowerCost);
					
					// Updating the level display after the cost keeps the panel showing the next
					// purchase, level plus one.
					upgradeButton1.setLevel(GameInfo.UpgradePowerLevel + 1);
					
					// bobble level count and icon, play sound
					
					BobbleScaleEffect scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					// Two separate pooled effects bounce the level number and the panel icon; they
					// have no callback because no colour needs restoring.
					upgradeButton1.levelCount.addEffect(scale);
					
					scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					upgradeButton1.icon.addEffect(scale);
					
					// gunpump plays for a purchase and missile_empty for a refused press, so each
					// press of an unmaxed panel plays exactly one sound.
					ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.gunpump), false);
				}
				else {
					ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.missile_empty), false);
				}
			}
			
			// Checked after the purchase block, so the purchase that reaches UpgradeMaxLevel
			// disables the panel at once instead of waiting for the next activate.
			if (GameInfo.UpgradePowerLevel == GameInfo.UpgradeMaxLevel)
				upgradeButton1.disable();
			
			break;
			

		case 3:
			// upgrade rate
			
			if (GameInfo.UpgradeRateLevel < GameInfo.UpgradeMaxLevel) {

				// The same two-check purchase as the power case, applied to upgradeButton2 and the
				// Rate fields of GameInfo.
				boolean doUpgrade = true;
				
				if (GameInfo.UpgradeRateCost > GameInfo.CurrentRepairPoints) {
					doUpgrade = false;
					
					// flash red and scale repair icon
					
					BobbleScaleEffect scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					
					scale.setCallback(new GenericCallback() {
						@Override
						public void doCallback() {
							upgradeButton2.costIcon.color.setColor(0, GameInfo.orangeColor);
						}
					});
					
					upgradeButton2.costIcon.addEffect(scale);
					upgradeButton2.costIcon.color.setColor(0, 1, 0, 0, 1);
					
					// now scale repair count
					
					scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					
					scale.setCallback(new GenericCallback() {
						@Override
						public void doCallback() {
							upgradeButton2.cost.color.setColor(0, GameInfo.orangeColor);
						}
					});
					
					upgradeButton2.cost.addEffect(scale);
					upgradeButton2.cost.color.setColor(0, 1, 0, 0, 1);
				}

				if (GameInfo.UpgradeRateCityReq > GameInfo.CurrentCities) {
					doUpgrade = false;
					
					// flash red and scale building icon
					
					BobbleScaleEffect scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					
					scale.setCallback(new GenericCallback() {
						@Override
						public void doCallback() {
							upgradeButton2.buildingIcon.color.setColor(0, GameInfo.orangeColor);
						}
					});
					
					upgradeButton2.buildingIcon.addEffect(scale);
					upgradeButton2.buildingIcon.color.setColor(0, 1, 0, 0, 1);
					
					// now scale building count
					
					scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					
					scale.setCallback(new GenericCallback() {
						@Override
						public void doCallback() {
							upgradeButton2.buildingReq.color.setColor(0, GameInfo.orangeColor);
						}
					});
					
					upgradeButton2.buildingReq.addEffect(scale);
					upgradeButton2.buildingReq.color.setColor(0, 1, 0, 0, 1);
				}
				
				if (doUpgrade) {
					GameInfo.UpgradeRateLevel++;
					
					// Missile count and refresh time are overwritten from the level: level 1 gives
					// 50 and 2000, and level 2 gives 60 and 1500.
					GameInfo.PlayerMissileAvailableCount = GameInfo.UpgradeRateLevel * 10 + 40;
					GameInfo.PlayerMissileRefreshTime = 2500 - GameInfo.UpgradeRateLevel * 500;
					GameInfo.PlayerMissileRefreshTimer.set(GameInfo.PlayerMissileRefreshTime);
					GameInfo.PlayerMissileRefreshTimer.reset();
					
					GameInfo.CurrentRepairPoints -= GameInfo.UpgradeRateCost;
					// Rate has its own cost formula: 55 after level 1 and 75 after level 2.
					GameInfo.UpgradeRateCost = GameInfo.UpgradeRateLevel * 20 + 35;
					
					((DrawableNumber)upgradeButton2.cost.getImage()).setNumber(GameInfo.UpgradeRateCost);
					
					upgradeButton2.setLevel(GameInfo.UpgradeRateLevel + 1);
					
					// bobble level count and icon, play sound
					
					BobbleScaleEffect scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					upgradeButton2.levelCount.addEffect(scale);
					
					scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					upgradeButton2.icon.addEffect(scale);
					
					ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.gunpump), false);
				}
				else {
					ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.missile_empty), false);
				}
			}
			
			// As in the power case, the panel is disabled by the press that reaches the maximum.
			if (GameInfo.UpgradeRateLevel == GameInfo.UpgradeMaxLevel)
				upgradeButton2.disable();
			
			break;
			
		case 4:
			// upgrade time
			
			if (GameInfo.UpgradeTimeLevel < GameInfo.UpgradeMaxLevel) {

				// The same purchase flow again, for upgradeButton3 and the Time fields.
				boolean doUpgrade = true;
				
				if (GameInfo.UpgradeTimeCost > GameInfo.CurrentRepairPoints) {
					doUpgrade = false;
					
					// flash red and scale repair icon
					
					BobbleScaleEffect scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					
					scale.setCallback(new GenericCallback() {
						@Override
						public void doCallback() {
							upgradeButton3.costIcon.color.setColor(0, GameInfo.orangeColor);
						}
					});
					
					upgradeButton3.costIcon.addEffect(scale);
					upgradeButton3.costIcon.color.setColor(0, 1, 0, 0, 1);
					
					// now scale repair count
					
					scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					
					scale.setCallback(new GenericCallback() {
						@Override
						public void doCallback() {
							upgradeButton3.cost.color.setColor(0, GameInfo.orangeColor);
						}
					});
					
					upgradeButton3.cost.addEffect(scale);
					upgradeButton3.cost.color.setColor(0, 1, 0, 0, 1);
				}

				if (GameInfo.UpgradeTimeCityReq > GameInfo.CurrentCities) {
					doUpgrade = false;
					
					// flash red and scale building icon
					
					BobbleScaleEffect scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					
					scale.setCallback(new GenericCallback() {
						@Override
						public void doCallback() {
							upgradeButton3.buildingIcon.color.setColor(0, GameInfo.orangeColor);
						}
					});
					
					upgradeButton3.buildingIcon.addEffect(scale);
					upgradeButton3.buildingIcon.color.setColor(0, 1, 0, 0, 1);
					
					// now scale building count
					
					scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					
					scale.setCallback(new GenericCallback() {
						@Override
						public void doCallback() {
							upgradeButton3.buildingReq.color.setColor(0, GameInfo.orangeColor);
						}
					});
					
					upgradeButton3.buildingReq.addEffect(scale);
					upgradeButton3.buildingReq.color.setColor(0, 1, 0, 0, 1);
				}
				
				if (doUpgrade) {
					GameInfo.UpgradeTimeLevel++;
					
					// Time adds 220 per level to PlayerMissileTime, so level 2 gives 440.
					GameInfo.PlayerMissileTime.setAdditionalValue(GameInfo.UpgradeTimeLevel * 220);
					
					GameInfo.CurrentRepairPoints -= GameInfo.UpgradeTimeCost;
					// Time uses the same cost formula as power and speed: 40 after level 1 and 65
					// after level 2.
					GameInfo.UpgradeTimeCost = GameInfo.UpgradeTimeLevel * 25 + 15;
					
					((DrawableNumber)upgradeButton3.cost.getImage()).setNumber(GameInfo.UpgradeTimeCost);
					
					upgradeButton3.setLevel(GameInfo.UpgradeTimeLevel + 1);
					
					// bobble level count and icon, play sound
					
					BobbleScaleEffect scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					upgradeButton3.levelCount.addEffect(scale);
					
					scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					upgradeButton3.icon.addEffect(scale);
					
					ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.gunpump), false);
				}
				else {
					ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.missile_empty), false);
				}
			}
			
			if (GameInfo.UpgradeTimeLevel == GameInfo.UpgradeMaxLevel)
				upgradeButton3.disable();
			
			break;
			
		case 5:
			// upgrade speed
			
			if (GameInfo.UpgradeSpeedLevel < GameInfo.UpgradeMaxLevel) {

				// The same purchase flow again, for upgradeButton4 and the Speed fields.
				boolean doUpgrade = true;
				
				if (GameInfo.UpgradeSpeedCost > GameInfo.CurrentRepairPoints) {
					doUpgrade = false;
					
					// flash red and scale repair icon
					
					BobbleScaleEffect scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					
					scale.setCallback(new GenericCallback() {
						@Override
						public void doCallback() {
							upgradeButton4.costIcon.color.setColor(0, GameInfo.orangeColor);
						}
					});
					
					upgradeButton4.costIcon.addEffect(scale);
					upgradeButton4.costIcon.color.setColor(0, 1, 0, 0, 1);
					
					// now scale repair count
					
					scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					
					scale.setCallback(new GenericCallback() {
						@Override
						public void doCallback() {
							upgradeButton4.cost.color.setColor(0, GameInfo.orangeColor);
						}
					});
					
					upgradeButton4.cost.addEffect(scale);
					upgradeButton4.cost.color.setColor(0, 1, 0, 0, 1);
				}

				if (GameInfo.UpgradeSpeedCityReq > GameInfo.CurrentCities) {
					doUpgrade = false;
					
					// flash red and scale building icon
					
					BobbleScaleEffect scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					
					scale.setCallback(new GenericCallback() {
						@Override
						public void doCallback() {
							upgradeButton4.buildingIcon.color.setColor(0, GameInfo.orangeColor);
						}
					});
					
					upgradeButton4.buildingIcon.addEffect(scale);
					upgradeButton4.buildingIcon.color.setColor(0, 1, 0, 0, 1);
					
					// now scale building count
					
					scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					
					scale.setCallback(new GenericCallback() {
						@Override
						public void doCallback() {
							upgradeButton4.buildingReq.color.setColor(0, GameInfo.orangeColor);
						}
					});
					
					upgradeButton4.buildingReq.addEffect(scale);
					upgradeButton4.buildingReq.color.setColor(0, 1, 0, 0, 1);
				}
				
				if (doUpgrade) {
					GameInfo.UpgradeSpeedLevel++;
					
					// Speed adds 200 per level to PlayerMissileSpeed, so level 3 gives 600.
					GameInfo.PlayerMissileSpeed.setAdditionalValue(GameInfo.UpgradeSpeedLevel * 200);
					
					GameInfo.CurrentRepairPoints -= GameInfo.UpgradeSpeedCost;
					// The old speed cost was already subtracted on the line above, so this new
					// value is what the next speed level will cost.
					GameInfo.UpgradeSpeedCost = GameInfo.UpgradeSpeedLevel * 25 + 15;
					
					((DrawableNumber)upgradeButton4.cost.getImage()).setNumber(GameInfo.UpgradeSpeedCost);
					
					upgradeButton4.setLevel(GameInfo.UpgradeSpeedLevel + 1);
					
					// bobble level count and icon, play sound
					
					BobbleScaleEffect scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					upgradeButton4.levelCount.addEffect(scale);
					
					scale = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					upgradeButton4.icon.addEffect(scale);
					
					ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.gunpump), false);
				}
				else {
					ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.missile_empty), false);
				}
			}
			
			// As in the other cases, the press that reaches UpgradeMaxLevel disables this panel.
			if (GameInfo.UpgradeSpeedLevel == GameInfo.UpgradeMaxLevel)
				upgradeButton4.disable();
			
			break;
		}
	}

	@Override
	public void update() {
		// Only key-down events are queried; a back key press takes the same path as the on-screen
		// back button, action 1.
		InputEventKey inputEvent = (InputEventKey)ObjectRegistry.inputSystem.queryEvent(InputEvent.InputEventType.KeyDown);
		if (inputEvent != null) {
			if (inputEvent.mKeyCode == KeyEvent.KEYCODE_BACK) {
				doScreenAction(1); // back to repair
				// Removing the event from the shared inputEvents list stops the same back press
				// from being found again by a later query.
				ObjectRegistry.inputSystem.inputEvents.remove(inputEvent);
			}
		}
		
		// The counts are rewritten only when timer100 reports its time is up, not every frame;
		// this still picks up changes made while the screen is open, such as points spent on a
		// purchase.
		if (ObjectRegistry.timeSystem.timer100.isTimeUp()) {
			
			((DrawableNumber)repairPointsCount.getImage()).setNumber(GameInfo.CurrentRepairPoints);
			((DrawableNumber)buildingCount.getImage()).setNumber(GameInfo.CurrentCities);
		}
		
		// drawableObjectList.update runs every frame, after input handling, so panels and their
		// bobble effects advance even when no count changes.
		drawableObjectList.update();
	}

	@Override
	public void scheduleForDraw() {
		// Drawing is scheduled only through drawableObjectList, so an object is shown only if
		// allocate added it there.
		drawableObjectList.scheduleForDraw();
	}

	@Override
	public void preloadTextures() {
		
		// Allocate all textures needed for this screen.
		
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.back);
		// allocate calls allocateTexture again for both button textures and builds their images
		// from its return value.
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_play_up);

		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.spark2);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.panel_upgrade_up);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.icon_power);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.text_power_upgrade);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.text_rate_upgrade);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.text_duration_upgrade);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.text_speed_upgrade);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.icon_reload);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.icon_time);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.icon_speed);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_up);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_down);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.text_upgrade);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.upgrade_level);
	}
	
	@Override
	public void allocate() {
		
		// Used as the base scale for the two icons and two counts when GameInfo.marketVersion
		// equals the MarketVersion constant tested below; other versions use 1.
		final float nookScale = 0.8f;
		
		// building icon
		
		buildingIcon = new UIObject();
		DrawableImage buildingIconImage = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.hud_building);
		buildingIcon.setImage(buildingIconImage);
		// The scale is set before setPosition because the position is computed from
		// getScaledHalfWidth and getScaledHalfHeight.
		buildingIcon.imageScale.setBaseValue(GameInfo.marketVersion != GameInfo.MarketVersion.Nook ? 1 : nookScale);
		// Placed 15 scaled half widths left of halfViewWidthInGame and 1.5 half heights below
		// halfViewHeightInGame: with a half width of 20 and a half view width of 400, X is 400 -
		// 300 = 100.
		buildingIcon.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame - buildingIcon.getScaledHalfWidth() * 15, ObjectRegistry.contextParameters.halfViewHeightInGame - buildingIcon.getScaledHalfHeight() * 1.5f);
		drawableObjectList.add(buildingIcon);
		
		// repair icon
		
		repairIcon = new UIObject();
		DrawableImage repairIconImage = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.hud_repair);
		repairIcon.setImage(repairIconImage);
		repairIcon.imageScale.setBaseValue(GameInfo.marketVersion != GameInfo.MarketVersion.Nook ? 1 : nookScale);
		// The repair icon must be placed before repairPointsCount, because that count takes
		// its X from this icon's position.
		repairIcon.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame - repairIcon.getScaledHalfWidth() * 7, ObjectRegistry.contextParameters.halfViewHeightInGame - repairIcon.getScaledHalfHeight() * 1.5f);
		drawableObjectList.add(repairIcon);
		
		// repair points available
		
		repairPointsCount = new UIObject();
		DrawableNumber repairAmountImage = new DrawableNumber();
		repairAmountImage.setStyle(GameInfo.mWhiteNumberTextures32);
		repairAmountImage.setAlignment(DrawableNumber.AlignLeft);
		// The placeholder number is set before setPosition reads the count's scaled half width, so
		// the count's X is computed from the image holding this value; activate later replaces it
		// with the real total.
		repairAmountImage.setNumber(999);
		repairPointsCount.setImage(repairAmountImage);
		repairPointsCount.imageScale.setBaseValue(GameInfo.marketVersion != GameInfo.MarketVersion.Nook ? 1 : nookScale);
		// X is the icon's right edge plus 1.25 of the count's own half width, leaving a gap
		// between icon and digits.
		repairPointsCount.setPosition(repairIcon.position.X + repairIcon.getScaledHalfWidth() + repairPointsCount.getScaledHalfWidth() * 1.25f, ObjectRegistry.contextParameters.halfViewHeightInGame - repairPointsCount.getScaledHalfHeight() * 1.4f);
		drawableObjectList.add(repairPointsCount);
		
		// number of cities left
		
		buildingCount = new UIObject();
		DrawableNumber buildingCountImage = new DrawableNumber();
		buildingCountImage.setStyle(GameInfo.mWhiteNumberTextures32);
		buildingCountImage.setAlignment(DrawableNumber.AlignLeft);
		// Placeholder for the city count, replaced in activate by GameInfo.CurrentCities.
		buildingCountImage.setNumber(16);
		buildingCount.setImage(buildingCountImage);
		buildingCount.imageScale.setBaseValue(GameInfo.marketVersion != GameInfo.MarketVersion.Nook ? 1 : nookScale);
		// Unlike the repair count, the gap after the building icon is exactly one half width of
		// the count.
		buildingCount.setPosition(buildingIcon.position.X + buildingIcon.getScaledHalfWidth() + buildingCount.getScaledHalfWidth(), ObjectRegistry.contextParameters.halfViewHeightInGame - buildingCount.getScaledHalfHeight() * 1.4f);
		drawableObjectList.add(buildingCount);
		
		// start button
		
		playButton = new ButtonCallback();
		// Slots 0 and 1 get separate images of the same texture, slot 2 reuses slot 1's image, and
		// slot 3 stays null.
		DrawableImage[] buttonImagePlay = new DrawableImage[4];
		buttonImagePlay[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_play_up));
		buttonImagePlay[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_play_up));		
		buttonImagePlay[2] = buttonImagePlay[1];
		playButton.setTriggerOnButtonDown(true);
		playButton.imageScale.setBaseValue(0.75f);
		playButton.setButtonImageState(buttonImagePlay);
		playButton.setCallback(new ScreenActionCallback(this, 0)); // start game
		// X is half the view width minus the button's scaled half width, which puts the button's
		// right edge at viewWidthInGame / 2, at Y 0.
		playButton.setPosition(ObjectRegistry.contextParameters.viewWidthInGame / 2 - playButton.getScaledHalfWidth(), 0);
		playButton.sound = ObjectRegistry.soundLibrary.getSound(R.raw.click);
		drawableObjectList.add(playButton);

		// back button
		
		backButton = new ButtonCallback();
		DrawableImage[] buttonImageBack = new DrawableImage[4];
		buttonImageBack[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.back));
		buttonImageBack[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.back));	
		buttonImageBack[2] = buttonImageBack[1];
		backButton.setTriggerOnButtonDown(true);
		backButton.imageScale.setBaseValue(0.75f);
		backButton.setButtonImageState(buttonImageBack);
		backButton.setCallback(new ScreenActionCallback(this, 1)); // back to repair
		// Mirror of the play button: its left edge sits at -viewWidthInGame / 2.
		backButton.setPosition(-ObjectRegistry.contextParameters.viewWidthInGame / 2 + backButton.getScaledHalfWidth(), 0);
		backButton.sound = ObjectRegistry.soundLibrary.getSound(R.raw.click);
		drawableObjectList.add(backButton);
		
		// upgrade panels for each upgrade type
		
		upgradeButton1 = new UpgradeUI();
		upgradeButton1.setupImages();
		upgradeButton1.icon.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.icon_power));
		upgradeButton1.description.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.text_power_upgrade));
		// The first panel sits 2.5 scaled half heights below halfViewHeightInGame, and each later
		// panel is two half heights of panel 1 below the one before. With a half height of 40 and
		// a half view height of 240, the Y values are 140, 60, -20 and -100.
		upgradeButton1.setPosition(0, ObjectRegistry.contextParameters.halfViewHeightInGame - upgradeButton1.getScaledHalfHeight() * 2.5f);
		// Action 2 selects the power case in doScreenAction; panels 2, 3 and 4 below use 3, 4 and
		// 5.
		upgradeButton1.setCallback(new ScreenActionCallback(this, 2));
		drawableObjectList.add(upgradeButton1);
		
		upgradeButton2 = new UpgradeUI();
		upgradeButton2.setupImages();
		upgradeButton2.icon.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.icon_reload));
		upgradeButton2.description.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.text_rate_upgrade));
		upgradeButton2.setPosition(0, upgradeButton1.position.Y - upgradeButton1.getScaledHalfHeight() * 2);
		upgradeButton2.setCallback(new ScreenActionCallback(this, 3));
		drawableObjectList.add(upgradeButton2);
		
		upgradeButton3 = new UpgradeUI();
		upgradeButton3.setupImages();
		upgradeButton3.icon.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.icon_time));
		upgradeButton3.description.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.text_duration_upgrade));
		// All spacing uses upgradeButton1's half height, so the stack stays evenly spaced only
		// while the four panels share one size.
		upgradeButton3.setPosition(0, upgradeButton2.position.Y - upgradeButton1.getScaledHalfHeight() * 2);
		upgradeButton3.setCallback(new ScreenActionCallback(this, 4));
		drawableObjectList.add(upgradeButton3);
		
		upgradeButton4 = new UpgradeUI();
		upgradeButton4.setupImages();
		upgradeButton4.icon.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.icon_speed));
		upgradeButton4.description.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.text_speed_upgrade));
		upgradeButton4.setPosition(0, upgradeButton3.position.Y - upgradeButton1.getScaledHalfHeight() * 2);
		upgradeButton4.setCallback(new ScreenActionCallback(this, 5));
		drawableObjectList.add(upgradeButton4);
	}
	
	@Override
	public void deallocate() {		
		
	}
}
