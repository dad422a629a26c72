/*
 * Cloud entity that ignores collisions and can mirror another cloud. While toCopy is set, each
 * update copies entry 0 of that cloud's color and its horizontal velocity.
 */
package com.calmelia.basedefensefree.Entity;

import com.calmelia.aslengine.Entity.Entity;

public class CloudEntity extends Entity {

    public CloudEntity toCopy = null;
    @Override
    public void update() {
        super.update();
        if (toCopy != null) {
            color.setColor(0, toCopy.color);
            velocityX = toCopy.velocityX;
            // The link drops once this cloud has its own effects, or once the source has none left
            // and mirrors nothing itself.
            if (effectCount() > 0 || toCopy.effectCount() == 0 && toCopy.toCopy == null)
                toCopy = null;
        }
    }

    @Override
    public void collidedBy(Entity entity, byte type) {

    }

    @Override
    public void reset() {
        super.reset();
        toCopy = null;
    }
}
