package com.calmelia.basedefensefree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the game and replays a script of lines: `wait MS`, `tap X Y` (view pixels, y from the
 * top), `aim [N MS]` (N taps, MS apart, each ahead of the lowest enemy missile), `back` and `show`. Run with `mvn -B test -Dtest=Launch -Dscript=FILE`. Activities the
 * game asks for (the promotions screen) are started after each line; `show` then also prints the
 * buttons of the last one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Launch
{
	@Test
	public void run() throws Exception
	{
		GameDriver game = new GameDriver();
		Activity top = null;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script"))))
		{
			// A blank line splits to one empty word and matches no command.
			String[] w = line.trim().split("\\s+");
			System.out.println("> " + line);
			if (w[0].equals("wait"))
				game.waitMs(Long.parseLong(w[1]));
			else if (w[0].equals("tap"))
				game.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			else if (w[0].equals("aim"))
			{
				// aim alone makes one tap with no wait after it.
				for (int n = w.length > 1 ? Integer.parseInt(w[1]) : 1; n > 0; n--)
				{
					// When no enemy missile flies, aim taps nothing and the line goes on.
					game.aim();
					game.waitMs(w.length > 2 ? Long.parseLong(w[2]) : 0);
				}
			}
			else if (w[0].equals("back"))
				game.back();
			else if (w[0].equals("show"))
			{
				System.out.print(game.show());
				if (top != null)
					System.out.print("activity " + top.getClass().getSimpleName() + buttons(top.getWindow().getDecorView()) + "\n");
			}
			// Drains every activity started during the line; only intents naming a component are
			// built, the rest are just printed.
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			{
				System.out.println("started " + i);
				if (i.getComponent() != null)
					top = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
			}
		}
		game.stop();
	}

	private static String buttons(View v)
	{
		// Depth first, so button texts print in view-tree order.
		String s = v instanceof Button ? " [" + ((Button) v).getText() + "]" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			s += buttons(((ViewGroup) v).getChildAt(i));
		return s;
	}
}
