/*
 * Moves all 16 components of the owner's color toward a target color in equal steps, one step each
 * time the shared timer50 fires. activate fixes a per-component step and its sign from the gap
 * between the owner's color and the target, so setColor and any setTimeToFinish call must come
 * before it. update adds each step until every component has reached or passed its target, then
 * deactivates. Because onDuplicateType is Replace, a new instance takes the place of one already
 * on the owner.
 */
package com.calmelia.aslengine.Effects;

import com.calmelia.aslengine.Affects.Affect;
import com.calmelia.aslengine.Graphics.PixelColor;
import com.calmelia.aslengine.Graphics.PixelColor16;
import com.calmelia.aslengine.ObjectRegistry;

public class ChangeColorEffect extends Effect
{
	private PixelColor endColor;
	private PixelColor toAdd;
	private PixelColor sign;

	public ChangeColorEffect()
	{
		super();
		endColor = new PixelColor16();
		toAdd = new PixelColor16();
		sign = new PixelColor16();
		// Runs after the three colors exist; the base reset clears owner and callback, and the
		// time goes back to 500.
		reset();
		onDuplicateType = Affect.Replace;
	}

	@Override
	public void reset()
	{
		super.reset();
		mTimeToFinish = 500;
	}

	@Override
	public void update()
	{
		if(ObjectRegistry.timeSystem.timer50.isTimeUp() && mOwner != null)
		{
			int toDeactivate=0;
			for (int i=0; i< 16; i++)
			{
				// Gap measured along the step's direction, so it goes negative once a component
				// passes its target. A zero sign gives 0, which counts as done. Example: sign 1,
				// end 1, current 0.95 gives 0.05, so one more step is added.
				float distance = sign.color[i] * (endColor.color[i] - mOwner.color.color[i]);
				if (distance < .01)
				{
					toDeactivate++;
				}
				else
				{
					mOwner.color.color[i]+= toAdd.color[i];
				}
			}
			//check if all colors have undergone full change
			if (toDeactivate == 16)
			{
				// The color stays where the last step left it, which can be past the target by
				// less than one step.
				deactivate();
			}
		}
	}

	@Override
	public void setTimeToFinish(long time)
	{
		// Unlike the base version this does not set the timer; the time is only used for the step
		// size in activate.
		mTimeToFinish = time;
	}

	public void setColor(PixelColor color)
	{
		endColor.setColor(color);
	}

	@Override
	public void deactivate()
	{
		super.deactivate();
	}

	@Override
	public void activate()
	{
		mIsActive = true;
		// Needs mOwner set first, since the step comes from the owner's current color.
		for (int i=0; i< 4; i++)
		{
			// The step is the gap divided by the tick count, for example (1 - 0) / (500 / 50) =
			// 0.1. A time under 50 counts as one tick.
			toAdd.color[i*4] = (endColor.color[i*4] - mOwner.color.color[i*4]) / Math.max(1, mTimeToFinish / 50);
			toAdd.color[i*4+1] = (endColor.color[i*4+1] - mOwner.color.color[i*4+1]) / Math.max(1, mTimeToFinish / 50);
			toAdd.color[i*4+2] = (endColor.color[i*4+2] - mOwner.color.color[i*4+2]) / Math.max(1, mTimeToFinish / 50);
			toAdd.color[i*4+3] = (endColor.color[i*4+3] - mOwner.color.color[i*4+3]) / Math.max(1, mTimeToFinish / 50);
			sign.color[i*4]=(int)Math.signum(toAdd.color[i*4]);
			sign.color[i*4+1]=(int)Math.signum(toAdd.color[i*4+1]);
			sign.color[i*4+2]=(int)Math.signum(toAdd.color[i*4+2]);
			sign.color[i*4+3]=(int)Math.signum(toAdd.color[i*4+3]);
		}
	}
}
