/*
 * Drives the whole game through GameDriver, tapping the menu and the pause panel at fixed view
 * coordinates, then checks three things: what is drawn (by texture name), what the engine's sound
 * and vibration systems report, and what the GameSetting table holds. Each test gets a new game in
 * setUp and stops it in tearDown. Settings are read straight from ObjectRegistry.gameDatabase, so
 * a test can tell a stored value apart from one only applied in memory.
 */
package com.calmelia.basedefensefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.os.Process;

import com.calmelia.aslengine.Engine;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Graphics.RenderElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

/** The menu's jobs, from the start: sound and vibration toggles, high scores, quit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenuTest
{
	// Button centres in view pixels (y from the top), as the menu and the pause panel place them.
	private static final int[] PLAY = {120, 36}, SCORES = {120, 96}, QUIT = {120, 216}, SOUND = {60, 360}, HAPTIC = {60, 420};
	private GameDriver game;

	@Before
	public void setUp()
	{
		game = new GameDriver();
		assertTrue(game.waitForMenu());
		// Sound starts enabled here, so one tap on SOUND in the first test turns it off.
		assertTrue(game.waitFor(() -> game.drawn("button_soundon"), 5000));
	}

	@After
	public void tearDown()
	{
		game.stop();
	}

	private void tap(int[] at)
	{
		game.tap(at[0], at[1]);
	}

	private String setting(String key)
	{
		// Returns the value column of the GameSetting row whose uniqueKey matches, as text: "1"
		// for on and "0" for off in these tests.
		return ObjectRegistry.gameDatabase.getStringDataFromTable("GameSetting", "value", "uniqueKey", key);
	}

	@Test
	public void togglesAreStoredAndAppliedOnPausePanelAndMenu()
	{
		tap(SOUND);
		assertTrue(game.waitFor(() -> game.drawn("button_soundoff"), 5000));
		// The toggle reaches the sound system at once, before any screen change.
		assertFalse(ObjectRegistry.soundSystem.isSoundEnabled());
		tap(PLAY);
		assertTrue(game.waitFor(() -> GameInfo.hudScreen.isActive(), 5000));
		// Checked only once the HUD is up, so the value has been written by the time play starts.
		assertEquals("0", setting("sound"));
		// Night 1 opens the tutorial; two taps close it. Then Pause, the panel's haptic and Menu buttons.
		assertTrue(game.waitFor(() -> GameInfo.tutorialScreen.isActive(), 20000));
		game.tap(400, 240);
		game.tap(400, 240);
		assertTrue(game.waitFor(() -> GameInfo.CurrentGameState == GameInfo.GameState.Play, 5000));
		// Top-left corner, where the HUD's pause button sits in view pixels.
		game.tap(40, 30);
		assertTrue(game.waitFor(() -> GameInfo.CurrentGameState == GameInfo.GameState.Paused, 5000));
		// The pause panel shows the sound state chosen on the menu.
		assertTrue(game.drawn("button_soundoff"));
		// The panel's haptic button sits lower than the menu's (y 450 against 420).
		game.tap(60, 450);
		assertTrue(game.waitFor(() -> game.drawn("button_hapticoff"), 5000));
		assertFalse(ObjectRegistry.vibrationSystem.isVibrationEnable());
		assertTrue(game.drawn("button_soundoff"));
		// The panel's Menu button; leaving the night brings back the main menu.
		game.tap(104, 91);
		assertTrue(game.waitFor(() -> GameInfo.menuScreen.isActive(), 10000));
		assertEquals("0", setting("vibrate"));
		// Back on the menu, both buttons reflect settings changed in two different places.
		assertTrue(game.waitFor(() -> game.drawn("button_soundoff") && game.drawn("button_hapticoff"), 5000));
		assertFalse(ObjectRegistry.soundSystem.isSoundEnabled());
		assertFalse(ObjectRegistry.vibrationSystem.isVibrationEnable());
	}

	@Test
	public void scoresListStoredScoresHighestFirstAndBackReturnsToMenu()
	{
		// Each pair is {score, nightCount}, in mixed order, so the list must sort them.
		int[][] stored = {{500, 7}, {3000, 9}, {1200, 8}};
		for (int[] s : stored)
		{
			ContentValues row = new ContentValues();
			row.put("name", "Anonymous");
			row.put("score", s[0]);
			row.put("nightCount", s[1]);
			// Same hash form as MissileDatabaseTest.addScore: the score followed by a fixed
			// suffix.
			row.put("scoreHash", s[0] + "k#N5f^%");
			ObjectRegistry.gameDatabase.insertIntoTable("ScoreTable", row);
		}
		tap(SCORES);
		// 500 ranks last, so once it is drawn all three rows should be on screen.
		assertTrue(game.waitFor(() -> game.drawn("number 500"), 10000));
		// Rows run from the top: rank, score and night on one line each (all read from one frame).
		String[][] rows = {{"1", "3000", "9"}, {"2", "1200", "8"}, {"3", "500", "7"}};
		// Starts above any position so the first rank passes the check; each later rank must lie
		// lower, with a smaller Y in world units.
		float y = Float.MAX_VALUE;
		// Holding the renderer's lock keeps the game thread from changing the drawn elements
		// between the finds below.
		synchronized (ObjectRegistry.gameRenderer)
		{
			for (String[] row : rows)
			{
				RenderElement rank = game.find("number " + row[0]), score = game.find("number " + row[1]), night = game.find("number " + row[2]);
				assertTrue(rank.position.Y < y);
				y = rank.position.Y;
				assertEquals(y, score.position.Y, 1);
				assertEquals(y, night.position.Y, 1);
				// Columns run rank, score, night from left to right.
				assertTrue(rank.position.X < score.position.X && score.position.X < night.position.X);
			}
		}
		game.back();
		assertTrue(game.waitFor(() -> GameInfo.menuScreen.isActive() && !GameInfo.highScoreScreen.isActive(), 10000));
	}

	@Test
	public void quitStoresSettingsEndsSessionAndStopsEngine()
	{
		// Fetched by reflection before quitting, because the check below needs this thread
		// reference after the engine ends.
		Thread engine = (Thread) GameDriver.field(ObjectRegistry.engine, Engine.class, "mEngine");
		tap(HAPTIC);
		// Tapped straight after HAPTIC with no wait; the stored vibrate value of "0" shows that
		// the toggle was handled before the quit.
		tap(QUIT);
		assertTrue(game.waitFor(() -> !engine.isAlive(), 5000));
		assertEquals("1", setting("sound"));
		assertEquals("0", setting("vibrate"));
		// A null account id in the tracker means its session was ended.
		assertNull(GameDriver.field(GameInfo.tracker, GameInfo.tracker.getClass(), "mAccountId"));
		// Robolectric's ShadowProcess records the kill of the own pid instead of ending the test
		// process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
