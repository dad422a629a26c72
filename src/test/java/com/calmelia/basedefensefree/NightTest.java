package com.calmelia.basedefensefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;

import com.calmelia.aslengine.DrawableObject;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Entity.Entity;
import com.calmelia.aslengine.Graphics.DrawableNumber;
import com.calmelia.aslengine.Utility.LinkedListNode;
import com.calmelia.basedefensefree.Entity.MyEntityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Plays the first night from the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class NightTest
{
	private GameDriver game;

	@After
	public void stop()
	{
		game.stop();
		GameInfo.EnemyMissileHitCityPct = 5;
	}

	/** Starts a new game and waits for the first night's tutorial. */
	private void startNight()
	{
		game = new GameDriver();
		assertTrue(game.waitForMenu());
		game.tap(120, 36);
		assertTrue(game.waitFor(() -> GameInfo.tutorialScreen.isActive(), 15000));
	}

	private void closeTutorial()
	{
		game.tap(400, 240);
		game.tap(400, 240);
		assertTrue(game.waitFor(() -> GameInfo.CurrentGameState == GameInfo.GameState.Play, 3000));
	}

	private DrawableObject hud(String name)
	{
		return (DrawableObject) GameDriver.field(GameInfo.hudScreen, GameInfo.hudScreen.getClass(), name);
	}

	private boolean screenKeptOn()
	{
		return (game.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void tutorialShowsThePageOnTheFirstTapAndClosesOnTheSecond()
	{
		startNight();
		game.tap(400, 240);
		assertTrue(GameInfo.tutorialScreen.isActive());
		for (int i = 1; i <= 6; i++)
			assertEquals(1f, ((DrawableObject) GameDriver.field(GameInfo.tutorialScreen, GameInfo.tutorialScreen.getClass(), "tutorial" + i)).color.color[3], 0);
		game.tap(400, 240);
		assertTrue(game.waitFor(() -> !GameInfo.tutorialScreen.isActive(), 2000));
		assertEquals(GameInfo.GameState.Play, GameInfo.CurrentGameState);
		// The closing tap fires nothing.
		game.waitMs(300);
		assertEquals(0, GameInfo.MyMissilesShot);
	}

	@Test
	public void tapThatDestroysAnEnemyMissileRaisesScoreAndRepairPoints()
	{
		startNight();
		closeTutorial();
		// One plain missile at a time keeps the sky simple (tuning set after the night starts).
		GameInfo.EnemyMissileMultiShotPct = GameInfo.EnemyMissileSplitPct = GameInfo.EnemyNukeSpwnPct = 0;
		assertTrue(game.waitFor(() -> game.lowestEnemyMissile() != null && game.lowestEnemyMissile().position.Y < 150, 20000));
		game.aim();
		assertTrue(game.waitFor(() -> GameInfo.TotalScore > 0, 5000));
		assertEquals(1, GameInfo.MyMissilesShot);
		assertEquals(29, GameDriver.field(GameInfo.hudScreen, GameInfo.hudScreen.getClass(), "playerMissileCount"));
		assertTrue(GameInfo.CurrentRepairPoints >= 1);
		assertEquals(200 * GameInfo.CurrentRepairPoints, GameInfo.TotalScore);
	}

	@Test
	public void hitLowersTheCityPoints()
	{
		startNight();
		closeTutorial();
		// Fast plain missiles aimed at the first city (tuning set after the night starts).
		GameInfo.EnemyMissileMultiShotPct = GameInfo.EnemyMissileSplitPct = GameInfo.EnemyNukeSpwnPct = 0;
		GameInfo.EnemyMissileHitCityPct = 100;
		GameInfo.EnemyMissilesSpeed = 400;
		assertEquals(12, GameInfo.CurrentCities);
		assertTrue(game.waitFor(() -> GameInfo.CurrentCities < 12, 15000));
		assertEquals(11, GameInfo.CurrentCities);
		// The HUD number follows and the hit city shows its damaged image.
		assertTrue(game.waitFor(() -> ((DrawableNumber) hud("buildingCount").getImage()).getNumber() == 11, 2000));
		assertTrue(game.waitFor(() -> game.show().contains("_base_damaged"), 2000));
	}

	@Test
	public void pauseAndContinue()
	{
		startNight();
		closeTutorial();
		View ad = game.activity.findViewById(R.id.adview);
		// The ad shown as the night starts goes away after 5 s of play.
		assertTrue(game.waitFor(() -> ad.getVisibility() == View.GONE, 10000));
		DrawableObject pause = hud("pauseButton");
		game.tapWorld(pause.position.X, pause.position.Y);
		assertTrue(game.waitFor(() -> GameInfo.CurrentGameState == GameInfo.GameState.Paused, 2000));
		assertEquals(1f, hud("panel").color.color[3], 0);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertFalse(screenKeptOn());
		DrawableObject resume = hud("playButton");
		game.tapWorld(resume.position.X, resume.position.Y);
		assertTrue(game.waitFor(() -> GameInfo.CurrentGameState == GameInfo.GameState.Play, 2000));
		assertEquals(0f, hud("panel").color.color[3], 0);
		assertEquals(View.GONE, ad.getVisibility());
		assertTrue(screenKeptOn());
		// Back pauses during play and resumes when paused.
		game.back();
		assertTrue(game.waitFor(() -> GameInfo.CurrentGameState == GameInfo.GameState.Paused, 2000));
		game.back();
		assertTrue(game.waitFor(() -> GameInfo.CurrentGameState == GameInfo.GameState.Play, 2000));
		assertEquals(0, GameInfo.MyMissilesShot);
	}

	@Test
	public void playerMissileNeverSplitsIntoEnemyMissiles()
	{
		startNight();
		closeTutorial();
		// Every missile would split and no enemy missile is sent (tuning set after the night starts).
		GameInfo.EnemyMissileSplitPct = 100;
		GameInfo.startTimer.set(Long.MAX_VALUE);
		// The target lies above the split band, so the missile flies through it.
		game.tapWorld(0, 220);
		assertTrue(game.waitFor(() -> GameInfo.MyMissilesShot == 1 && ((MyEntityManager) ObjectRegistry.entityManager).myMissiles.getCount() == 0, 5000));
		assertEquals(0, GameInfo.EnemyMissilesShot);
		assertEquals(0, ((MyEntityManager) ObjectRegistry.entityManager).enemyMissiles.getCount());
	}
}
