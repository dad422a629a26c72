/*
 * Adds a fixed force pair, set through setMovement, to the owner's accumulated force on every
 * execute, so the owner is pushed in one straight line. Both forces default to zero, which leaves
 * the owner untouched.
 */
package com.calmelia.basedefensefree.AI;

import com.calmelia.aslengine.AI.AIAction;
import com.calmelia.aslengine.Utility.Timer;

public class MoveInLineAction extends AIAction {

    private Timer mLifeTime = new Timer(1600);
    private float forceX = 0;
    private float forceY = 0;


    public void setMovement(float mx, float my) {
        forceX = mx;
        forceY = my;
    }

    @Override
    public void reset() {
        super.reset();
        mLifeTime.reset();
    }

    @Override
    public void execute() {
        mOwner.forceX += forceX;
        mOwner.forceY += forceY;
    }
}
