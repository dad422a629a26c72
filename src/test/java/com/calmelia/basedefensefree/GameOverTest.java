package com.calmelia.basedefensefree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.MotionEvent;

import com.calmelia.aslengine.DrawableObject;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Graphics.DrawableNumber;
import com.calmelia.aslengine.UI.SliderListVertUI;
import com.calmelia.basedefensefree.Entity.BuildingEntity;
import com.calmelia.basedefensefree.UI.HighscoreRow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameOverTest
{
	private GameDriver game;

	@Before
	public void start()
	{
		// A new driver per test, so each test starts from launch.
		game = new GameDriver();
	}

	@After
	public void stop()
	{
		game.stop();
	}

	private MissileDatabase db()
	{
		return (MissileDatabase) ObjectRegistry.gameDatabase;
	}

	/** Starts a night from the menu and closes the tutorial. */
	private void play()
	{
		assertTrue(game.waitForMenu());
		// Tapping by texture finds the button wherever it is laid out.
		game.tapTexture("button_play_up");
		assertTrue(game.waitFor(() -> GameInfo.tutorialScreen.isActive(), 10000));
		game.tap(400, 240);
		game.tap(400, 240);
		assertTrue(game.waitFor(() -> GameInfo.CurrentGameState == GameInfo.GameState.Play, 5000));
	}

	/**
	 * Loses the night with the score already in GameInfo.TotalScore: every city is destroyed as a
	 * nuke does it (collidedBy with no attacker); the game over text, then the final score, fade
	 * in; a tap opens the high scores.
	 */
	private void loseAndTap()
	{
		// Read before the cities fall, to look for that number on screen.
		int score = GameInfo.TotalScore;
		for (BuildingEntity city : GameInfo.world.cities)
			while (city.getCurrentHP() > 0)
				city.collidedBy(null, (byte) 0);
		assertTrue(game.waitFor(() -> GameInfo.gameOverScreen.isActive(), 5000));
		// The state is compared by its name only.
		assertTrue(game.waitFor(() -> "Done".equals(String.valueOf(GameDriver.field(GameInfo.gameOverScreen, GameInfo.gameOverScreen.getClass(), "scoreScreenState"))), 8000));
		assertTrue(game.waitFor(() -> game.drawn("text_gameover") && game.drawn("number " + score), 1000));
		game.tap(400, 240);
		assertTrue(game.waitFor(() -> GameInfo.highScoreScreen.isActive(), 3000));
	}

	private SliderListVertUI list()
	{
		return (SliderListVertUI) GameDriver.field(GameInfo.highScoreScreen, GameInfo.highScoreScreen.getClass(), "sliderList");
	}

	/** The listed row of the score. */
	private HighscoreRow row(int score)
	{
		// Rows start at index 1; the search ends at the first null.
		for (int i = 1; list().get(i) != null; i++)
			if (((DrawableNumber) ((HighscoreRow) list().get(i)).score.getImage()).getNumber() == score)
				return (HighscoreRow) list().get(i);
		return null;
	}

	/** The listed row of the score is tinted and brought to the middle of the list. */
	private HighscoreRow highlighted(int score)
	{
		HighscoreRow row = row(score);
		// A green channel of 0.4 is the highlight tint.
		assertEquals(0.4f, row.score.color.color[1], 0.01f);
		// The row is centred once it lies within 10 units of the list's position.
		assertTrue(game.waitFor(() -> Math.abs(row.position.Y - list().position.Y) < 10, 5000));
		return row;
	}

	@Test
	public void lostGameStoresItsScoreAndListsItHighlighted()
	{
		play();
		GameInfo.TotalScore = 4321;
		loseAndTap();
		assertEquals(4321, db().getTopScores().get(0).score);
		highlighted(4321);
		game.back();
		assertTrue(game.waitForMenu());
		assertEquals(0, GameInfo.NightCount);
		assertEquals(0, GameInfo.TotalScore);
	}

	@Test
	public void fullListDropsItsLowestAndDragsAndFlings()
	{
		// Scores 1000 to 30000; adding 15500 drops the lowest, 1000, so the count stays 30 and the
		// minimum becomes 2000.
		for (int i = 1; i <= 30; i++)
		{
			ContentValues v = new ContentValues();
			v.put("nightCount", 1);
			v.put("score", i * 1000);
			ObjectRegistry.gameDatabase.insertIntoTable("ScoreTable", v);
		}
		play();
		GameInfo.TotalScore = 15500;
		loseAndTap();
		assertEquals(30, db().getNumOfScores());
		assertEquals(2000, db().getMinScore());
		HighscoreRow row = highlighted(15500);

		// A slow drag moves the list with the finger; a quick one keeps it going after release.
		float y = row.position.Y;
		game.touch(MotionEvent.ACTION_DOWN, 400, 240);
		assertTrue(game.waitFor(game::engineSeesDown, 3000));
		// Five moves of 20 px, 100 ms apart: a slow drag of 100 px upward, which raises the row
		// 100 in world y, within 25.
		for (int i = 1; i <= 5; i++)
		{
			game.touch(MotionEvent.ACTION_MOVE, 400, 240 - 20 * i);
			game.waitMs(100);
		}
		assertEquals(y + 100, row.position.Y, 25);
		// A 200 px jump in 30 ms makes a quick drag, so the list keeps moving after release: more
		// than 50 in 500 ms.
		game.touch(MotionEvent.ACTION_MOVE, 400, 40);
		game.waitMs(30);
		game.touch(MotionEvent.ACTION_UP, 400, 40);
		assertTrue(game.waitFor(() -> !game.engineSeesDown(), 3000));
		float released = row.position.Y;
		game.waitMs(500);
		assertTrue(row.position.Y - released > 50);
	}

	/** Answers the rate prompt once its buttons have faded in. */
	private void answer(String button)
	{
		// Tapped only once the button's alpha is above 0.
		assertTrue(game.waitFor(() -> GameInfo.rateScreen.isActive()
			&& ((DrawableObject) GameDriver.field(GameInfo.rateScreen, GameInfo.rateScreen.getClass(), button)).color.color[3] > 0, 3000));
		game.tapTexture("text_" + button);
		assertTrue(game.waitFor(() -> !GameInfo.rateScreen.isActive(), 3000));
	}

	@Test
	public void rateOpensTheStorePageAndLaterCounts()
	{
		// Nights beyond 15 are reached through the game's own night counter; a score of 0 is not stored.
		play();
		// Set after play, since starting a night from the menu sets the count itself.
		GameInfo.NightCount = 16;
		loseAndTap();
		assertEquals(0, db().getNumOfScores());
		answer("later");
		// Answering "later" stores a count of 1.
		assertEquals("1", ObjectRegistry.gameDatabase.getStringDataFromTable("GameSetting", "value", "uniqueKey", "showRateMeCount"));

		// Back goes from the high scores to the menu.
		game.back();
		play();
		GameInfo.NightCount = 16;
		GameInfo.TotalScore = 200;
		loseAndTap();
		answer("rate");
		// Answering "rate" stores a count of 5.
		assertEquals("5", ObjectRegistry.gameDatabase.getStringDataFromTable("GameSetting", "value", "uniqueKey", "showRateMeCount"));
		// The engine thread's startActivity is taken on the main looper.
		assertTrue(game.waitFor(() -> shadowOf(game.activity).peekNextStartedActivity() != null, 3000));
		Intent market = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.calmelia.basedefensefree", market.getDataString());
	}
}
