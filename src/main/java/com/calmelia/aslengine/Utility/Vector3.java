/*
 * Mutable 3D float vector. getUnitVector and the static helpers write into a caller-supplied out
 * and return it, so calls can be chained without allocating.
 */
package com.calmelia.aslengine.Utility;

public class Vector3
{
	public float X, Y, Z;

	public void setVector(float x, float y, float z)
	{
		X = x;
		Y = y;
		Z = z;
	}

	public void setVector(Vector3 v)
	{
		setVector(v.X, v.Y, v.Z);
	}

	// Writes this vector's direction into out and returns out.
	public Vector3 getUnitVector(Vector3 out)
	{
		// A zero vector gives NaN components here, since 0/0 is NaN in float arithmetic.
		float m = (float) Math.sqrt(X * X + Y * Y + Z * Z);
		out.setVector(X / m, Y / m, Z / m);
		return out;
	}

	/**
	 * Straight-line length of b - a; the argument order does not change the result.
	 */
	public static float getDistance(Vector3 a, Vector3 b)
	{
		float x = b.X - a.X, y = b.Y - a.Y, z = b.Z - a.Z;
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	// to - from, written into out.
	public static Vector3 calcDirVector(Vector3 from, Vector3 to, Vector3 out)
	{
		out.setVector(to.X - from.X, to.Y - from.Y, to.Z - from.Z);
		return out;
	}
}
