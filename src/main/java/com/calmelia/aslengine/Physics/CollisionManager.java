package com.calmelia.aslengine.Physics;

import com.calmelia.aslengine.Entity.Entity;
import com.calmelia.aslengine.Utility.BaseObjectLinkedList;
import com.calmelia.aslengine.Utility.LinkedListNode;

/**
 * An entity's body circles (what can be hit) and attack circles (what hits).
 */
public class CollisionManager
{
	private BaseObjectLinkedList mBodies = new BaseObjectLinkedList(4);
	private BaseObjectLinkedList mAttackVolumes = new BaseObjectLinkedList(4);

	public void add(CircleCollision c)
	{
		mBodies.add(c);
	}

	public void addAttackVolume(CircleCollision c)
	{
		mAttackVolumes.add(c);
	}

	/**
	 * Empties both lists and recycles the circles; a circle in both lists is recycled twice, which
	 * returns it to its pool once.
	 */
	public void recycle()
	{
		mAttackVolumes.recycle();
		mBodies.recycle();
	}

	/**
	 * True when one of a's attack circles (its body circles if it has none) overlaps one of b's
	 * body circles. A recycled entity has no circles, so it never collides.
	 */
	public static boolean isCollision(Entity a, Entity b)
	{
		CollisionManager m = a.collisionManager;
		// Falls back to the body circles, so an entity without attack circles still hits with its
		// body.
		LinkedListNode attack = (m.mAttackVolumes.getCount() > 0 ? m.mAttackVolumes : m.mBodies).getRoot();
		for (; attack != null; attack = attack.Next)
		{
			// Only b's body circles can be hit, so isCollision(a, b) may differ from
			// isCollision(b, a).
			for (LinkedListNode body = b.collisionManager.mBodies.getRoot(); body != null; body = body.Next)
			{
				if (((CircleCollision) attack.object).overlaps((CircleCollision) body.object))
				{
					// The first overlap ends the search.
					return true;
				}
			}
		}
		return false;
	}
}
