package com.calmelia.aslengine.Effects;

import com.calmelia.aslengine.BaseObject;
import com.calmelia.aslengine.Callbacks.GenericCallback;
import com.calmelia.aslengine.DrawableObject;
import com.calmelia.aslengine.Utility.Timer;

/**
 * Base Effect class, if you are extending Effect make sure to add all additional instance variables in reset() function
 *
 */
public abstract class Effect extends BaseObject
{

	/**
	 * Compared in EffectManager.add against Affect.Multiple, Extend, Replace and Return.
	 */
	protected byte onDuplicateType;

	protected boolean mIsActive;
	// length of time effect will last for
	protected Timer mTimer;
	protected long mTimeToFinish;
	// Object to run effect on
	protected DrawableObject mOwner;
	protected GenericCallback callback;

	public Effect()
	{
		mTimer = new Timer(0);
		mTimeToFinish = 5000;
	}

	@Override
	public void reset()
	{
		mTimer.set(0);
		mTimer.reset();
		callback = null;
		mOwner = null;
	}

	public void setOwner(DrawableObject entity)
	{
		mOwner = entity;
	}

	public boolean isActive()
	{
		return mIsActive;
	}

	public Timer getTimer()
	{
		return mTimer;
	}

	/**
	 * Subclasses that override this only store the time and leave the timer as it is.
	 */
	public void setTimeToFinish(long timeToFinish)
	{
		mTimeToFinish = timeToFinish;
		mTimer.set(mTimeToFinish);
	}

	public byte getOnDuplicateType()
	{
		return onDuplicateType;
	}

	// called once after the Effect has completed
	public void setCallback(GenericCallback callback)
	{
		this.callback = callback;
	}

	/**
	 * Only the first call has any effect, so a repeated deactivate never calls the callback or
	 * recycle twice.
	 */
	public void deactivate()
	{
		if (mIsActive)
		{
			mIsActive = false;
			if (mOwner != null)
			{
				// The owner is cleared after removal, so overrides that use mOwner must do so
				// before calling this.
				mOwner.removeEffect(this);
				mOwner = null;
			}
			if (callback != null)
			{
				callback.doCallback();
				callback = null;
			}
			recycle();
		}
	}

	public abstract void update();
	public abstract void activate();
}
