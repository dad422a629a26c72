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
import com.calmelia.aslengine.Physics.CollisionManager;
import com.calmelia.basedefensefree.Entity.BuildingEntity;
import com.calmelia.basedefensefree.Entity.MyEntityManager;
import com.calmelia.basedefensefree.Entity.TreeEntity;
import com.calmelia.basedefensefree.Spawner.SuperSpawner;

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
		// This static tuning outlives the test; hitLowersTheCityPoints sets it to 100, so it goes
		// back to 5 before the next one.
		GameInfo.EnemyMissileHitCityPct = 5;
	}

	/** Starts a new game and waits for the first night's tutorial. */
	private void startNight()
	{
		game = new GameDriver();
		assertTrue(game.waitForMenu());
		// The menu's Play button, the same place as PLAY in MenuTest.
		game.tap(120, 36);
		assertTrue(game.waitFor(() -> GameInfo.tutorialScreen.isActive(), 15000));
	}

	private void closeTutorial()
	{
		game.tap(400, 240);
		game.tap(400, 240);
		// The tutorial takes two taps: one shows the page, one closes it.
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
		// The first tap shows the page but leaves the tutorial open.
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
		// One shot leaves 29 on the HUD's missile counter.
		assertEquals(29, GameDriver.field(GameInfo.hudScreen, GameInfo.hudScreen.getClass(), "playerMissileCount"));
		assertTrue(GameInfo.CurrentRepairPoints >= 1);
		// Each kill gives 200 points per repair point, e.g. 2 repair points give 400.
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
		// Fast enough to land within the 15 s wait below.
		GameInfo.EnemyMissilesSpeed = 400;
		// The first night starts with 12 cities.
		assertEquals(12, GameInfo.CurrentCities);
		// The building icon and its count fade in with the HUD, the count just right of the icon.
		DrawableObject icon = hud("buildingIcon"), count = hud("buildingCount");
		assertTrue(game.waitFor(() -> game.drawn("hud_building") && count.color.color[3] == 1, 2000));
		// Within half the icon's height counts as the same row.
		assertEquals(icon.position.Y, count.position.Y, icon.getScaledHalfHeight());
		// Three half-widths keep the count within one and a half icon widths of the icon's centre.
		assertTrue(count.position.X > icon.position.X && count.position.X < icon.position.X + 3 * icon.getScaledHalfWidth());
		assertTrue(game.waitFor(() -> GameInfo.CurrentCities < 12, 15000));
		// Only one hit is expected by the time the drop is first seen.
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
		// The screen is not kept on while paused, and is kept on again on resume.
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
		// None of the pause, resume or Back taps fired a missile.
		assertEquals(0, GameInfo.MyMissilesShot);
	}

	@Test
	public void enemyMissileReachingACityAndATreeAtOnceHitsOneOfThem()
	{
		startNight();
		closeTutorial();
		// No enemy missile is sent but this one.
		GameInfo.startTimer.set(Long.MAX_VALUE);
		MyEntityManager m = (MyEntityManager) ObjectRegistry.entityManager;
		int hits = GameLogic.citiesHit + GameLogic.treesHit;
		// Holding the manager's lock keeps the game thread from moving or removing the missile
		// while it is placed.
		synchronized (m)
		{
			Entity missile = SuperSpawner.enemyMissileSpawner.spawnMissile(0, 200, 0, -240, m);
			// It stays where it is put.
			missile.maxForce.setBaseValue(0);
			// The middle of the ground a city and a tree both cover, in the first such pair.
			java.util.List<float[]> both = new java.util.ArrayList<float[]>();
			for (BuildingEntity city : GameInfo.world.cities)
				for (TreeEntity tree : GameInfo.world.forest)
					for (float x = -400; x < 400 && both.isEmpty(); x++)
						for (float y = -240; y < 0; y++)
						{
							missile.setPosition(x, y, 0);
							if (CollisionManager.isCollision(missile, city) && CollisionManager.isCollision(missile, tree))
								both.add(new float[] { x, y });
						}
			// If no city and tree overlap anywhere, both is empty and this throws, failing the
			// test.
			float[] p = both.get(both.size() / 2);
			missile.setPosition(p[0], p[1], 0);
		}
		// The missile is gone once it has hit something.
		assertTrue(game.waitFor(() -> m.enemyMissiles.getCount() == 0, 2000));
		// The frame that removed it has ended once the manager is free.
		synchronized (m)
		{
			// Exactly one more hit in total: a city or a tree, never both.
			assertEquals(hits + 1, GameLogic.citiesHit + GameLogic.treesHit);
		}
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
		// Waits until the shot has been fired and its missile is gone.
		assertTrue(game.waitFor(() -> GameInfo.MyMissilesShot == 1 && ((MyEntityManager) ObjectRegistry.entityManager).myMissiles.getCount() == 0, 5000));
		// No enemy missile came from the split, since none were sent and none exist.
		assertEquals(0, GameInfo.EnemyMissilesShot);
		assertEquals(0, ((MyEntityManager) ObjectRegistry.entityManager).enemyMissiles.getCount());
	}
}
