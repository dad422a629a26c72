package com.calmelia.aslengine.Callbacks;

/**
 * One-shot command run when something completes.
 */
public abstract class GenericCallback
{
	/**
	 * Called once, when the awaited work completes.
	 */
	public abstract void doCallback();
}
