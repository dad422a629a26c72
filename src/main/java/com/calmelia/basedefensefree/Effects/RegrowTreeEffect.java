/*
 * Raises the owner's image scale by an amount equal to its base scale, in steps on each 25 ms
 * timer tick over about mTimeToFinish milliseconds. The steps keep the owner's bottom on the lower
 * edge of the view. activate computes the step, update adds steps, and deactivate adds the
 * remainder.
 */
package com.calmelia.basedefensefree.Effects;

import com.calmelia.aslengine.Affects.Affect;
import com.calmelia.aslengine.DrawableObject;
import com.calmelia.aslengine.Effects.Effect;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Utility.ObjScale;

public class RegrowTreeEffect extends Effect {


    private ObjScale mTarget;
    private float mSizeToIncrement;

    private float mEndSize;

    private int sign;

    private float mCurrentSize;
    public RegrowTreeEffect() {
        reset();
        onDuplicateType = Affect.Multiple;
        sign=1;
    }

    @Override
    public void setOwner(DrawableObject owner) {
        mOwner = owner;
    }

    @Override
    public void reset() {
        super.reset();
        mEndSize = 0;
        mTimeToFinish=500;

    }

    @Override
    public void update() {
        if (ObjectRegistry.timeSystem.timer25.isTimeUp() && mIsActive) {
            // Multiplying by sign lets the test work for a negative base as well; a zero base
            // gives sign 0 and deactivates at once.
            if (sign*(mEndSize-mCurrentSize)  <= 0.001f) deactivate();
            else {
                mCurrentSize += mSizeToIncrement;
                mTarget.addToAdditional(mSizeToIncrement);
                // Re-anchoring on each step keeps the bottom at -viewHeight/2 while the half
                // height grows.
                mOwner.setPosition(mOwner.position.X, - ObjectRegistry.contextParameters.viewHeightInGame/2 + mOwner.getScaledHalfHeight());
            }
        }
    }

    @Override
    public void deactivate() {
        // Adds whatever the steps fell short of or overshot, so the total added equals mEndSize
        // exactly.
        mTarget.addToAdditional(mEndSize-mCurrentSize);
        super.deactivate();
    }

    @Override
    public void activate() {
        mEndSize = mOwner.imageScale.getBase();
        mTarget = mOwner.imageScale;
        mTimer.reset();
        mCurrentSize = 0;
        // Math.max keeps the divisor at least 1 when the time is under one tick. With the default
        // of 500 ms and a base of 1.0, this gives 20 steps of 0.05.
        mSizeToIncrement = (mEndSize - 0)/Math.max(1, mTimeToFinish / 25);
        sign=(int)Math.signum(mSizeToIncrement);
        mIsActive = true;
    }
}
