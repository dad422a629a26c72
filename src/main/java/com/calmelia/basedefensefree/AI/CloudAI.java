/*
 * Watches a cloud's horizontal position each tick without moving it. It recycles the cloud once it
 * has drifted fully off the left of the view, and asks the cloud spawner for a new cloud in back
 * each time the cloud comes in from beyond the right edge.
 */
package com.calmelia.basedefensefree.AI;

import com.calmelia.aslengine.AI.AIAction;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Utility.Timer;
import com.calmelia.basedefensefree.Spawner.SuperSpawner;

public class CloudAI extends AIAction {

    private Timer mLifeTime = new Timer(1600);
    private boolean onRight;

    @Override
    public void reset() {
        super.reset();
        mLifeTime.reset();
    }

    @Override
    public void execute() {
        if (mOwner != null) {
            // Moving the half view width across gives X + scaledHalfWidth <= -halfViewWidth, so
            // the cloud is recycled only when its right edge is past the left edge of the view.
            if (mOwner.getScaledHalfWidth() + mOwner.position.X + ObjectRegistry.contextParameters.halfViewWidthInGame <= 0) {
                mOwner.recycle();
            } else if (!onRight && (mOwner.position.X > ObjectRegistry.contextParameters.halfViewWidthInGame)) {
                onRight = true;
            } else if (onRight && (mOwner.position.X < ObjectRegistry.contextParameters.halfViewWidthInGame)) {
                SuperSpawner.cloudSpawner.spawnCloudInBack();
                onRight = false;
            }
        }
    }
}
