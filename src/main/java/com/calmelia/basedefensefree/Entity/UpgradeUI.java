/*
 * Lays out one upgrade row as a panel that owns a set of child UI objects: an icon, a description,
 * a building requirement, a cost, a level counter, a button and its label. The constructor
 * allocates the children, but setupImages must run before update, scheduleForDraw, setPosition,
 * disable or enable, because upgradeText is only created there. setPosition places each child
 * relative to the panel or to siblings already placed. update and scheduleForDraw forward to every
 * child after the panel itself.
 */
package com.calmelia.basedefensefree.Entity;

import com.calmelia.aslengine.Callbacks.GenericCallback;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.Graphics.DrawableNumber;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.UI.ButtonCallback;
import com.calmelia.basedefensefree.GameInfo;
import com.calmelia.basedefensefree.R;

public class UpgradeUI extends UIObject {

	
	public UIObject icon;
	
	public UIObject description;
	
	public UIObject upgradeText;
	
	public UIObject buildingIcon;
	
	public UIObject buildingReq;
	
	public UIObject costIcon;
	
	public UIObject cost;
	
	public ButtonCallback button;
	
	public UIObject levelIcon;
	
	public UIObject levelCount;
	
	/**
	 * All children except upgradeText are built here. The 1.25 icon scale is overwritten once
	 * setupImages runs.
	 */
	public UpgradeUI() {
		icon = new UIObject();
		icon.imageScale.setBaseValue(1.25f);
		description = new UIObject();
		buildingIcon = new UIObject();
		buildingReq = new UIObject();
		costIcon = new UIObject();
		cost = new UIObject();
		button = new ButtonCallback();
		levelIcon = new UIObject();
		levelCount = new UIObject();
	}
	
	/**
	 * The panel updates first, then each child. upgradeText is null until setupImages has run.
	 */
	public void update() {
		super.update();
		icon.update();
		costIcon.update();
		cost.update();
		buildingIcon.update();
		buildingReq.update();
		description.update();
		button.update();
		levelIcon.update();
		levelCount.update();
		upgradeText.update();
	}
	
	public void setCallback(GenericCallback cb) {
		button.setCallback(cb);
	}
	
	/**
	 * Loads textures, scales and colours for the panel and its children. It should run before
	 * setPosition, because the layout reads scaled half-sizes.
	 */
	public void setupImages() {
		DrawableImage[] imgs = new DrawableImage[4];
		imgs[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_up));
		imgs[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_down));
		// Index 2 reuses the pressed image, so that state looks the same as being held down.
		imgs[2] = imgs[1];
		
		button.imageScale.setBaseValue(0.80f);
		button.setButtonImageState(imgs);
		
		// The Nook market version gets a smaller, flatter panel (1.0 by 0.70 instead of 1.1 by
		// 0.78), and several children below shrink to 0.8.
		imageScale.setBaseValueX(GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 1.0f : 1.1f);
		imageScale.setBaseValueY(GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.70f : 0.78f);
		this.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.panel_upgrade_up)));
		
		description.imageScale.setBaseValue(GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.8f : 1.0f);
		
		icon.imageScale.setBaseValue(GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.80f : 1.0f);
		
		buildingIcon.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.hud_building));
		buildingIcon.imageScale.setBaseValue(0.80f);
		buildingIcon.color.setColor(GameInfo.orangeColor);
		
		// Starting numbers for requirement, cost and level. Callers replace them through the
		// public setters.
		this.setBuildingReq(16);
		buildingReq.imageScale.setBaseValue(0.80f);
		buildingReq.color.setColor(GameInfo.orangeColor);
		
		costIcon.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.hud_repair));
		costIcon.imageScale.setBaseValue(0.80f);
		costIcon.color.setColor(GameInfo.orangeColor);
		
		this.setCost(10);
		
		cost.imageScale.setBaseValue(0.80f);
		cost.color.setColor(GameInfo.orangeColor);
		
		levelIcon.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.upgrade_level));
		levelIcon.imageScale.setBaseValue(GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.80f : 1.0f);
		levelIcon.color.setColor(GameInfo.yellowColor);
		
		this.setLevel(1);
		levelCount.imageScale.setBaseValue(GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.80f : 1.0f);
		levelCount.color.setColor(GameInfo.yellowColor);
		
		upgradeText = new UIObject();
		upgradeText.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.text_upgrade)));
		upgradeText.imageScale.setBaseValue(0.80f);
	}

	/**
	 * Each call builds a new left-aligned DrawableNumber in the white 32 style. The visible colour
	 * comes from the owning object's tint, which is yellow here.
	 */
	public void setLevel(int level) {
		DrawableNumber drawNum = new DrawableNumber();
		drawNum.setStyle(GameInfo.mWhiteNumberTextures32);
		drawNum.setAlignment(DrawableNumber.AlignLeft);
		drawNum.setNumber(level);
		levelCount.setImage(drawNum);
	}
	
	public void setBuildingReq(int cityReq) {
		DrawableNumber drawNum = new DrawableNumber();
		drawNum.setStyle(GameInfo.mWhiteNumberTextures32);
		drawNum.setAlignment(DrawableNumber.AlignLeft);
		drawNum.setNumber(cityReq);
		buildingReq.setImage(drawNum);
	}
	
	public void setCost(int num) {
		DrawableNumber drawNum = new DrawableNumber();
		drawNum.setStyle(GameInfo.mWhiteNumberTextures32);
		drawNum.setAlignment(DrawableNumber.AlignLeft);
		drawNum.setNumber(num);
		cost.setImage(drawNum);
	}
	
	/**
	 * Zero alpha hides the cost and requirement widgets and the button with its label, and the
	 * button stops taking presses. The icon, description and level stay visible.
	 */
	public void disable() {
		buildingIcon.color.color[3] = 0.0f;
		buildingReq.color.color[3] = 0.0f;
		costIcon.color.color[3] = 0.0f;
		cost.color.color[3] = 0.0f;
		button.isPressable = false;
		button.color.color[3] = 0.0f;
		upgradeText.color.color[3] = 0.0f;
	}
	
	/**
	 * Undoes disable().
	 */
	public void enable() {
		buildingIcon.color.color[3] = 1.0f;
		buildingReq.color.color[3] = 1.0f;
		costIcon.color.color[3] = 1.0f;
		cost.color.color[3] = 1.0f;
		button.isPressable = true;
		button.color.color[3] = 1.0f;
		upgradeText.color.color[3] = 1.0f;
	}

	/**
	 * Order matters: later children read the positions of earlier ones. For example, buildingReq
	 * follows buildingIcon, and costIcon follows buildingReq.
	 */
	public void setPosition(float newX, float newY) {
		super.setPosition(newX, newY);
		// The icon is flush with the panel's left edge. With the panel at X=200, scaled half-width
		// 100 and icon half-width 20, the icon sits at 200-100+20=120.
		icon.setPosition(newX - this.getScaledHalfWidth() + icon.getScaledHalfWidth(), newY);
		// The building row sits below the panel's top edge by five of the building icon's
		// half-heights. The requirement, cost icon and cost then chain rightward along that row.
		buildingIcon.setPosition(icon.position.X + icon.getScaledHalfWidth() + buildingIcon.getScaledHalfWidth() * 1.05f, 
				this.getScaledHalfHeight()+ newY - buildingIcon.getScaledHalfHeight() * 5.0f);
		buildingReq.setPosition(buildingIcon.position.X + buildingIcon.getScaledHalfWidth() * 1.40f, buildingIcon.position.Y);
		costIcon.setPosition(buildingReq.position.X + costIcon.getScaledHalfWidth() * 4.0f, buildingIcon.position.Y);
		cost.setPosition(costIcon.position.X + costIcon.getScaledHalfWidth() * 1.40f,
				costIcon.position.Y);
		// The button is inset from the right edge by 1.2 of its own half-width, and its label is
		// centred on it.
		button.setPosition(position.X + this.getScaledHalfWidth() - button.getScaledHalfWidth() * 1.20f, newY);
		upgradeText.setPosition(button.position);
		description.setPosition(button.position.X - button.getScaledHalfWidth() - description.getScaledHalfWidth() * 0.75f, newY);
		// The level icon sits above the row's centre line by 1.25 of its half-height, with the
		// level count just to its right.
		levelIcon.setPosition(buildingIcon.position.X + buildingIcon.getScaledHalfWidth() * 1.70f, 
				levelIcon.getScaledHalfHeight() * 1.25f + newY);
		levelCount.setPosition(levelIcon.position.X + levelIcon.getScaledHalfWidth() * 0.85f, levelIcon.position.Y);
	}
	
	public void scheduleForDraw() {
		super.scheduleForDraw();
		icon.scheduleForDraw();
		buildingIcon.scheduleForDraw();
		buildingReq.scheduleForDraw();
		costIcon.scheduleForDraw();
		cost.scheduleForDraw();
		description.scheduleForDraw();
		button.scheduleForDraw();
		levelIcon.scheduleForDraw();
		levelCount.scheduleForDraw();
		upgradeText.scheduleForDraw();
	}
	
	
}
