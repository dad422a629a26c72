package com.calmelia.aslengine.Physics;

/**
 * Registry slot only; entities move themselves and CollisionManager tests hits.
 */
public class PhysicsSystem
{
}
