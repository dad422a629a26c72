/*
 * Each time it becomes active, fills a vertical slider with a header row and one ranked row per
 * top score, then scrolls to a chosen row. The row matching gotoHighscore on score and nightCount
 * is highlighted and scrolled to; without a match, the last row is the target. gotoHighscore is
 * cleared on deactivate, so a later visit without a new value scrolls to the bottom. The back key
 * returns to the menu.
 */
package com.calmelia.basedefensefree.Screens;

import android.view.KeyEvent;

import com.calmelia.aslengine.Input.InputEvent;
import com.calmelia.aslengine.Input.InputEventKey;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Screens.Screen;
import com.calmelia.aslengine.UI.SliderListVertUI;
import com.calmelia.aslengine.Utility.TFixedSizeArray;
import com.calmelia.basedefensefree.GameInfo;
import com.calmelia.basedefensefree.MissileActivity;
import com.calmelia.basedefensefree.MissileDatabase;
import com.calmelia.basedefensefree.R;
import com.calmelia.basedefensefree.UI.Highscore;
import com.calmelia.basedefensefree.UI.HighscoreRow;

public class HighScoreScreen extends Screen
{
	/**
	 * Set by the game-over screen before this screen is shown, and read only in activate.
	 */
	public Highscore gotoHighscore;
	SliderListVertUI sliderList;
	
	@Override
	public void activate()
	{
		if (!mIsActive)
		{
			ObjectRegistry.screenManager.addToUILayer(this);
			mIsActive = true;
			
			this.sliderList.clear();
			sliderList.enableVelocity = true;
			sliderList.enableSnapToIndex = false;
			sliderList.spacing = 60f;
			
			
			TFixedSizeArray<Highscore> scores = ((MissileDatabase)ObjectRegistry.gameDatabase).getTopScores();;
						
			//add the header row
			HighscoreRow sHead = new HighscoreRow();
			sHead.rank.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.text_rank));
			sHead.score.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.text_score));
			sHead.nightCount.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.night));
			// The header's panel is made transparent so only its three labels show.
			sHead.panel.color.color[3] = 0f;
			sHead.isScreenSpace = true;
			this.sliderList.add(sHead);
			
			Highscore s;
			HighscoreRow sRow, toFind = null;
			
			//add the scores
			for (int i=0; i < scores.getCount(); i++)
			{
				s = scores.get(i);
				
				sRow = new HighscoreRow();
				sRow.isScreenSpace = true;
				sRow.setRank(i+1);
				sRow.setScore(s.score);
				sRow.setNightCount(s.nightCount);
				this.sliderList.add(sRow);
				
				// Only the first match is highlighted, so with two rows of 500 points on night 12
				// the higher-ranked one wins. If gotoHighscore is null or nothing matches,
				// reaching the final index picks the last row. An empty list leaves toFind null
				// and skips the scroll.
				if (toFind == null && gotoHighscore != null && gotoHighscore.score == s.score && gotoHighscore.nightCount == s.nightCount)
				{
					toFind = sRow;
					toFind.setColor();
				}
				else if (toFind == null && i == scores.getCount() - 1)
					toFind = sRow;
			}

			sliderList.setPosition(ObjectRegistry.contextParameters.halfViewWidth, ObjectRegistry.contextParameters.halfViewHeight);
			
			if (toFind != null)
			{
				this.sliderList.gotoObject(toFind);
			}
			
			// The stored setting is parsed with Integer.parseInt, so it must hold a decimal
			// integer or a NumberFormatException is thrown.
			int showRateMeCount = Integer.parseInt(ObjectRegistry.gameDatabase.getStringDataFromTable("GameSetting", "value", "uniqueKey", "showRateMeCount"));
			
			//if the player got a highscore and hasnt been asked 3 times yet, show it (and game must have progressed past 15 nights)
			if (gotoHighscore != null && showRateMeCount < 3 && GameInfo.NightCount > 15)
			{
				// The prompt needs gotoHighscore set, fewer than 3 prior prompts and more than 15
				// nights; night 15 itself does not qualify.
				GameInfo.rateScreen.activate();
			}
			
			ObjectRegistry.inputSystem.resetPointers();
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
			
			// Clearing here stops a stale highlight from reappearing on the next activation.
			gotoHighscore = null;
		}
		
		((MissileActivity)ObjectRegistry.gameActivity).hideAds.sendEmptyMessage(0);
		((MissileActivity)ObjectRegistry.gameActivity).leftAds.sendEmptyMessage(0);
	}

	@Override
	public void doScreenAction(int action)
	{
		
	}

	@Override
	public void reset()
	{
		
	}

	@Override
	public void update()
	{		
		this.drawableObjectList.update();
		
		InputEventKey ieke = (InputEventKey) ObjectRegistry.inputSystem.queryEvent(InputEvent.InputEventType.KeyDown);
		if (ieke != null)
		{
			if (ieke.mKeyCode == KeyEvent.KEYCODE_BACK)
			{
				// Back deactivates first, which clears gotoHighscore and sends the ad messages,
				// then shows the menu with 1000.
				deactivate();
				GameInfo.showMenu(1000);
				ObjectRegistry.inputSystem.inputEvents.remove(ieke);
			}
		}
	}

	@Override
	public void scheduleForDraw()
	{
		this.drawableObjectList.scheduleForDraw();
	}

	@Override
	public void preloadTextures()
	{
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.night);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.text_score);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.text_rank);
	}

	@Override
	public void allocate()
	{
		sliderList = new SliderListVertUI();
		sliderList.setPosition(ObjectRegistry.contextParameters.halfViewWidth, ObjectRegistry.contextParameters.halfViewHeight);
		// Rows are added to the slider, not to the screen list, so this single entry is all that
		// update and scheduleForDraw reach directly.
		this.drawableObjectList.add(sliderList);		
	}

	@Override
	public void deallocate()
	{
		
	}


}
