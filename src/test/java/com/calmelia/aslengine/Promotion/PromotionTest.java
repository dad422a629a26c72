/*
 * Robolectric tests of the promotion flow. Some run against a local PromoServer, reached through
 * the aslengine.server system property. One taps More in a running game and checks the promotion
 * buttons and stored versions. One checks the fallback link without a server. One checks that
 * version callbacks run only for a newer server version.
 */
package com.calmelia.aslengine.Promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.calmelia.aslengine.Callbacks.GenericCallback;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.R;
import com.calmelia.aslengine.aslengineSettings;
import com.calmelia.basedefensefree.GameDriver;
import com.calmelia.basedefensefree.MissileDatabase;
import com.calmelia.stubs.PromoServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest
{
	/**
	 * Started by serve in some tests and stopped in tearDown.
	 */
	private HttpServer mServer;

	@Before
	public void setUp()
	{
		ObjectRegistry.context = RuntimeEnvironment.getApplication();
		// The game database holds the GameSetting table that setting reads.
		ObjectRegistry.gameDatabase = new MissileDatabase(ObjectRegistry.context);
		aslengineSettings.GameName = "Game";
		aslengineSettings.Platform = "android";
		// AsyncTasks run their background part at once; their results wait for the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown()
	{
		// The property is cleared so later tests, including the server-less one, do not point at a
		// stopped server.
		System.clearProperty("aslengine.server");
		if (mServer != null)
		{
			mServer.stop(0);
		}
	}

	private void serve(String data) throws IOException
	{
		Path dir = Files.createTempDirectory("promo");
		Files.copy(Paths.get("stubs/promo/promo.png"), dir.resolve("promo.png"));
		Files.write(dir.resolve("promos.txt"), data.getBytes("UTF-8"));
		// Port 0 lets the OS pick a free port, which is then read back for the URL.
		mServer = PromoServer.start(dir.resolve("promos.txt").toFile(), 0);
		System.setProperty("aslengine.server", "http://127.0.0.1:" + mServer.getAddress().getPort());
	}

	private String setting(String key)
	{
		return ObjectRegistry.gameDatabase.getStringDataFromTable("GameSetting", "value", "uniqueKey", key);
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land-mdpi")
	public void moreButtonShowsServerPromotionsAndStoresVersions() throws IOException
	{
		// The first two lines are the versions, checked below as promoPublic and promoPrivate. Two
		// five-line entries follow, and their titles become the buttons.
		serve("3\n7\nimage\nhttp://promo.example/promo.png\nFirst\nweblink\nhttp://first.example\n"
				+ "image\nhttp://promo.example/promo.png\nSecond\nvideo\nabc\n");
		GameDriver game = new GameDriver();
		try
		{
			// The game gets up to 20 s to draw the More button.
			assertTrue(game.waitFor(() -> game.drawn("button_more_up"), 20000));
			// The More button; tapped again if a busy machine lost the tap between two engine frames.
			Intent[] started = {null};
			for (int i = 0; i < 3 && started[0] == null; i++)
			{
				game.tap(120, 156);
				game.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
			}
			assertEquals(PromotionActivity.class.getName(), started[0].getComponent().getClassName());
			// The captured intent starts PromotionActivity; idling the main looper delivers
			// AsyncTask results.
			Activity activity = Robolectric.buildActivity(PromotionActivity.class, started[0]).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			// Landscape: one row of two buttons.
			LinearLayout row = (LinearLayout) ((LinearLayout) ((ScrollView) activity.findViewById(R.id.content)).getChildAt(0)).getChildAt(0);
			assertEquals(2, row.getChildCount());
			assertEquals("First", ((Button) row.getChildAt(0)).getText().toString());
			assertEquals("Second", ((Button) row.getChildAt(1)).getText().toString());
			assertEquals("3", setting("promoPublic"));
			assertEquals("7", setting("promoPrivate"));
		}
		finally
		{
			// The game is stopped even if an assertion fails.
			game.stop();
		}
	}

	@Test
	public void withoutServerHomePageLinkOpensInWebView()
	{
		// With no server property set, the list holds a single fallback entry.
		Activity activity = Robolectric.buildActivity(PromotionActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		LinearLayout list = (LinearLayout) ((ScrollView) activity.findViewById(R.id.content)).getChildAt(0);
		assertEquals(1, list.getChildCount());
		list.getChildAt(0).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MyWebView.class.getName(), intent.getComponent().getClassName());
		Activity web = Robolectric.buildActivity(MyWebView.class, intent).setup().get();
		assertEquals("http://www.samplestudio.example", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void versionCallbacksRunOnlyWhenServerIsNewer() throws IOException
	{
		serve("3\n7\n");
		final int[] calls = {0};
		GenericCallback count = new GenericCallback()
		{
			@Override
			public void doCallback()
			{
				calls[0]++;
			}
		};
		// The stored private version 6 is below the server's 7, so the callback runs once. After
		// storing 7 the versions match and the count stays 1.
		ObjectRegistry.gameDatabase.updateSetting("promoPrivate", "6");
		new GetPromoVersion().execute(count);
		// Idling the main looper lets the task's result, and any callback, run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, calls[0]);
		ObjectRegistry.gameDatabase.updateSetting("promoPrivate", "7");
		new GetPromoVersion().execute(count);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, calls[0]);
	}
}
