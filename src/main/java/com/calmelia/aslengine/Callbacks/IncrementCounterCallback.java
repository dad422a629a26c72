/*
 * Callback that counts its own runs in count, starting from zero.
 */
package com.calmelia.aslengine.Callbacks;

public class IncrementCounterCallback extends GenericCallback
{
	public int count;

	@Override
	public void doCallback()
	{
		count++;
	}
}
