/*
 * Leaves a trail behind the owner. Whenever the owner is more than distanceThreshold from the last
 * recorded point, a trail piece lasting trailTime is spawned at that old point, and the record
 * moves to the current position. activate must run once the owner is set, so the first distance is
 * measured from the owner's starting place.
 */
package com.calmelia.basedefensefree.Effects;

import com.calmelia.aslengine.Affects.Affect;
import com.calmelia.aslengine.Effects.Effect;
import com.calmelia.aslengine.Utility.Vector3;
import com.calmelia.basedefensefree.Spawner.SuperSpawner;

public class ShowTrailEffect extends Effect {

    private Vector3 previousPosition;
    public long trailTime;

    public float distanceThreshold = 15.0f;

    public void setTrailTime(long timeToVanish) {
        trailTime = timeToVanish;
    }

    public ShowTrailEffect() {
        reset();
        previousPosition = new Vector3();
        onDuplicateType = Affect.Replace;
    }

    @Override
    public void update() {
        if (mOwner != null) {
            float d = Vector3.getDistance(previousPosition, mOwner.position);
            if (d > distanceThreshold) {
                SuperSpawner.trailSpawner.spawnTrail(previousPosition, trailTime);
                previousPosition.setVector(mOwner.position);
            }
        }
    }

    @Override
    public void activate() {
        if (mOwner != null) {
            previousPosition.setVector(mOwner.position);
        }
    }
}
