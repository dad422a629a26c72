/*
 * Engine subclass whose one game-specific step, onBootstrap, registers MyEntityManager as the
 * shared entity manager in ObjectRegistry.
 */
package com.calmelia.basedefensefree;

import android.content.Context;

import com.calmelia.aslengine.Engine;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.basedefensefree.Entity.MyEntityManager;

public class MissileEngine extends Engine
{
	public MissileEngine(Context context)
	{
		super(context);
	}

	@Override
	public void onBootstrap()
	{
		ObjectRegistry.entityManager = new MyEntityManager();
	}
}
