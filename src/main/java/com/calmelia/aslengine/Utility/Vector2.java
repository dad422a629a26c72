/*
 * Mutable 2D float vector changed in place. Its methods either overwrite this vector or write into
 * a caller-supplied out vector, so none of them allocate a new Vector2.
 */
package com.calmelia.aslengine.Utility;

public class Vector2
{
	public float X, Y;

	public void setVector(float x, float y)
	{
		X = x;
		Y = y;
	}

	public void setVector(Vector2 v)
	{
		X = v.X;
		Y = v.Y;
	}

	public void reset()
	{
		X = Y = 0;
	}

	public float getMagnitude()
	{
		return (float) Math.sqrt(X * X + Y * Y);
	}

	public void div(float f)
	{
		X /= f;
		Y /= f;
	}

	public void sub(float x, float y)
	{
		X -= x;
		Y -= y;
	}

	// Writes this vector's direction into out; a zero vector gives NaN.
	public void getUnitVector(Vector2 out)
	{
		float m = getMagnitude();
		out.setVector(X / m, Y / m);
	}

	public static void getRandomUnitVector(Vector2 out)
	{
		// The angle is uniform over the full circle, so out always gets length 1 (up to float
		// rounding).
		double a = Math.random() * 2 * Math.PI;
		out.setVector((float) Math.cos(a), (float) Math.sin(a));
	}
}
