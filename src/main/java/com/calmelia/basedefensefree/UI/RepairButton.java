/*
 * Builds a repair button that runs a supplied callback on a ready press and carries a repair icon
 * with a cost number. setupImages must run before setPosition, because setPosition places the cost
 * parts by the icon's scaled size. update and scheduleForDraw pass each call on to both cost parts
 * after the button itself.
 */
package com.calmelia.basedefensefree.UI;

import com.calmelia.aslengine.Callbacks.GenericCallback;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.Graphics.DrawableNumber;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.UI.ButtonUI;
import com.calmelia.basedefensefree.GameInfo;
import com.calmelia.basedefensefree.R;

public class RepairButton extends ButtonUI {

	private GenericCallback callback;
	public UIObject costIcon;
	public UIObject cost;

	public RepairButton() {
		costIcon = new UIObject();
		cost = new UIObject();
	}
	
	public void setCallback(GenericCallback callback) {
		this.callback = callback;
	}

	/**
	 * Only a ready press does anything; if no callback is set, the press is ignored.
	 */
	@Override
	public void onButtonPressReady() {
		if(callback != null) {
			callback.doCallback();
		}
	}

	public void update() {
		super.update();
		costIcon.update();
		cost.update();
	}

	public void setupImages() {
		// Slot 0 holds the up image, slots 1 and 2 share the down image, and slot 3 is left empty.
		DrawableImage[] imageState = new DrawableImage[4];

		DrawableImage up = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.repair_up));
		DrawableImage down = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.repair_down));

		imageState[0] = up;
		imageState[1] = down;
		imageState[2] = down;

		imageScale.setBaseValue(0.5f);

		setButtonImageState(imageState);

		costIcon.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.hud_repair));
		costIcon.imageScale.setBaseValue(.7f);
		// Sets the cost number's image before scaling it, so the scale applies to an image that
		// already exists.
		this.setCost(2);
		cost.imageScale.setBaseValue(.7f);

		// The cost parts start hidden with alpha 0, and disable sets the same value.
		costIcon.color.color[3] = 0f;
		cost.color.color[3] = 0f;

	}

	public void onButtonReleaseReady() {
	}

	public void onButtonReleaseInactive() {
	}

	public void onButtonDown() {
	}

	public void onButtonPressInactive() {
	}

	public void setBuildingReq(int i) {
		DrawableNumber number = new DrawableNumber();
		number.setStyle(GameInfo.mWhiteNumberTextures32);
		number.setAlignment(DrawableNumber.AlignLeft);
		number.setNumber(i);

	}

	/**
	 * Every call replaces the cost image with a new left-aligned DrawableNumber.
	 */
	public void setCost(int i) {

		DrawableNumber number = new DrawableNumber();
		number.setStyle(GameInfo.mWhiteNumberTextures32);
		number.setAlignment(DrawableNumber.AlignLeft);
		number.setNumber(i);
		cost.setImage(number);
	}

	public void disable() {
		this.isPressable = false;
		costIcon.color.color[3] = 0f;
		cost.color.color[3] = 0f;

	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		// The icon is shifted left by 0.8 of its half width, and the cost goes 1.5 half widths to
		// the icon's right. With a half width of 20 at x 100, the icon sits at 84 and the cost at
		// 114.
		costIcon.setPosition(x - (costIcon.getScaledHalfWidth() * .8f), y);
		cost.setPosition(costIcon.position.X + (costIcon.getScaledHalfWidth() * 1.5f), costIcon.position.Y);
	}

	@Override
	public void scheduleForDraw() {
		super.scheduleForDraw();
		costIcon.scheduleForDraw();
		cost.scheduleForDraw();

	}

}
