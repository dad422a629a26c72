/*
 * Explosion entity that ignores collisions and carries a missilesDestroyed count, cleared to zero
 * on reset.
 */
package com.calmelia.basedefensefree.Entity;

import com.calmelia.aslengine.Entity.Entity;

public class ExplosionEntity extends Entity {

    public int missilesDestroyed;

    @Override
    public void reset() {
        missilesDestroyed = 0;
        super.reset();
    }

    @Override
    public void collidedBy(Entity entity, byte type) {

    }
}
