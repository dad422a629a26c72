package com.calmelia.aslengine.Entity;

import com.calmelia.aslengine.Utility.Vector2;
import com.calmelia.aslengine.Utility.Vector3;

/**
 * Camera centred on position (world units); GameScale is pixels per world unit. Nothing moves it.
 */
public class CameraEntity
{
	public float GameScale;
	public Vector3 position = new Vector3();

	private float mHalfViewWidth;
	private float mHalfViewHeight;

	/**
	 * Takes the view size in pixels; call it again whenever the surface size changes, before
	 * converting points.
	 */
	public void setViewSize(int w, int h)
	{
		mHalfViewWidth = w / 2.0f;
		mHalfViewHeight = h / 2.0f;
	}

	public void update()
	{
	}

	/**
	 * Converts a view point in pixels (origin bottom-left, Y up) to world units, in place.
	 */
	public void getCamToWorld(Vector2 p)
	{
		// E.g. view 800 wide, GameScale 40, camera X 10: pixel 600 maps to (600 - 400) / 40 + 10 =
		// 15.
		p.X = (p.X - mHalfViewWidth) / GameScale + position.X;
		p.Y = (p.Y - mHalfViewHeight) / GameScale + position.Y;
	}
}
