package com.calmelia.aslengine.Effects;

import com.calmelia.aslengine.Affects.Affect;

/**
 * Bobbles an object by increasing then decreasing the scale of the object
 * Scaling is an additional operation
 *
 */
public class BobbleScaleEffect extends Effect
{
	/**
	 * One play is totalAnimationSteps steps; -1 repeats forever, otherwise the effect stops after
	 * repeatCount plays.
	 */
	public int repeatCount;
	private int playCount;

	//size to be increased/decreased by in each time step
	private float mIncrementBy;

	private float mScaleFactor;

	private byte animationSteps;
	private int totalAnimationSteps;

	public BobbleScaleEffect()
	{
		repeatCount = 1;
		playCount = 1;
		mIncrementBy = 0.0f;
		mTimeToFinish = 450;
		mScaleFactor = .5f;
		onDuplicateType = Affect.Return;
		animationSteps = 0;
		totalAnimationSteps = 6;
	}

	public void setScaleFactor(float scale)
	{
		mScaleFactor = scale;
	}

	@Override
	public void update()
	{
		mTimer.update();
		// A finished play either ends the effect or starts the next one from step 0.
		if (animationSteps == totalAnimationSteps)
		{
			if (playCount >=repeatCount && repeatCount != -1)
			{
				deactivate();
				return;
			}
			else
			{
				animationSteps = 0;
				playCount++;
			}
		}

		// The first half of the steps grows the scale and the second half shrinks it by the same
		// amount, so a full play nets zero.
		if (animationSteps < totalAnimationSteps / 2 && mTimer.isTimeUp())
		{
			mOwner.imageScale.addToAdditional(mIncrementBy);
			animationSteps++;
			mTimer.reset();
		}
		else if (animationSteps < totalAnimationSteps && mTimer.isTimeUp())
		{
			mOwner.imageScale.addToAdditional(-mIncrementBy);
			animationSteps++;
			mTimer.reset();
		}
	}

	@Override
	public void deactivate()
	{
		int deanimation = 0; //removed number of animations
		// Takes back whatever growth is still applied, so stopping partway leaves the scale where
		// it started.
		if (animationSteps <= totalAnimationSteps/2)
		{
			deanimation = animationSteps;
		}
		else if (animationSteps <= totalAnimationSteps)
		{
			deanimation = totalAnimationSteps - animationSteps;
		}

		for (;deanimation > 0; deanimation--)
		{
			mOwner.imageScale.addToAdditional(-mIncrementBy);
		}
		animationSteps = 0;
		super.deactivate();
	}

	@Override
	public void activate()
	{
		animationSteps = 0;
		// With the defaults, 450 / 6 gives a 75 ms step; elapsed is set to the full step so the
		// first step fires on the next update.
		long timeIncrement = mTimeToFinish / totalAnimationSteps;
		mTimer.set(timeIncrement);
		mTimer.setElapsed(timeIncrement);
		// Each step adds effect value * factor / steps, so at the defaults the peak is a quarter of
		// the effect value, in 3 steps of 1/12.
		mIncrementBy = mOwner.imageScale.getEffectValue() *mScaleFactor / totalAnimationSteps;
		mIsActive = true;
	}

	@Override
	public void reset()
	{
		repeatCount = 1;
		playCount = 1;
		mIncrementBy = 0.0f;
		mTimeToFinish = 450;
		mScaleFactor = .5f;
		animationSteps = 0;
		super.reset();
	}
}
