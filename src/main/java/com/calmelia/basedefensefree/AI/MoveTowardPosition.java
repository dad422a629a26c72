/*
 * Drives the owner in a straight line toward a target point at its maximum force, then stops it
 * and queues a reached-destination event. setTarget only stores the point and raises a flag, and
 * the next execute derives the velocity and starting distance. setTarget has to come before the
 * first execute: otherwise minDist stays zero and the action ends at once.
 */
package com.calmelia.basedefensefree.AI;

import com.calmelia.aslengine.AI.AIAction;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Utility.Vector3;
import com.calmelia.basedefensefree.Events.EventReachedDestination;

public class MoveTowardPosition extends AIAction {

    private float moveX = 0;
    private float moveY = 0;
    private float minDist;
    private Vector3 target = new Vector3();
    private boolean targetChanged = false;

    /**
     * Scratch vector shared by every instance; it holds the direction only during one
     * recalculation.
     */
    private static Vector3 v=new Vector3();
    @Override
    public void execute() {
        float dist = Vector3.getDistance(mOwner.position, target);

        if (targetChanged) {
            //when the target changes, recalculate the movement along the unit direction vector.
            v=Vector3.calcDirVector(mOwner.position, target,v);
            v = v.getUnitVector(v);
            moveX = v.X * mOwner.maxForce.getEffectValue();
            moveY = v.Y * mOwner.maxForce.getEffectValue();
            targetChanged = false;
            minDist = Vector3.getDistance(mOwner.position, target);
        }

        // Stops when the owner is within its scaled half width of the target, or when the distance
        // grows past the smallest seen so far. The second test catches a target that was passed
        // between two ticks. The action removes itself from the owner before recycling.
        if (dist < mOwner.getScaledHalfWidth() || dist > minDist) {
            mOwner.removeAIAction(this);
            EventReachedDestination event  = ObjectRegistry.superPool.get(EventReachedDestination.class);
            event.entity = mOwner;
            ObjectRegistry.eventManager.add(event);

            //the owner reached its target, so it should halt.
            mOwner.velocityX = 0;
            mOwner.velocityY = 0;
            recycle();
        } else {
            // Storing the shrinking distance makes the overshoot test compare against the previous
            // tick.
            minDist = dist;

            mOwner.velocityX = moveX;
            mOwner.velocityY = moveY;
        }
    }

    public void setTarget(Vector3 t) {
        setTarget(t.X, t.Y, t.Z);
    }

    public void setTarget(float x, float y, float z) {
        target.setVector(x, y, z);
        targetChanged = true;
    }
}
