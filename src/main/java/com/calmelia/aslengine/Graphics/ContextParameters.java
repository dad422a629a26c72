/*
 * Plain data holder with no behavior: public fields for game and view dimensions, their halves and
 * in-game sizes, scale factors, display density, and two rendering-support flags.
 */
package com.calmelia.aslengine.Graphics;

public class ContextParameters
{
	public int gameWidth;
	public int gameHeight;
	public int viewWidth;
	public int viewHeight;
	public int viewWidthInGame;
	public int viewHeightInGame;
	public float halfViewWidth;
	public float halfViewHeight;
	public float halfViewWidthInGame;
	public float halfViewHeightInGame;
	public float viewScaleX;
	public float viewScaleY;
	public float viewRatio;
	public float gameScale;

	public float density;
	public float densityScale;

	public boolean supportsDrawTexture;
	public boolean supportsVBOs;
}
