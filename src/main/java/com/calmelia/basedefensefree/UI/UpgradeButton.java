/*
 * Builds an upgrade panel button with an icon, a column of three level chevrons, a description,
 * and two rows in the corner for the building requirement and the cost. A ready press runs the
 * stored callback. setLevel shows chevrons for levels 0 to 3 and turns the requirement and cost
 * rows back on below the top level. setupImages must run before setPosition, because the layout
 * depends on each part's scaled size. Any new child part has to be added to update, setPosition
 * and scheduleForDraw, since each of them lists the parts one by one.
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

public class UpgradeButton extends ButtonUI {

	public UIObject[] chevrons = new UIObject[3];
	public UIObject icon = new UIObject();
	public UIObject description = new UIObject();

	public UIObject buildingIcon;
	public UIObject buildingReq;

	public UIObject costIcon;
	public UIObject cost;

	private GenericCallback callback;

	public UpgradeButton() {
		chevrons[0] = new UIObject();
		chevrons[1] = new UIObject();
		chevrons[2] = new UIObject();
		buildingIcon = new UIObject();
		buildingReq = new UIObject();
		costIcon = new UIObject();
		cost = new UIObject();

		// setupImages later sets this scale to 0.8, so 1.25 lasts only until setupImages runs.
		icon.imageScale.setBaseValue(1.25f);
	}

	public void setCallback(GenericCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onButtonPressReady() {
		// With no callback set, a ready press does nothing.
		if(callback != null) {
			callback.doCallback();
		}
	}

	public void update() {
		super.update();
		icon.update();
		costIcon.update();
		cost.update();
		buildingIcon.update();
		buildingReq.update();
		description.update();
		chevrons[0].update();
		chevrons[1].update();
		chevrons[2].update();
	}

	/**
	 * For any level except 3, the button becomes pressable and the requirement and cost rows are
	 * shown again. At level 3 those stay as they were, for example hidden after disable. Levels
	 * outside 0 to 3 enable the button but leave the chevrons unchanged.
	 */
	public void setLevel(int level) {
		if(level != 3) {
			this.isPressable = true;
			buildingIcon.color.color[3] = 1.0f;
			buildingReq.color.color[3] = 1.0f;
			costIcon.color.color[3] = 1.0f;
			cost.color.color[3] = 1.0f;
		}

		switch(level) {
		case 0:
			chevrons[0].color.color[3] = 0f;
			chevrons[1].color.color[3] = 0f;
			chevrons[2].color.color[3] = 0f;
			break;
		// Chevrons fill from the bottom, because index 2 is placed lowest: level 1 shows only the
		// bottom one, and level 2 adds the middle one.
		case 1:
			chevrons[0].color.color[3] = 0f;
			chevrons[1].color.color[3] = 0f;
			chevrons[2].color.color[3] = 1f;
			break;
		case 2:
			chevrons[0].color.color[3] = 0f;
			chevrons[1].color.color[3] = 1f;
			chevrons[2].color.color[3] = 1f;
			break;
		case 3:
			chevrons[0].color.color[3] = 1f;
			chevrons[1].color.color[3] = 1f;
			chevrons[2].color.color[3] = 1f;
			break;
		}

	}

	public void setupImages() {
		DrawableImage[] imageState = new DrawableImage[4];

		DrawableImage up = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.panel_upgrade_up));
		// The panel has no separate pressed image, so the pressed states reuse the up image
		DrawableImage down = up;

		imageState[0] = up;
		imageState[1] = down;
		imageState[2] = down;

		imageScale.setBaseValueX(1f);
		imageScale.setBaseValueY(0.7f);

		setButtonImageState(imageState);

		chevrons[0].imageScale.setBaseValue(.85f);
		chevrons[1].imageScale.setBaseValue(.85f);
		chevrons[2].imageScale.setBaseValue(.85f);
		description.imageScale.setBaseValue(.8f);
		// No image is assigned to icon or description in this class; only their scales are set
		// here.
		icon.imageScale.setBaseValue(.8f);

		buildingIcon.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.hud_building));
		buildingIcon.imageScale.setBaseValue(.8f);
		// The requirement starts at 16 and the cost at 10; setBuildingReq and setCost replace
		// these numbers.
		this.setBuildingReq(16);
		buildingReq.imageScale.setBaseValue(.8f);

		costIcon.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.hud_repair));
		costIcon.imageScale.setBaseValue(.8f);
		this.setCost(10);
		cost.imageScale.setBaseValue(.8f);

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
		buildingReq.setImage(number);
	}

	public void setCost(int i) {
		DrawableNumber number = new DrawableNumber();
		number.setStyle(GameInfo.mWhiteNumberTextures32);
		number.setAlignment(DrawableNumber.AlignLeft);
		number.setNumber(i);
		cost.setImage(number);
	}

	/**
	 * Hides the requirement and cost rows and blocks presses; the chevrons, icon and description
	 * stay visible.
	 */
	public void disable() {
		this.isPressable = false;
		buildingIcon.color.color[3] = 0f;
		buildingReq.color.color[3] = 0f;
		costIcon.color.color[3] = 0f;
		cost.color.color[3] = 0f;
	}

	@Override
	public void setPosition(float x, float y) {
		// A fixed 10-unit gap separates the icon, the chevron column and the description.
		int buffer = 10;
		super.setPosition(x, y);
		// The icon's left edge lines up with the button's left edge.
		icon.setPosition(x - getScaledHalfWidth() + icon.getScaledHalfWidth(), y);
		// chevrons[0] is raised by its half height to sit on top, chevrons[1] stays centred, and
		// chevrons[2] is lowered below the other two.
		chevrons[0].setPosition(icon.position.X + icon.getScaledHalfWidth() + chevrons[0].getScaledHalfWidth() + buffer, y + chevrons[0].getScaledHalfHeight());
		chevrons[1].setPosition(chevrons[0].position.X, y);
		chevrons[2].setPosition(chevrons[0].position.X, y - chevrons[2].getScaledHalfHeight());
		description.setPosition(chevrons[0].position.X + chevrons[0].getScaledHalfWidth() + description.getScaledHalfWidth() + buffer, y);

		// The building row sits in the button's top right corner.
		buildingIcon.setPosition(x + getScaledHalfWidth() - buildingIcon.getScaledHalfWidth() * 5f, y + getScaledHalfHeight() - buildingIcon.getScaledHalfHeight() * 2f);
		// With a button half width of 200 and an icon half width of 16 at x 0, the building icon
		// sits at 200 - 80 = 120, and the requirement number 20 units further right at 140.
		buildingReq.setPosition(buildingIcon.position.X + buildingIcon.getScaledHalfWidth() * 1.25f, buildingIcon.position.Y);

		// The cost row sits 2.5 icon half heights below the building row, sharing its x position.
		costIcon.setPosition(buildingIcon.position.X, buildingIcon.position.Y - costIcon.getScaledHalfHeight() * 2.5f);
		cost.setPosition(costIcon.position.X + costIcon.getScaledHalfWidth() * 1.25f, costIcon.position.Y);
	}

	@Override
	public void scheduleForDraw() {
		super.scheduleForDraw();
		icon.scheduleForDraw();
		description.scheduleForDraw();
		chevrons[0].scheduleForDraw();
		chevrons[1].scheduleForDraw();
		chevrons[2].scheduleForDraw();

		buildingIcon.scheduleForDraw();
		buildingReq.scheduleForDraw();
		costIcon.scheduleForDraw();
		cost.scheduleForDraw();
	}

}
