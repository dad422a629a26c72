/*
 * Changes a target ObjScale's additional amount by a total of mEndSize in equal steps, one step
 * each time the shared timer25 fires. mCurrentSize tracks how much has been added so far.
 * setEndSize must come before activate, which fixes the step. Multiple instances may run together
 * on one owner.
 */
package com.calmelia.aslengine.Effects;

import com.calmelia.aslengine.Affects.Affect;
import com.calmelia.aslengine.DrawableObject;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Utility.ObjScale;

public class ResizeGrowFloatEffect extends Effect
{
	//size to be increased/decreased by in each time step
	private float mSizeToIncrement;

	private float mCurrentSize;
	private float mEndSize;
	private int sign;

	private ObjScale mTarget;

	public ResizeGrowFloatEffect()
	{
		super();
		reset();
		onDuplicateType = Affect.Multiple;
		sign = 1;
	}

	@Override
	public void setOwner(DrawableObject entity)
	{
		mOwner = entity;
	}

	@Override
	public void reset()
	{
		super.reset();
		mEndSize = 0f;
		mTimeToFinish = 500;
	}

	@Override
	public void update()
	{
		if(ObjectRegistry.timeSystem.timer25.isTimeUp() && mIsActive)
		{
			float distance = (sign * (mEndSize - mCurrentSize));
			// Ends once the running total is within 0.001 of the end size or past it.
			if (distance <= .001f)
			{
				deactivate();
			}
			else
			{
				mCurrentSize += mSizeToIncrement;
				mTarget.addToAdditional(mSizeToIncrement);
			}
		}
	}

	public void setEndSize(float endSize, ObjScale target)
	{
		mEndSize = endSize;
		mTarget = target;
	}

	@Override
	public void deactivate()
	{
		// Adds the remainder so the total added is exactly mEndSize. Example: end 1 with step 0.3
		// reaches 1.2 after four steps, and -0.2 is added here.
		mTarget.addToAdditional(mEndSize - mCurrentSize);
		super.deactivate();
	}

	@Override
	public void activate()
	{
		mTimer.reset();
		mCurrentSize = 0f;

		mSizeToIncrement
			= (mEndSize - 0f) / Math.max(1, mTimeToFinish / 25);

		sign = (int)Math.signum(mSizeToIncrement);

		mIsActive = true;
	}
}
