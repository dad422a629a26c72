/*
 * Wraps the Android system vibrator behind an on/off switch that starts enabled. While the switch
 * is off, both vibrate overloads do nothing.
 */
package com.calmelia.aslengine.VibrationSystem;

import android.content.Context;
import android.os.Vibrator;

public final class VibrationSystem
{
	private Vibrator	mVibrator;
	private boolean		mEnableVibrator;

	public VibrationSystem(Context context)
	{
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		mEnableVibrator = true;
	}

	public void setVibration(boolean enable)
	{
		mEnableVibrator = enable;
	}

	public boolean isVibrationEnable()
	{
		return mEnableVibrator;
	}

	public void vibrate(long[] timeMs)
	{
		if (mEnableVibrator)
			mVibrator.vibrate(timeMs, -1);
	}

	public void vibrate(long ms)
	{
		if (mEnableVibrator)
			mVibrator.vibrate(ms);
	}
}
