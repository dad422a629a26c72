package com.calmelia.basedefensefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Entity.Entity;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Sound.SoundSystem;
import com.calmelia.basedefensefree.Entity.MyEntityManager;
import com.calmelia.basedefensefree.Entity.UpgradeUI;
import com.calmelia.basedefensefree.Screens.HUDScreen;
import com.calmelia.basedefensefree.Screens.RepairScreen;
import com.calmelia.basedefensefree.Screens.UpgradeScreen;
import com.calmelia.basedefensefree.UI.RepairButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EndOfNightTest
{
	private GameDriver game;

	@After
	public void stop()
	{
		game.stop();
	}

	/**
	 * Plays night 1 from the start. While the tutorial holds the engine paused, the night is cut
	 * short (a night takes a minute: its quota is set to 0 after it starts), the repair points the
	 * player would earn by shooting missiles down are given, and the cities named are hit through
	 * the game's own code, with no attacker as MissileEntity.explodeNuke does. A second call plays
	 * the first night of a new game.
	 */
	private void night(int points, int... hitCities)
	{
		// One driver per test; a second call reuses it, starting again from the menu.
		game = game != null ? game : new GameDriver();
		assertTrue(game.waitForMenu());
		// The tap repeats inside the wait until the HUD is active, so a tap the menu ignores is
		// retried.
		assertTrue(game.waitFor(() -> { tap(GameInfo.menuScreen, "playButton"); return GameInfo.hudScreen.isActive(); }, 10000));
		// The night is changed only once the tutorial shows, while the engine is held paused.
		assertTrue(game.waitFor(() -> game.drawn("tutorial_repairpts"), 40000));
		GameInfo.EnemyMissilesQuota = 0;
		GameInfo.CurrentRepairPoints = points;
		for (int i : hitCities)
			GameInfo.world.cities[i].collidedBy(null, (byte) 0);
		// Two taps close the tutorial.
		game.tap(400, 240);
		game.tap(400, 240);
	}

	/** Taps through the score screen once it shows: taps skip the tally, the one after it goes on. */
	private void toRepair()
	{
		assertTrue(game.waitFor(() -> GameInfo.scoreScreen.isActive(), 20000));
		assertTrue(game.waitFor(() -> { game.tap(400, 240); return GameInfo.repairScreen.isActive(); }, 20000));
	}

	private void toUpgrade()
	{
		toRepair();
		tap(GameInfo.repairScreen, "playButton");
		assertTrue(game.waitFor(() -> GameInfo.upgradeScreen.isActive(), 3000));
	}

	/** Taps a button of a screen by its field. */
	private void tap(Object screen, String button)
	{
		// getDeclaredField searches only the screen's own class, so the button must be declared
		// there, not in a superclass.
		tapObject((UIObject) GameDriver.field(screen, screen.getClass(), button));
	}

	private void tapObject(UIObject o)
	{
		// Button positions are in world units; tapWorld turns them into view pixels.
		game.tapWorld(o.position.X, o.position.Y);
	}

	private boolean played(int sound)
	{
		// The SoundPool shadow records every resource id played since the game started.
		return shadowOf((SoundPool) GameDriver.field(ObjectRegistry.soundSystem, SoundSystem.class, "mSoundPool")).wasResourcePlayed(sound);
	}

	private UpgradeUI panel(int n)
	{
		// Panel n is the field named upgradeButton followed by n.
		return (UpgradeUI) GameDriver.field(GameInfo.upgradeScreen, UpgradeScreen.class, "upgradeButton" + n);
	}

	@Test
	public void nightWithoutHitsShowsThePerfectStampThenTheTally()
	{
		night(0);
		// With no city hit, the stamp screen shows before the score screen.
		assertTrue(game.waitFor(() -> game.drawn("trophy_perfect") && game.drawn("confetti"), 15000));
		// The cities and trees grow in as the stand fades in.
		assertTrue(game.waitFor(() -> game.drawn("trophy_city") && game.drawn("trophy_tree") && game.drawn("trophy_stand"), 2000));
		assertTrue(played(R.raw.applause));
		assertTrue(game.waitFor(() -> GameInfo.scoreScreen.isActive(), 10000));
		game.tap(400, 240);
		// After the 3 s pause the skipped tally ends at once (else it takes 6 s more):
		// no shots, 12 city points x 100, 8 tree points x 50.
		assertTrue(game.waitFor(() -> game.drawn("number 1600"), 6000));
		assertTrue(played(R.raw.score2));
		assertTrue(game.waitFor(() -> { game.tap(400, 240); return GameInfo.repairScreen.isActive(); }, 3000));
	}

	@Test
	public void repairSpendsPointsOrFlashesTheCostRed()
	{
		night(4, 1, 3);
		// With cities hit, no stamp is given: the score screen must be the first of the two to
		// show.
		assertTrue(game.waitFor(() -> GameInfo.scoreScreen.isActive() || GameInfo.stampScreen.isActive(), 20000));
		assertFalse(GameInfo.stampScreen.isActive());
		toRepair();
		RepairButton[] b = (RepairButton[]) GameDriver.field(GameInfo.repairScreen, RepairScreen.class, "repairButtons");
		// Cities 1 and 3 were hit, leaving 10 counted.
		assertEquals(10, GameInfo.CurrentCities);
		tapObject(b[1]);
		// Repairing city 1 takes 3 of the 4 points, leaving 1.
		assertTrue(game.waitFor(() -> GameInfo.CurrentRepairPoints == 1, 3000));
		assertFalse(GameInfo.world.cities[1].isDamaged());
		assertEquals(11, GameInfo.CurrentCities);
		assertTrue(played(R.raw.building));
		// City 3's repair is refused with only 1 point left.
		tapObject(b[3]);
		assertTrue(game.waitFor(() -> played(R.raw.missile_empty), 3000));
		// The cost flashes red: its green channel drops to 0.
		assertEquals(0, b[3].cost.color.color[1], 0);
		assertTrue(GameInfo.world.cities[3].isDamaged());
		assertEquals(1, GameInfo.CurrentRepairPoints);
		tap(GameInfo.repairScreen, "playButton");
		assertTrue(game.waitFor(() -> GameInfo.upgradeScreen.isActive(), 3000));
	}

	@Test
	public void upgradeIsBoughtWithEnoughPointsAndRefusedWithout()
	{
		night(20);
		toUpgrade();
		UpgradeUI power = panel(1);
		tapObject(power.button);
		assertTrue(game.waitFor(() -> GameInfo.UpgradePowerLevel == 1, 3000));
		// Level 1 took 15 of the 20 points; the next level costs 40 and the explosion end grows
		// from 0.4 to 0.41.
		assertEquals(5, GameInfo.CurrentRepairPoints);
		assertEquals(40, GameInfo.UpgradePowerCost);
		assertEquals(0.41f, GameInfo.PlayerExplosionSizeEnd.getEffectValue(), 1e-5);
		assertTrue(game.waitFor(() -> game.drawn("number 40"), 2000));
		assertTrue(played(R.raw.gunpump));
		// 5 points are short of 40, so this tap is refused.
		tapObject(power.button);
		assertTrue(game.waitFor(() -> played(R.raw.missile_empty), 3000));
		assertEquals(0, power.cost.color.color[1], 0);
		assertEquals(1, GameInfo.UpgradePowerLevel);
		assertEquals(5, GameInfo.CurrentRepairPoints);
		tap(GameInfo.upgradeScreen, "backButton");
		assertTrue(game.waitFor(() -> GameInfo.repairScreen.isActive(), 3000));
	}

	@Test
	public void playStartsTheNextNightHarderWithTheUpgrades()
	{
		night(15);
		toUpgrade();
		tapObject(panel(2).button);
		assertTrue(game.waitFor(() -> GameInfo.UpgradeRateLevel == 1, 3000));
		tap(GameInfo.upgradeScreen, "playButton");
		assertTrue(game.waitFor(() -> GameInfo.CurrentGameState == GameInfo.GameState.Play, 15000));
		assertEquals(2, GameInfo.NightCount);
		// setupLevel for night 2: speed 30 + 5, quota 20 + 1.5; the rate upgrade gives 50 missiles.
		assertEquals(21, GameInfo.EnemyMissilesQuota);
		assertEquals(50, GameDriver.field(GameInfo.hudScreen, HUDScreen.class, "playerMissileCount"));
		MyEntityManager m = (MyEntityManager) ObjectRegistry.entityManager;
		assertTrue(game.waitFor(() -> m.enemyMissiles.getCount() > 0, 10000));
		// The first enemy missile of night 2 has speed 35, as the setupLevel comment gives.
		assertEquals(35, ((Entity) m.enemyMissiles.getRoot().object).maxForce.getEffectValue(), 0);
	}

	@Test
	public void newGameStartsTheUpgradesAgain()
	{
		// 210 points buy all four power levels, after which the button stops being pressable.
		night(210);
		toUpgrade();
		UpgradeUI power = panel(1);
		for (int level = 1; level <= 4; level++)
		{
			tapObject(power.button);
			int l = level;
			assertTrue(game.waitFor(() -> GameInfo.UpgradePowerLevel == l, 3000));
		}
		assertFalse(power.button.isPressable);
		tap(GameInfo.upgradeScreen, "playButton");
		assertTrue(game.waitFor(() -> GameInfo.CurrentGameState == GameInfo.GameState.Play, 15000));
		tap(GameInfo.hudScreen, "pauseButton");
		tap(GameInfo.hudScreen, "quitButton");
		assertTrue(game.waitForMenu());
		// Quitting to the menu brings the explosion size back to 0.4.
		assertEquals(0.4f, GameInfo.PlayerExplosionSizeEnd.getEffectValue(), 1e-5);
		night(0);
		toUpgrade();
		// The same panel object is pressable again in the new game.
		assertTrue(power.button.isPressable);
	}
}
