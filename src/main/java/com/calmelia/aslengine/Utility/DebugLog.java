/*
 * Passes error messages straight to Android's Log.e under the given tag.
 */
package com.calmelia.aslengine.Utility;

import android.util.Log;

public class DebugLog
{
	public static void e(String tag, String msg)
	{
		Log.e(tag, msg);
	}
}
