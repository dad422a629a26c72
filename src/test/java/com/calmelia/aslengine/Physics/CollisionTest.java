/*
 * Tests CollisionManager.isCollision between entities made of circles. It covers overlap, exact
 * touching, a miss, growth with entityScale, and a recycled entity no longer colliding.
 */
package com.calmelia.aslengine.Physics;

import static org.junit.Assert.*;

import org.junit.Test;

import com.calmelia.aslengine.Entity.Entity;
import com.calmelia.aslengine.Entity.EnvironmentalEntity;

public class CollisionTest
{
	private static CircleCollision circle(Entity owner, float radius)
	{
		CircleCollision c = new CircleCollision();
		// The 0, 0 offsets centre the circle on its owner.
		c.init(owner, 0, 0, radius);
		return c;
	}

	@Test
	public void circlesOverlapTouchAndMiss()
	{
		EnvironmentalEntity a = new EnvironmentalEntity(), b = new EnvironmentalEntity();
		// a has no attack volume, so its body attacks.
		a.collisionManager.add(circle(a, 1));
		b.collisionManager.add(circle(b, 1));
		// The radii sum to 2: a distance of 1.5 overlaps, 2 only touches yet still counts, and 2.5
		// misses. Scaling b to 2 makes its radius 2, so the sum of 3 covers 2.5.
		b.setPosition(1.5f, 0);
		assertTrue(CollisionManager.isCollision(a, b));
		b.setPosition(0, 2);
		assertTrue(CollisionManager.isCollision(a, b));
		b.setPosition(2.5f, 0);
		assertFalse(CollisionManager.isCollision(a, b));
		// Radius and offset grow with entityScale.
		b.entityScale.setBaseValue(2);
		assertTrue(CollisionManager.isCollision(a, b));
	}

	@Test
	public void recycledMissileNoLongerCollides()
	{
		EnvironmentalEntity missile = new EnvironmentalEntity(), explosion = new EnvironmentalEntity();
		CircleCollision c = circle(missile, 1);
		// The same circle serves as both the attack volume and the body.
		missile.collisionManager.addAttackVolume(c);
		missile.collisionManager.add(c);
		explosion.collisionManager.add(circle(explosion, 1));
		assertTrue(CollisionManager.isCollision(missile, explosion));
		// Recycling invalidates the circle, and the pair stops colliding.
		missile.recycle();
		assertFalse(CollisionManager.isCollision(missile, explosion));
		assertFalse(c.isValid);
	}
}
