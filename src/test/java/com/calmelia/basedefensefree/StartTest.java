package com.calmelia.basedefensefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

		game.tapTexture("button_play_up");
		assertTrue(game.waitFor(() -> GameInfo.hudScreen.isActive(), 3000));
		assertEquals(1, GameInfo.NightCount);
		assertEquals(GameInfo.GameState.StartLevel, GameInfo.CurrentGameState);
	}
}
