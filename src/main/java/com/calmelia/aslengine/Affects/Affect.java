package com.calmelia.aslengine.Affects;

/**
 * What EffectManager.add does when an effect of the same class is already running.
 */
public class Affect
{
	// Both run.
	public static final byte Multiple = 0;
	// The running one restarts, the new one is dropped.
	public static final byte Extend = 1;
	// The running one is removed, the new one runs.
	public static final byte Replace = 2;
	// The new one is dropped.
	public static final byte Return = 3;
}
