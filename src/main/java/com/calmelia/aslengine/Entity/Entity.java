package com.calmelia.aslengine.Entity;

import com.calmelia.aslengine.AI.AIAction;
import com.calmelia.aslengine.DrawableObject;
import com.calmelia.aslengine.Physics.CollisionManager;
import com.calmelia.aslengine.Utility.BaseObjectLinkedList;
import com.calmelia.aslengine.Utility.GrowAdditiveFloat;
import com.calmelia.aslengine.Utility.LinkedListNode;
import com.calmelia.aslengine.Utility.ObjScale;
import com.calmelia.aslengine.Utility.TimeSystem;

/**
 * Drawable object that runs AI actions, moves by force, velocity and friction, and collides
 * through its collision circles.
 */
public abstract class Entity extends DrawableObject
{
	// Velocities and forces are in game units per second.
	public float velocityX, velocityY, velocityZ;
	public float forceX, forceY;
	// Fraction of the velocity lost on each update; 0 means no damping.
	public GrowAdditiveFloat frictionX = new GrowAdditiveFloat();
	public GrowAdditiveFloat frictionY = new GrowAdditiveFloat();
	// Movement speed used by the AI actions.
	public GrowAdditiveFloat maxForce = new GrowAdditiveFloat();
	public GrowAdditiveFloat minForce = new GrowAdditiveFloat();
	// Scales the offsets and radii of this entity's collision circles.
	public ObjScale entityScale = new ObjScale();
	public boolean mIsCollidable = true;
	public boolean isInCollisionList = true;
	public CollisionManager collisionManager = new CollisionManager();

	/**
	 * Capacity 4, so at most four actions at once.
	 */
	private BaseObjectLinkedList mActions = new BaseObjectLinkedList(4);

	public Entity()
	{
		// Scale 1 keeps collision offsets and radii as given; recycle() restores it.
		entityScale.setBaseValue(1.0f);
	}

	/**
	 * Runs the effects, then each AI action once, then moves by the frame's time.
	 */
	@Override
	public void update()
	{
		super.update();

		LinkedListNode node = mActions.getRoot();
		while (node != null)
		{
			AIAction action = (AIAction) node.object;
			// Next is read before execute() because an action may remove and recycle itself, or
			// recycle this entity, which empties the list.
			node = node.Next;
			if (action != null)
			{
				action.execute();
			}
		}

		// frameDelta is in milliseconds; e.g. 16 ms gives dt 0.016 s.
		float dt = TimeSystem.frameDelta / 1000.0f;
		// Forces last one update: actions add them again on every execute.
		velocityX = (velocityX + forceX * dt) * (1 - frictionX.getEffectValue());
		// Friction is applied once per update, not per second, so the damping depends on frame
		// rate. E.g. velocity 2, force 10, dt 0.1, friction 0.5 gives (2 + 1) * 0.5 = 1.5.
		// Friction 1 stops the entity; above 1 reverses it.
		velocityY = (velocityY + forceY * dt) * (1 - frictionY.getEffectValue());
		forceX = 0;
		forceY = 0;
		position.X += velocityX * dt;
		position.Y += velocityY * dt;
		// Z has no force or friction; it moves by velocityZ alone.
		position.Z += velocityZ * dt;
	}

	/**
	 * Makes this entity the action's owner.
	 */
	public void addAIAction(AIAction action)
	{
		// The owner is set before linking, so the action already has it on its first execute.
		action.mOwner = this;
		mActions.add(action);
	}

	/**
	 * Only unlinks; the action keeps its owner and the caller recycles it.
	 */
	public void removeAIAction(AIAction action)
	{
		mActions.remove(action);
	}

	// Called when the entity reaches its destination.
	public void doAction()
	{
	}

	// "with" may be null.
	public abstract void collidedBy(Entity with, byte type);

	/**
	 * Releases actions and collision circles and stops the entity, so it leaves the pool clean.
	 * This is done here, not in reset(), since subclasses override reset() without calling super.
	 */
	@Override
	public void recycle()
	{
		mActions.recycle();
		collisionManager.recycle();
		velocityX = velocityY = velocityZ = 0;
		forceX = forceY = 0;
		entityScale.setBaseValue(1.0f);
		entityScale.reset();
		// Runs last, so the entity is already empty and stopped when super.recycle() runs.
		super.recycle();
	}
}
