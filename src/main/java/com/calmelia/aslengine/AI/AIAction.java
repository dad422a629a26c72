package com.calmelia.aslengine.AI;

import com.calmelia.aslengine.BaseObject;
import com.calmelia.aslengine.Entity.Entity;

/**
 * Pooled behaviour run by its owner once per update.
 */
public abstract class AIAction extends BaseObject
{
	// Set by Entity.addAIAction (another package, hence public).
	public Entity mOwner;

	@Override
	public void reset()
	{
		mOwner = null;
	}

	/**
	 * Called once per owner update, before the owner applies its forces and moves.
	 */
	public abstract void execute();
}
