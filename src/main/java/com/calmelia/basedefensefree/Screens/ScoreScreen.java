/*
 * Runs the end-of-round score tally. activate() hides every element, fills the number drawables
 * from GameInfo and computes the accuracy percent and the three bonuses. update() then drives a
 * small state machine: after a delay it fades in the total, then for accuracy, buildings and trees
 * in turn it fades in icon, count, multiplier and result through chained FadeEffect callbacks,
 * adding each result to the total. allocate() must run before activate(), which dereferences every
 * UIObject. A back key or touch-up before the end shortens the remaining fades; once Done, either
 * input calls doScreenAction(0).
 */
package com.calmelia.basedefensefree.Screens;

import android.view.KeyEvent;

import com.calmelia.aslengine.Callbacks.GenericCallback;
import com.calmelia.aslengine.Effects.FadeEffect;
import com.calmelia.aslengine.Entity.EntityManagerSimple;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.Graphics.DrawableNumber;
import com.calmelia.aslengine.Input.InputEvent;
import com.calmelia.aslengine.Input.InputEventKey;
import com.calmelia.aslengine.Input.InputEventPointer;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Screens.Screen;
import com.calmelia.aslengine.UI.ButtonCallback;
import com.calmelia.aslengine.Utility.Timer;
import com.calmelia.basedefensefree.Callbacks.ScreenActionCallback;
import com.calmelia.basedefensefree.GameInfo;
import com.calmelia.basedefensefree.MissileActivity;
import com.calmelia.basedefensefree.R;
import com.calmelia.basedefensefree.Spawner.SuperSpawner;

public class ScoreScreen extends Screen {
	/**
	 * Current tally stage; update() reads it every frame and fade callbacks write the next stage.
	 */
	private ScoreScreenState scoreScreenState;
	private UIObject panel, score;
	private UIObject iconAccuracy, iconAccuracyScore, iconAccuracyMult, iconAccuracyFinal;
	private UIObject iconBuilding, iconBuildingScore, iconBuildingMult, iconBuildingFinal;
	private UIObject iconTree, iconTreeScore, iconTreeMult, iconTreeFinal;
	private ButtonCallback next;
	/**
	 * Holds the floating "+bonus" numbers spawned while the tally runs; updated and drawn
	 * alongside the main list and emptied on each activate().
	 */
	private EntityManagerSimple drawableScoreList = new EntityManagerSimple(5);

	/**
	 * Fade durations for the icon, the count and multiplier, and the result steps. Each new
	 * FadeEffect copies the value when it is built, and a skip input sets all three to zero.
	 */
	long time1 = 500;
	long time2 = 350;
	long time3 = 700;
	/**
	 * Delays the start of the tally after activation; reset on every activate().
	 */
	private Timer waitTimer = new Timer(3000);

	@Override
	public void activate() {
		// Only the first activation resets the stage to Start and joins the UI layer. Calling
		// activate() again while active keeps the current stage but still re-hides everything
		// below.
		if (mIsActive == false) {
			scoreScreenState = ScoreScreenState.Start;
			ObjectRegistry.screenManager.addToUILayer(this);
			mIsActive = true;
		}
		// Drops floating numbers left from an earlier showing.
		drawableScoreList.recycle();
		waitTimer.reset();

		// Alpha starts at zero so each FadeEffect, whose end opacity is 1, brings its element in
		// from invisible.
		score.color.color[3] = 0;
		iconAccuracy.color.color[3] = 0;
		iconBuilding.color.color[3] = 0;
		iconTree.color.color[3] = 0;
		iconAccuracyScore.color.color[3] = 0;
		iconBuildingScore.color.color[3] = 0;
		iconTreeScore.color.color[3] = 0;
		iconAccuracyMult.color.color[3] = 0;
		iconBuildingMult.color.color[3] = 0;
		iconTreeMult.color.color[3] = 0;
		iconAccuracyFinal.color.color[3] = 0;
		iconBuildingFinal.color.color[3] = 0;
		iconTreeFinal.color.color[3] = 0;
		panel.color.color[3] = 0;

		int accuracyPercent;
		// Guards the division when no missiles were fired. Otherwise the float ratio is truncated,
		// e.g. 30 destroyed of 40 shot gives 0.75 * 100 = 75. The accuracy bonus below is (75 /
		// 100f) * AccuracyMult, also truncated, so a multiplier of 1000 would give 750.
		if (GameInfo.MyMissilesShot == 0)
			accuracyPercent = 0;
		else
			accuracyPercent = (int) (((float) GameInfo.CurrentMissileDestroyed / ((float) GameInfo.MyMissilesShot)) * 100);

		((DrawableNumber) score.getImage()).setNumber(GameInfo.TotalScore);
		((DrawableNumber) iconAccuracyScore.getImage()).setNumber(accuracyPercent);
		((DrawableNumber) iconBuildingScore.getImage()).setNumber(GameInfo.CurrentCities);
		((DrawableNumber) iconTreeScore.getImage()).setNumber(GameInfo.CurrentForest);
		((DrawableNumber) iconAccuracyFinal.getImage()).setNumber((int) (((accuracyPercent / 100f)) * GameInfo.AccuracyMult));
		((DrawableNumber) iconBuildingFinal.getImage()).setNumber(GameInfo.CurrentCities * GameInfo.BuildingMult);
		((DrawableNumber) iconTreeFinal.getImage()).setNumber(GameInfo.CurrentForest * GameInfo.TreeMult);
		//set the score

		time1 = 500;
		// Restores full durations, because a skip during an earlier showing leaves them at zero.
		time2 = 350;
		time3 = 700;

		((MissileActivity) ObjectRegistry.gameActivity).centerAds.sendEmptyMessage(0);
		((MissileActivity) ObjectRegistry.gameActivity).showAds.sendEmptyMessage(0);
	}

	@Override
	public void deactivate() {
		// The guard keeps removeFromUILayer to one call, but the ad message is sent on every call.
		if (mIsActive == true) {
			mIsActive = false;
			ObjectRegistry.screenManager.removeFromUILayer(this);
		}
		((MissileActivity) ObjectRegistry.gameActivity).leftAds.sendEmptyMessage(0);
	}

	@Override
	public void doScreenAction(int action) {
		switch (action) {
		// Action 0 comes from the next button and from input once the tally is Done: close this
		// screen and open repair.
		case 0:
			deactivate();
			GameInfo.showRepair();
			break;
		// Action 1 closes this screen and starts the white screen; its callback resumes the engine
		// thread and shows the menu.
		case 1:
			deactivate();
			GameInfo.whiteScreen.setCallback(new GenericCallback() {

				@Override
				public void doCallback() {
					ObjectRegistry.engineThread.resumeGame();
					GameInfo.showMenu(100);
				}
			});
			GameInfo.whiteScreen.activate();
			break;
		}
	}

	/**
	 * Start waits for waitTimer. Each Show* value is handled once and moved straight to Wait. Wait
	 * does nothing until the last fade callback of a chain sets the next stage. Done lets input
	 * leave the screen.
	 */
	enum ScoreScreenState {
		ShowScore, ShowAccuracy, ShowBuilding, ShowTree, Start, Wait, Done
	};

	@Override
	public void update() {
		// The timer advances every frame whatever the stage, but only the Start branch reads it.
		waitTimer.update();
		if (scoreScreenState == ScoreScreenState.Start && waitTimer.isTimeUp()) {
			scoreScreenState = ScoreScreenState.ShowScore;
		} else if (scoreScreenState == ScoreScreenState.ShowScore) {
			scoreScreenState = ScoreScreenState.Wait;
			FadeEffect effect = ObjectRegistry.superPool.get(FadeEffect.class);
			effect.setTimeToFinish(time1);
			effect.setEndOpacity(1f);
			effect.setCallback(new GenericCallback() {

				@Override
				public void doCallback() {
					scoreScreenState = ScoreScreenState.ShowAccuracy;
				}
			});
			score.addEffect(effect);
			FadeEffect panelEffect = ObjectRegistry.superPool.get(FadeEffect.class);
			panelEffect.setTimeToFinish(500);
			panelEffect.setEndOpacity(1f);
			panel.addEffect(panelEffect);
		} else if (scoreScreenState == ScoreScreenState.ShowAccuracy) {
			// Setting Wait first keeps this branch from building a second chain on the next frame
			// while the fades run.
			scoreScreenState = ScoreScreenState.Wait;
			// The tick sound plays only while time1 is nonzero, so after a skip the remaining
			// steps are silent.
			if (time1 != 0)
				ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.score), false);
			// The chain runs icon, count, multiplier, then result, with each fade's callback
			// building the next one. In this stage the icon fade uses time2.
			FadeEffect effect = ObjectRegistry.superPool.get(FadeEffect.class);
			effect.setTimeToFinish(time2);
			effect.setEndOpacity(1f);
			effect.setCallback(new GenericCallback() {

				@Override
				public void doCallback() {
					if (time1 != 0)
						ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.score), false);
					FadeEffect effect = ObjectRegistry.superPool.get(FadeEffect.class);
					effect.setTimeToFinish(time2);
					effect.setEndOpacity(1f);
					effect.setCallback(new GenericCallback() {

						@Override
						public void doCallback() {
							if (time1 != 0)
								ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.score), false);
							FadeEffect effect = ObjectRegistry.superPool.get(FadeEffect.class);
							effect.setTimeToFinish(time2);
							effect.setEndOpacity(1f);
							effect.setCallback(new GenericCallback() {

								@Override
								public void doCallback() {
									// The bonus is read back from the drawable that activate()
									// filled in. This keeps the amount added equal to the number
									// on screen.
									int tempScore = (int) ((DrawableNumber) iconAccuracyFinal.getImage()).getNumber();
									// A zero bonus spawns no floating number, and adding it leaves
									// the total unchanged.
									if (tempScore > 0) {
										// The floating number appears at the right edge of the
										// total's text, at the total's height.
										drawableScoreList.add(SuperSpawner.numberSpawner.spawn(score.position.X + score.getScaledHalfWidth(), score.position.Y, tempScore, DrawableNumber.ShowPlus, false));
									}
									((DrawableNumber) score.getImage()).setNumber((int) (((DrawableNumber) score.getImage()).getNumber() + tempScore));
									ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.score2), false);
									FadeEffect effect = ObjectRegistry.superPool.get(FadeEffect.class);
									effect.setTimeToFinish(time3);
									effect.setEndOpacity(1f);
									effect.setCallback(new GenericCallback() {

										@Override
										public void doCallback() {
											// The ShowBuilding stage starts only after the result
											// fade finishes.
											scoreScreenState = ScoreScreenState.ShowBuilding;
										}
									});
									iconAccuracyFinal.addEffect(effect);
								}
							});
							iconAccuracyMult.addEffect(effect);
						}
					});
					iconAccuracyScore.addEffect(effect);
				}
			});
			iconAccuracy.addEffect(effect);
		} else if (scoreScreenState == ScoreScreenState.ShowBuilding) {
			// Same chain as accuracy, but the icon fade uses time1. The bonus added is
			// CurrentCities * BuildingMult as set in activate().
			scoreScreenState = ScoreScreenState.Wait;
			if (time1 != 0)
				ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.score), false);
			FadeEffect effect = ObjectRegistry.superPool.get(FadeEffect.class);
			effect.setTimeToFinish(time1);
			effect.setEndOpacity(1f);
			effect.setCallback(new GenericCallback() {

				@Override
				public void doCallback() {
					if (time1 != 0)
						ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.score), false);
					FadeEffect effect = ObjectRegistry.superPool.get(FadeEffect.class);
					effect.setTimeToFinish(time2);
					effect.setEndOpacity(1f);
					effect.setCallback(new GenericCallback() {

						@Override
						public void doCallback() {
							if (time1 != 0)
								ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.score), false);
							FadeEffect effect = ObjectRegistry.superPool.get(FadeEffect.class);
							effect.setTimeToFinish(time2);
							effect.setEndOpacity(1f);
							effect.setCallback(new GenericCallback() {

								@Override
								public void doCallback() {
									// Reading the bonus back from the drawable keeps the added
									// amount equal to the number shown in the result column.
									int tempScore = (int) ((DrawableNumber) iconBuildingFinal.getImage()).getNumber();
									if (tempScore > 0) {
										drawableScoreList.add(SuperSpawner.numberSpawner.spawn(score.position.X + score.getScaledHalfWidth(), score.position.Y, tempScore, DrawableNumber.ShowPlus, false));
									}
									((DrawableNumber) score.getImage()).setNumber((int) (((DrawableNumber) score.getImage()).getNumber() + tempScore));
									ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.score2), false);
									FadeEffect effect = ObjectRegistry.superPool.get(FadeEffect.class);
									effect.setTimeToFinish(time3);
									effect.setEndOpacity(1f);
									effect.setCallback(new GenericCallback() {

										@Override
										public void doCallback() {
											scoreScreenState = ScoreScreenState.ShowTree;
										}
									});
									iconBuildingFinal.addEffect(effect);
								}
							});
							iconBuildingMult.addEffect(effect);
						}
					});
					iconBuildingScore.addEffect(effect);
				}
			});
			iconBuilding.addEffect(effect);
		} else if (scoreScreenState == ScoreScreenState.ShowTree) {
			// Last stage: the tree bonus is CurrentForest * TreeMult, and the final callback sets
			// Done.
			scoreScreenState = ScoreScreenState.Wait;
			if (time1 != 0)
				ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.score), false);

			FadeEffect effect = ObjectRegistry.superPool.get(FadeEffect.class);
			effect.setTimeToFinish(time1);
			effect.setEndOpacity(1f);
			effect.setCallback(new GenericCallback() {
				@Override
				public void doCallback() {
					if (time1 != 0)
						ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.score), false);
					FadeEffect effect = ObjectRegistry.superPool.get(FadeEffect.class);
					effect.setTimeToFinish(time2);
					effect.setEndOpacity(1f);
					effect.setCallback(new GenericCallback() {

						@Override
						public void doCallback() {
							if (time1 != 0)
								ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.score), false);
							FadeEffect effect = ObjectRegistry.superPool.get(FadeEffect.class);
							effect.setTimeToFinish(time2);
							effect.setEndOpacity(1f);
							effect.setCallback(new GenericCallback() {

								@Override
								public void doCallback() {
									int tempScore = (int) ((DrawableNumber) iconTreeFinal.getImage()).getNumber();
									if (tempScore > 0) {
										drawableScoreList.add(SuperSpawner.numberSpawner.spawn(score.position.X + score.getScaledHalfWidth(), score.position.Y, tempScore, DrawableNumber.ShowPlus, false));
									}
									// Here the score2 sound plays before the total is updated, the
									// reverse of the other two stages. Both happen in the same
									// callback.
									ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.score2), false);
									((DrawableNumber) score.getImage()).setNumber((int) (((DrawableNumber) score.getImage()).getNumber() + tempScore));
									FadeEffect effect = ObjectRegistry.superPool.get(FadeEffect.class);
									effect.setTimeToFinish(time3);
									effect.setEndOpacity(1f);
									effect.setCallback(new GenericCallback() {

										@Override
										public void doCallback() {
											// Done lets the next input close the screen.
											scoreScreenState = ScoreScreenState.Done;
										}
									});
									iconTreeFinal.addEffect(effect);
								}
							});
							iconTreeMult.addEffect(effect);
						}
					});
					iconTreeScore.addEffect(effect);
				}
			});
			iconTree.addEffect(effect);
		}

		// Only the event returned by queryEvent is checked, and this runs every frame, including
		// during the Start delay.
		InputEventKey key = (InputEventKey) ObjectRegistry.inputSystem.queryEvent(InputEvent.InputEventType.KeyDown);

		if (key != null && key.mKeyCode == KeyEvent.KEYCODE_BACK) {
			// The back event is removed in both branches, so later handlers do not see it.
			ObjectRegistry.inputSystem.inputEvents.remove(key);
			if (scoreScreenState == ScoreScreenState.Done) {
				doScreenAction(0);
				ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.click), false);
			} else {
				// Zeroing affects only fades built after this point, and a fade already running
				// keeps its length. For example, a press during the accuracy count fade lets that
				// fade finish, then the multiplier and result fades are built with zero durations
				// and the ticks are skipped.
				time1 = 0;
				time2 = 0;
				time3 = 0;
			}
		}

		InputEventPointer pointer = (InputEventPointer) ObjectRegistry.inputSystem.queryEvent(InputEvent.InputEventType.TouchPointer);
		// The pointer event is removed only in the Done branch; a skip tap stays in the input
		// queue.
		if (pointer != null && pointer.state == InputEventPointer.InputState.UpEvent) {
			if (scoreScreenState == ScoreScreenState.Done) {
				doScreenAction(0);
				ObjectRegistry.inputSystem.inputEvents.remove(pointer);
				ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.click), false);
			} else {
				time1 = 0;
				time2 = 0;
				time3 = 0;
			}
		}

		// Elements and floating numbers advance only after the stage and input handling for this
		// frame.
		drawableObjectList.update();
		drawableScoreList.update();
	}

	@Override
	public void scheduleForDraw() {
		// Floating bonus numbers are scheduled after the panel and columns.
		drawableObjectList.scheduleForDraw();
		drawableScoreList.scheduleForDraw();
	}

	@Override
	public void preloadTextures() {
		// Loads the panel and icon textures that allocate() builds images from. The next button's
		// texture is allocated inside allocate() itself.
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.icon_accuracy);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.icon_building);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.icon_tree);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.panel_score);
	}

	@Override
	public void allocate() {
		// Horizontal gap added between each icon and its number columns.
		float scoreTab = 35;
		float iconScale = 0.8f;
		DrawableImage image;

		panel = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.panel_score);
		panel.imageScale.setBaseValueX(1.8f);
		// The panel gets separate X and Y scales, so it is stretched unevenly.
		panel.imageScale.setBaseValueY(1.164747f);
		panel.setImage(image);
		panel.setPosition(0, 0);
		drawableObjectList.add(panel);

		score = new UIObject();
		DrawableNumber scoreNumber = new DrawableNumber();
		scoreNumber.setStyle(GameInfo.mWhiteNumberTextures);
		scoreNumber.setAlignment(DrawableNumber.AlignCenter);
		scoreNumber.setNumber(0);
		score.imageScale.setBaseValue(0.8f);
		score.setImage(scoreNumber);
		// The total sits centred on the panel near its top edge: panel centre Y plus the panel's
		// half height, less 1.5 of the total's half heights.
		score.setPosition(panel.position.X, (panel.position.Y + panel.getScaledHalfHeight() - (score.getScaledHalfHeight() * 1.5f)));
		drawableObjectList.add(score);

		iconAccuracy = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.icon_accuracy);
		iconAccuracy.imageScale.setBaseValue(iconScale);
		iconAccuracy.setImage(image);
		// The accuracy row anchors the grid. Its icon sits 7.5 of its own half widths left of the
		// total, and a full total height plus its own half height below it.
		iconAccuracy.setPosition(score.position.X - (iconAccuracy.getScaledHalfWidth() * 7.5f), (score.position.Y - (score.getScaledHalfHeight() * 2)) - (iconAccuracy.getScaledHalfHeight()));
		drawableObjectList.add(iconAccuracy);

		iconAccuracyScore = new UIObject();
		DrawableNumber accuracyScoreNumber = new DrawableNumber();
		accuracyScoreNumber.setStyle(GameInfo.mWhiteNumberTextures32);
		accuracyScoreNumber.setAlignment(DrawableNumber.AlignLeft);
		accuracyScoreNumber.showPercent = true;
		accuracyScoreNumber.setNumber(0);
		iconAccuracyScore.imageScale.setBaseValue(0.8f);
		iconAccuracyScore.setImage(accuracyScoreNumber);
		// The number columns sit at 1, 5 and 10 icon half widths right of the icon, plus scoreTab.
		// The building and tree rows reuse the accuracy icon's X and half width, so the columns
		// line up.
		iconAccuracyScore.setPosition(iconAccuracy.position.X + iconAccuracy.getScaledHalfWidth() + scoreTab, iconAccuracy.position.Y);
		drawableObjectList.add(iconAccuracyScore);

		iconAccuracyMult = new UIObject();
		DrawableNumber accuracyMultNumber = new DrawableNumber();
		accuracyMultNumber.setStyle(GameInfo.mWhiteNumberTextures32);
		accuracyMultNumber.setAlignment(DrawableNumber.AlignLeft);
		accuracyMultNumber.showMult = true;
		// This is only the shown multiplier label; activate() multiplies by the same value.
		accuracyMultNumber.setNumber(GameInfo.AccuracyMult);
		iconAccuracyMult.imageScale.setBaseValue(0.8f);
		iconAccuracyMult.setImage(accuracyMultNumber);
		iconAccuracyMult.setPosition(iconAccuracy.position.X + (iconAccuracy.getScaledHalfWidth() * 5) + scoreTab, iconAccuracy.position.Y);
		drawableObjectList.add(iconAccuracyMult);

		iconAccuracyFinal = new UIObject();
		DrawableNumber accuracyFinalNumber = new DrawableNumber();
		accuracyFinalNumber.setStyle(GameInfo.mWhiteNumberTextures32);
		accuracyFinalNumber.setAlignment(DrawableNumber.AlignLeft);
		accuracyFinalNumber.showEquals = true;
		// activate() replaces this value with the computed bonus before the element is shown.
		accuracyFinalNumber.setNumber(1000);
		iconAccuracyFinal.imageScale.setBaseValue(0.8f);
		iconAccuracyFinal.setImage(accuracyFinalNumber);
		iconAccuracyFinal.setPosition(iconAccuracy.position.X + (iconAccuracy.getScaledHalfWidth() * 10) + scoreTab, iconAccuracy.position.Y);
		drawableObjectList.add(iconAccuracyFinal);

		iconBuilding = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.icon_building);
		iconBuilding.imageScale.setBaseValue(iconScale);
		iconBuilding.setImage(image);
		// Each row sits 2.5 of its icon's half heights below the row above.
		iconBuilding.setPosition(iconAccuracy.position.X, iconAccuracy.position.Y - (iconBuilding.getScaledHalfHeight() * 2.5f));
		drawableObjectList.add(iconBuilding);

		iconBuildingScore = new UIObject();
		DrawableNumber buildingScoreNumber = new DrawableNumber();
		buildingScoreNumber.setStyle(GameInfo.mWhiteNumberTextures32);
		buildingScoreNumber.setAlignment(DrawableNumber.AlignLeft);
		buildingScoreNumber.setNumber(0);
		iconBuildingScore.imageScale.setBaseValue(0.8f);
		iconBuildingScore.setImage(buildingScoreNumber);
		iconBuildingScore.setPosition(iconBuilding.position.X + iconBuilding.getScaledHalfWidth() + scoreTab, iconBuilding.position.Y);
		drawableObjectList.add(iconBuildingScore);

		iconBuildingMult = new UIObject();
		DrawableNumber buildingMultNumber = new DrawableNumber();
		buildingMultNumber.setStyle(GameInfo.mWhiteNumberTextures32);
		buildingMultNumber.setAlignment(DrawableNumber.AlignLeft);
		buildingMultNumber.showMult = true;
		// The label keeps the BuildingMult value read here, while activate() multiplies by the
		// value current at activation.
		buildingMultNumber.setNumber(GameInfo.BuildingMult);
		iconBuildingMult.imageScale.setBaseValue(0.8f);
		iconBuildingMult.setImage(buildingMultNumber);
		iconBuildingMult.setPosition(iconAccuracy.position.X + (iconAccuracy.getScaledHalfWidth() * 5) + scoreTab, iconBuilding.position.Y);
		drawableObjectList.add(iconBuildingMult);

		iconBuildingFinal = new UIObject();
		DrawableNumber buildingFinalNumber = new DrawableNumber();
		buildingFinalNumber.setStyle(GameInfo.mWhiteNumberTextures32);
		buildingFinalNumber.setAlignment(DrawableNumber.AlignLeft);
		buildingFinalNumber.showEquals = true;
		buildingFinalNumber.setNumber(1000);
		iconBuildingFinal.imageScale.setBaseValue(0.8f);
		iconBuildingFinal.setImage(buildingFinalNumber);
		iconBuildingFinal.setPosition(iconAccuracy.position.X + (iconAccuracy.getScaledHalfWidth() * 10) + scoreTab, iconBuilding.position.Y);
		drawableObjectList.add(iconBuildingFinal);

		iconTree = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.icon_tree);
		iconTree.imageScale.setBaseValue(iconScale);
		iconTree.setImage(image);
		iconTree.setPosition(iconAccuracy.position.X, iconBuilding.position.Y - (iconTree.getScaledHalfHeight() * 2.5f));
		drawableObjectList.add(iconTree);

		iconTreeScore = new UIObject();
		DrawableNumber treeScoreNumber = new DrawableNumber();
		treeScoreNumber.setStyle(GameInfo.mWhiteNumberTextures32);
		treeScoreNumber.setAlignment(DrawableNumber.AlignLeft);
		treeScoreNumber.setNumber(0);
		iconTreeScore.imageScale.setBaseValue(0.8f);
		iconTreeScore.setImage(treeScoreNumber);
		iconTreeScore.setPosition(iconTree.position.X + iconTree.getScaledHalfWidth() + scoreTab, iconTree.position.Y);
		drawableObjectList.add(iconTreeScore);

		iconTreeMult = new UIObject();
		DrawableNumber treeMultNumber = new DrawableNumber();
		treeMultNumber.setStyle(GameInfo.mWhiteNumberTextures32);
		treeMultNumber.setAlignment(DrawableNumber.AlignLeft);
		treeMultNumber.showMult = true;
		// As with the other rows, the label is set only once here, while activate() multiplies by
		// the current TreeMult.
		treeMultNumber.setNumber(GameInfo.TreeMult);
		iconTreeMult.imageScale.setBaseValue(0.8f);
		iconTreeMult.setImage(treeMultNumber);
		iconTreeMult.setPosition(iconAccuracy.position.X + (iconAccuracy.getScaledHalfWidth() * 5) + scoreTab, iconTree.position.Y);
		drawableObjectList.add(iconTreeMult);

		iconTreeFinal = new UIObject();
		DrawableNumber treeFinalNumber = new DrawableNumber();
		treeFinalNumber.setStyle(GameInfo.mWhiteNumberTextures32);
		treeFinalNumber.setAlignment(DrawableNumber.AlignLeft);
		treeFinalNumber.showEquals = true;
		treeFinalNumber.setNumber(1000);
		iconTreeFinal.imageScale.setBaseValue(0.8f);
		iconTreeFinal.setImage(treeFinalNumber);
		iconTreeFinal.setPosition(iconAccuracy.position.X + (iconAccuracy.getScaledHalfWidth() * 10) + scoreTab, iconTree.position.Y);
		drawableObjectList.add(iconTreeFinal);

		next = new ButtonCallback();
		// Slots 1 and 2 hold the same image object, and slot 3 is left null.
		DrawableImage[] buttonImages = new DrawableImage[4];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.next));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.next));
		buttonImages[2] = buttonImages[1];

		next.imageScale.setBaseValue(0.75f);
		next.setButtonImageState(buttonImages);
		// Pressing the button sends action 0, the same path the Done input takes.
		next.setCallback(new ScreenActionCallback(this, 0));
		// The button is placed against the right edge of the view at Y 0. It starts invisible and
		// not pressable.
		next.setPosition((ObjectRegistry.contextParameters.viewWidthInGame / 2f) - next.getScaledHalfWidth(), 0);
		next.isPressable = false;
		next.color.color[3] = 0;
		drawableObjectList.add(next);
	}

	@Override
	public void deallocate() {
	}

	@Override
	public void reset() {
	}

}
