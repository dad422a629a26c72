package com.calmelia.basedefensefree;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the game and replays a script of lines: `wait MS`, `tap X Y` (view pixels, y from the
 * top), `back` and `show`. Run with `mvn -B test -Dtest=Launch -Dscript=FILE`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Launch
{
	@Test
	public void run() throws Exception
	{
		GameDriver game = new GameDriver();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script"))))
		{
			String[] w = line.trim().split("\\s+");
			System.out.println("> " + line);
			if (w[0].equals("wait"))
				game.waitMs(Long.parseLong(w[1]));
			else if (w[0].equals("tap"))
				game.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			else if (w[0].equals("back"))
				game.back();
			else if (w[0].equals("show"))
				System.out.print(game.show());
		}
		game.stop();
	}
}
