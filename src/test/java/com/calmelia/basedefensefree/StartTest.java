/*
 * Starts the game once and follows it from the logo to the menu. It then checks cloud spawning and
 * recycling on the menu's sky, taps Play, and expects the first night's HUD in the StartLevel
 * state.
 */
package com.calmelia.basedefensefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.basedefensefree.Entity.CloudEntity;
import com.calmelia.basedefensefree.Entity.MyEntityManager;
import com.calmelia.basedefensefree.Spawner.SuperSpawner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest
{
	private GameDriver game;

	@After
	public void stop()
	{
		game.stop();
	}

	@Test
	public void startShowsLogoThenMenuAndPlayStartsTheFirstNight()
	{
		game = new GameDriver();
		assertTrue(game.waitFor(() -> game.drawn("asl_logo"), 5000));
		assertTrue(game.waitForMenu());
		assertEquals(GameInfo.GameState.Menu, GameInfo.CurrentGameState);
		assertTrue(game.waitFor(() -> game.drawn("button_play_up") && game.drawn("button_quit_up"), 2000));
		// A cloud spawned at a random place joins the sky; a recycled one loses its tint.
		MyEntityManager m = (MyEntityManager) ObjectRegistry.entityManager;
		// Holding the entity manager's lock stops the game thread from spawning or recycling
		// clouds while the counts are compared.
		synchronized (m)
		{
			int clouds = m.cloudList.getCount();
			SuperSpawner.cloudSpawner.spawnCloud();
			assertEquals(clouds + 1, m.cloudList.getCount());
			// The new cloud is appended, so it is the list's last node.
			CloudEntity cloud = (CloudEntity) m.cloudList.getEndNode().object;
			cloud.color.setColor(0.2f, 0.2f, 0.4f, 1);
			cloud.recycle();
			assertEquals(clouds, m.cloudList.getCount());
			// Recycling restores the red channel to 1 from the 0.2 tint set above.
			assertEquals(1f, cloud.color.color[0], 0);
		}

		game.tapTexture("button_play_up");
		assertTrue(game.waitFor(() -> GameInfo.hudScreen.isActive(), 3000));
		assertEquals(1, GameInfo.NightCount);
		assertEquals(GameInfo.GameState.StartLevel, GameInfo.CurrentGameState);
	}
}
