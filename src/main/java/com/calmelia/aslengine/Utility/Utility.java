package com.calmelia.aslengine.Utility;

import java.util.Random;

public class Utility
{
	private static final Random mRandom = new Random();

	// Both bounds inclusive.
	public static int getRandomInt(int min, int max)
	{
		// Throws when max is below min or when max - min + 1 overflows int.
		return min + mRandom.nextInt(max - min + 1);
	}

	public static float getRandomFloat(float min, float max)
	{
		return min + mRandom.nextFloat() * (max - min);
	}

	// Rotation in degrees that turns an upward-pointing sprite to face dir.
	public static float findDegree(Vector2 dir)
	{
		return (float) Math.toDegrees(Math.atan2(dir.Y, dir.X)) - 90;
	}
}
