package com.calmelia.aslengine.Entity;

/**
 * Entity that moves and runs AI but never reacts to hits.
 */
public class EnvironmentalEntity extends Entity
{
	/**
	 * Ignores every hit, including those where with is null.
	 */
	@Override
	public void collidedBy(Entity with, byte type)
	{
	}
}
