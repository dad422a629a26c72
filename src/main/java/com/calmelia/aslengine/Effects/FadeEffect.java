package com.calmelia.aslengine.Effects;

import com.calmelia.aslengine.Affects.Affect;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Utility.Timer;

public class FadeEffect extends Effect
{
	//opacity to be added on each tick
	private float mOpacityToIncrement;

	private float mEndOpacity;
	private float mStartOpacity;
	public boolean removeOnDeactivate;
	//time to wait before the interpolation is started
	private Timer mWaitTime;

	private int sign;

	public FadeEffect()
	{
		super();
		reset();
		mWaitTime = new Timer();
		onDuplicateType = Affect.Replace;
		sign = 1;
		removeOnDeactivate = false;
	}

	@Override
	public void reset()
	{
		super.reset();
		mStartOpacity = 0f;
		mEndOpacity = 0f;
		mTimeToFinish = 500;
		removeOnDeactivate = false;
		if(mWaitTime!= null)
		{
			mWaitTime.set(0);
			mWaitTime.reset();
		}
	}

	@Override
	public void update()
	{
		mWaitTime.update();
		// Steps only every timer50 tick and only after the wait time has run out.
		if(ObjectRegistry.timeSystem.timer50.isTimeUp() && mOwner != null &&
		  mWaitTime.isTimeUp())
		{
			float current = mOwner.color.color[3];
			// Turns positive while the end opacity is still ahead and not above 0 once reached,
			// whichever way the fade runs.
			float distance = (sign * (mEndOpacity - current));
			if (distance < .01)
			{
				deactivate();
			}
			else
			{
				mOwner.color.color[3] = current + mOpacityToIncrement;
			}
		}
	}

	public void setWaitTime(long time)
	{
		mWaitTime.set(time);
		mWaitTime.reset();
	}

	@Override
	public void setTimeToFinish(long time)
	{
		mTimeToFinish = time;
	}

	public void setEndOpacity(float endOpacity)
	{
		mEndOpacity = endOpacity;
	}

	@Override
	public void deactivate()
	{
		// Sets opacity exactly to the end value to remove overshoot from the last step. A second
		// call finds the owner cleared and leaves it alone.
		if (mOwner != null)
		{
			mOwner.color.color[3] = mEndOpacity;
			if (removeOnDeactivate)
			{
				// removeOnDeactivate recycles the owner along with the effect.
				mOwner.recycle();
			}
		}
		super.deactivate();
	}

	@Override
	public void activate()
	{
		mIsActive = true;
		mStartOpacity = mOwner.color.color[3];

		// For example, (0 - 1) / (500 / 50) = -0.1 per tick. A time under 50 counts as one tick.
		mOpacityToIncrement
			= (mEndOpacity - mStartOpacity) / Math.max(1, mTimeToFinish / 50);

		sign = (int)Math.signum(mOpacityToIncrement);
		// The wait starts over at every activation.
		mWaitTime.reset();
	}
}
