/*
 * Builds one row of a high-score table as a translucent panel with three centred numbers for rank,
 * score and night count. The constructor creates every part, the setters change only the shown
 * numbers, and the position and draw calls pass each step on to the panel and the three numbers.
 * setPosition(float, float) is the only placement call that moves the children. It also copies the
 * row's screen-space flag to them, so that flag should be set on the row before the row is
 * positioned.
 */
package com.calmelia.basedefensefree.UI;

import com.calmelia.aslengine.DrawableObject;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Graphics.DrawableNumber;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Utility.Vector3;
import com.calmelia.basedefensefree.GameInfo;
import com.calmelia.basedefensefree.R;

public class HighscoreRow extends DrawableObject {

	public UIObject panel = new UIObject();
	public UIObject rank;
	public UIObject score;
	public UIObject nightCount;

	public HighscoreRow() {
		// The panel is stretched wide and flat (2 by 0.2) to span the row behind the numbers, and
		// its alpha is set to 0.7 so the background shows through.
		panel.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.panel_score));
		panel.imageScale.setBaseValueX(2f);
		panel.imageScale.setBaseValueY(0.2f);
		panel.color.color[3] = 0.7f;

		// Each number starts at 0 with white 32-pixel digits and centre alignment, so values of
		// any length stay centred on their column.
		rank = new UIObject();
		DrawableNumber number = new DrawableNumber();
		number.setStyle(GameInfo.mWhiteNumberTextures32);
		number.setAlignment(DrawableNumber.AlignCenter);
		number.setNumber(0);
		rank.imageScale.setBaseValue(1);
		rank.setImage(number);

		score = new UIObject();
		DrawableNumber number2 = new DrawableNumber();
		number2.setStyle(GameInfo.mWhiteNumberTextures32);
		number2.setAlignment(DrawableNumber.AlignCenter);
		number2.setNumber(0);
		score.imageScale.setBaseValue(1);
		score.setImage(number2);

		nightCount = new UIObject();
		DrawableNumber number3 = new DrawableNumber();
		number3.setStyle(GameInfo.mWhiteNumberTextures32);
		number3.setAlignment(DrawableNumber.AlignCenter);
		number3.setNumber(0);
		nightCount.imageScale.setBaseValue(1);
		nightCount.setImage(number3);

	}

	/**
	 * Gives all three numbers the same colour values and leaves the panel unchanged.
	 */
	public void setColor() {
		this.rank.color.setColor(0, 1f, 0.4f, 0.4f, 1f);
		this.score.color.setColor(0, 1f, 0.4f, 0.4f, 1f);
		this.nightCount.color.setColor(0, 1f, 0.4f, 0.4f, 1f);
	}

	/**
	 * The casts work because the constructor gives each number slot a DrawableNumber image.
	 */
	public void setRank(int rank) {
		((DrawableNumber) this.rank.getImage()).setNumber(rank);
	}

	public void setScore(int score) {
		((DrawableNumber) this.score.getImage()).setNumber(score);

	}

	public void setNightCount(int count) {
		((DrawableNumber) this.nightCount.getImage()).setNumber(count);

	}

	/**
	 * Row height comes from the score number, not the panel.
	 */
	public float getScaledHalfHeight() {
		return score.getScaledHalfHeight();
	}

	@Override
	public void setPosition(Vector3 pos) {
		position.setVector(pos);
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		panel.setPosition(x, y);
		// Rank and night count sit a quarter of the view width either side of the centre; with
		// halfViewWidth 400 and x 0, rank goes to -200, score to 0 and night count to 200.
		rank.setPosition(x - ObjectRegistry.contextParameters.halfViewWidth / 2f, y);
		score.setPosition(x, y);
		nightCount.setPosition(x + ObjectRegistry.contextParameters.halfViewWidth / 2f, y);

		panel.isScreenSpace = isScreenSpace;
		rank.isScreenSpace = isScreenSpace;
		score.isScreenSpace = isScreenSpace;
		nightCount.isScreenSpace = isScreenSpace;

	}

	@Override
	public void setPosition(float x, float y, float z) {
		position.setVector(x, y, z);
	}

	@Override
	public void scheduleForDraw() {
		panel.scheduleForDraw();
		rank.scheduleForDraw();
		score.scheduleForDraw();
		nightCount.scheduleForDraw();
	}
}
