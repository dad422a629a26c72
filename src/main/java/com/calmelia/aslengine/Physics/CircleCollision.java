package com.calmelia.aslengine.Physics;

import com.calmelia.aslengine.BaseObject;
import com.calmelia.aslengine.Entity.Entity;

/**
 * Circle that follows its owner. Offset and radius are in the owner's unscaled units and are
 * multiplied by its entityScale, so they grow and shrink with it.
 */
public class CircleCollision extends BaseObject
{
	private Entity mOwner;
	private float mOffsetX;
	private float mOffsetY;
	private float mRadius;

	public void init(Entity owner, float offsetX, float offsetY, float radius)
	{
		// The owner supplies position and scale on every test, so the circle needs no update when
		// the owner moves.
		mOwner = owner;
		mOffsetX = offsetX;
		mOffsetY = offsetY;
		mRadius = radius;
	}

	// Touching circles overlap.
	public boolean overlaps(CircleCollision other)
	{
		float s = mOwner.entityScale.getEffectValue();
		float t = other.mOwner.entityScale.getEffectValue();
		float dx = mOwner.position.X + mOffsetX * s - other.mOwner.position.X - other.mOffsetX * t;
		float dy = mOwner.position.Y + mOffsetY * s - other.mOwner.position.Y - other.mOffsetY * t;
		// E.g. radius 1 at scale 2 and radius 0.5 at scale 1 give r = 2.5; centres 2.5 apart
		// touch.
		float r = mRadius * s + other.mRadius * t;
		// Comparing squares avoids a square root.
		return dx * dx + dy * dy <= r * r;
	}

	@Override
	public void reset()
	{
		// Drops the owner so a pooled circle holds no entity; overlaps() needs init() first.
		mOwner = null;
	}
}
