package com.calmelia.basedefensefree.Effects;

import com.calmelia.aslengine.Affects.Affect;
import com.calmelia.aslengine.Effects.Effect;
import com.calmelia.aslengine.ObjectRegistry;

public class RotateEffect extends Effect {

    public float rotationRate;
    private float incrementalDegree;

    public RotateEffect() {
        reset();
        rotationRate = 0;
        onDuplicateType = Affect.Replace;
    }

    public void setRotationRate(float rotationPerSecond) {
        rotationRate = rotationPerSecond;
    }

    @Override
    public void update() {
        if (mOwner != null && ObjectRegistry.timeSystem.timer100.isTimeUp()) {
            mOwner.rotation += incrementalDegree;
            mOwner.rotation %= 360;
        }
    }

    @Override
    public void activate() {
        // The update runs only on 100 ms ticks, ten a second, so one step is rotationRate / 10;
        // e.g. a rate of 360 turns 36 degrees per tick.
        incrementalDegree = rotationRate / 10f;
    }

}
