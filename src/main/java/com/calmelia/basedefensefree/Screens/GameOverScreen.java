/*
 * Shows the end-of-game sequence and records the final score. activate hides both texts, sets the
 * number to TotalScore, restarts a 3000 timer and stores the score in ScoreTable when it
 * qualifies. update then walks a state machine: once the timer runs out the game-over text fades
 * in over 500, then the score fades in over 500, and fade callbacks move the state on while it
 * sits in Wait. Once Done, a touch release or the back key calls action 1, which hands a Highscore
 * to the high-score screen. allocate must run before activate, which uses both UI objects.
 */
package com.calmelia.basedefensefree.Screens;

import android.content.ContentValues;
import android.view.KeyEvent;

import com.calmelia.aslengine.Callbacks.GenericCallback;
import com.calmelia.aslengine.Effects.FadeEffect;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.Graphics.DrawableNumber;
import com.calmelia.aslengine.Input.InputEvent;
import com.calmelia.aslengine.Input.InputEventKey;
import com.calmelia.aslengine.Input.InputEventPointer;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Screens.Screen;
import com.calmelia.aslengine.Utility.Timer;
import com.calmelia.basedefensefree.GameInfo;
import com.calmelia.basedefensefree.MissileActivity;
import com.calmelia.basedefensefree.MissileDatabase;
import com.calmelia.basedefensefree.R;
import com.calmelia.basedefensefree.UI.Highscore;

public class GameOverScreen extends Screen
{
	/**
	 * Wait is a holding state: update has no branch for it, and only a fade callback leaves it.
	 */
	enum ScoreScreenState {ShowGameOver, ShowScore, CheckHighscore, Wait, Done};
	
	private UIObject gameoverText;
	private UIObject score;
	
	private ScoreScreenState scoreScreenState;
	private Timer waitTimer = new Timer(3000);
	
	@Override
	public void activate()
	{
		if (!mIsActive)
		{
			scoreScreenState = ScoreScreenState.ShowGameOver;
			ObjectRegistry.screenManager.addToUILayer(this);			
			mIsActive = true;
		}
		
		// These run on every activate, even when the screen is already active: a second call hides
		// the texts and restarts the timer without resetting the state, and may insert the score again.
		waitTimer.reset();
		score.color.color[3] = 0f;
		gameoverText.color.color[3] = 0f;
		((DrawableNumber) score.getImage()).setNumber(GameInfo.TotalScore);
		
		// Both values are read before any delete, so the checks below see the table as it was on
		// entry.
		int numScores = ((MissileDatabase)ObjectRegistry.gameDatabase).getNumOfScores();
		int minScore = ((MissileDatabase)ObjectRegistry.gameDatabase).getMinScore();
		
		//attempt to insert into the highscore table 
		if (GameInfo.TotalScore > 0 && (numScores < 30 || minScore < GameInfo.TotalScore))
		{
			//delete the min value, so that when you insert there are not more than 30
			if (numScores >= 30)
				((MissileDatabase)ObjectRegistry.gameDatabase).deleteMinValue();
	
			// Reached only for a positive score when the table has fewer than 30 rows or the score
			// strictly beats the lowest. With 30 rows and a minimum of 100, a score of 100 never
			// gets here, while 150 does after the 100 row was deleted, so the table stays at 30
			// rows.
			ContentValues map = new ContentValues();
			map.put("name", "Anonymous");
			map.put("nightCount", GameInfo.NightCount);
			map.put("score", GameInfo.TotalScore);
			map.put("scoreHash", GameInfo.TotalScore +"k#N5f^%");
			ObjectRegistry.gameDatabase.insertIntoTable("ScoreTable", map);
		}
		
		((MissileActivity)ObjectRegistry.gameActivity).centerAds.sendEmptyMessage(0);
		((MissileActivity)ObjectRegistry.gameActivity).showAds.sendEmptyMessage(0);
	}

	@Override
	public void deactivate()
	{
		if (mIsActive)
		{
			mIsActive = false;
			ObjectRegistry.screenManager.removeFromUILayer(this);
		}
	}

	@Override
	public void doScreenAction(int action)
	{
		switch (action)
		{
			//fade back to the menu
			case 0:
			{
				deactivate();
				
				// Resuming the engine and showing the menu are deferred to the white screen's
				// callback rather than done here.
				GameInfo.whiteScreen.setCallback(new GenericCallback(){
					public void doCallback()
					{
						ObjectRegistry.engineThread.resumeGame();
						GameInfo.showMenu(100);
					}			
				});
				GameInfo.whiteScreen.activate();
			}
			break;
			
			//go to the highscore screen
			case 1:
			{
				deactivate();
				// The high-score screen compares only the score and nightCount of this object, so
				// the first argument does not affect which row it highlights.
				GameInfo.highScoreScreen.gotoHighscore = new Highscore(0, GameInfo.TotalScore, GameInfo.NightCount);	
				GameInfo.showHighScore();
			}
			break;
		}
	}

	@Override
	public void reset()
	{
		
	}

	@Override
	public void update()
	{
		waitTimer.update();
		
		if (scoreScreenState == ScoreScreenState.ShowGameOver)
		{
			if (waitTimer.isTimeUp())
			{
				// Moving to Wait at once stops this branch from starting a second fade on the next
				// frame while the first one runs.
				scoreScreenState = ScoreScreenState.Wait;
				
				FadeEffect fe = ObjectRegistry.superPool.get(FadeEffect.class);
				fe.setTimeToFinish(500);
				fe.setEndOpacity(1f);
				fe.setCallback(new GenericCallback(){
					public void doCallback()
					{
						scoreScreenState = ScoreScreenState.ShowScore;
					}
				});
				gameoverText.addEffect(fe);
			}
		}
		else if (scoreScreenState == ScoreScreenState.ShowScore)
		{
			scoreScreenState = ScoreScreenState.Wait;
			
			FadeEffect fe = ObjectRegistry.superPool.get(FadeEffect.class);
			fe.setTimeToFinish(500);
			fe.setEndOpacity(1f);
			fe.setCallback(new GenericCallback(){
				public void doCallback()
				{
					scoreScreenState = ScoreScreenState.CheckHighscore;
				}
			});
			score.addEffect(fe);
		}
		else if (scoreScreenState == ScoreScreenState.CheckHighscore)
		{
			
			// CheckHighscore only advances to Done, one update after the score fade finishes.
			scoreScreenState = ScoreScreenState.Done;
		}
		else if (scoreScreenState == ScoreScreenState.Done)
		{
			InputEventPointer ieup = (InputEventPointer) ObjectRegistry.inputSystem.queryEvent(InputEvent.InputEventType.TouchPointer);
			if (ieup != null)
			{
				// Only an UpEvent counts, so a touch that began earlier still has to be released
				// to leave this screen.
				if (ieup.state == InputEventPointer.InputState.UpEvent)
				{
					doScreenAction(1);
					ObjectRegistry.inputSystem.inputEvents.remove(ieup);
				}
			}
			
			InputEventKey ieke = (InputEventKey) ObjectRegistry.inputSystem.queryEvent(InputEvent.InputEventType.KeyDown);
			if (ieke != null)
			{
				if (ieke.mKeyCode == KeyEvent.KEYCODE_BACK)
				{
					// The back key leads to the high-score screen as well, not to the menu.
					doScreenAction(1);
					ObjectRegistry.inputSystem.inputEvents.remove(ieke);
				}
			}
		}
		
		this.drawableObjectList.update();
	}

	@Override
	public void scheduleForDraw()
	{
		this.drawableObjectList.scheduleForDraw();
	}

	@Override
	public void preloadTextures()
	{
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.text_gameover);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.icon_building);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.icon_tree);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.panel_score);
	}

	@Override
	public void allocate()
	{
		score = new UIObject();
		DrawableNumber scoreNumber = new DrawableNumber();
		scoreNumber.setStyle(GameInfo.mWhiteNumberTextures);
		scoreNumber.setAlignment(DrawableNumber.AlignCenter);
		scoreNumber.setNumber(0);
		score.imageScale.setBaseValue(0.8f);
		score.setImage(scoreNumber);
		score.setPosition(0, 0f);
		this.drawableObjectList.add(score);
		
		gameoverText = new UIObject();
		DrawableImage gameoverImage = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.text_gameover);
		gameoverText.imageScale.setBaseValue(0.8f);
		gameoverText.setImage(gameoverImage);
		// Offsets the text by its full scaled height from the score at y 0; a scaled half height
		// of 40 puts it at 80.
		gameoverText.setPosition(0f, gameoverText.getScaledHalfHeight()*2);
		this.drawableObjectList.add(gameoverText);
	}

	@Override
	public void deallocate()
	{
		
	}
}
