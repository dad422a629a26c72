/*
 * Leaves a fading trail mark at a position, for example behind something moving. The texture is
 * loaded once in the constructor. spawnTrail routes to spawnOnScreen with the global entity
 * manager. Each call creates exactly one pooled entity.
 */
package com.calmelia.basedefensefree.Spawner;

import com.calmelia.aslengine.Effects.FadeEffect;
import com.calmelia.aslengine.Entity.EnvironmentalEntity;
import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.Graphics.PrimativeImage;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Spawner.Spawner;
import com.calmelia.aslengine.Utility.ObjectManager;
import com.calmelia.aslengine.Utility.Vector3;
import com.calmelia.basedefensefree.R;

public class TrailSpawner extends Spawner
{
	private PrimativeImage pImage;
	
	public TrailSpawner()
	{
		pImage = ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.trail);
	}

	public void spawnTrail(Vector3 position, long fadeTime) 
	{
		spawnOnScreen(position, fadeTime, ObjectRegistry.entityManager);
	}
	
	/**
	 * The mark stays at the given X and Y at depth 1, with a fixed scale of 0.25 and full alpha.
	 * Its only attached effect is the fade, with removeOnDeactivate set.
	 */
	public void spawnOnScreen(Vector3 position, long fadeTime,
			ObjectManager manager) 
	{
		EnvironmentalEntity trail = ObjectRegistry.superPool.get(EnvironmentalEntity.class);
		DrawableImage image = ObjectRegistry.libraryDrawableImage.getRecyclableImage(pImage);
		trail.setImage(image);
		trail.mIsCollidable = false;
		trail.frictionX.setBaseValue(0.005f);
		trail.frictionY.setBaseValue(0.005f);
		trail.mIsCollidable = false;
		trail.isInCollisionList = false;
		trail.isScreenSpace = false;
		trail.position.X = position.X;
		trail.position.Y = position.Y;
		trail.position.Z = 1;
		trail.imageScale.setBaseValue(0.25f);
		trail.color.color[3] = 1f;
		
		FadeEffect effect = ObjectRegistry.superPool.get(FadeEffect.class);
		// The fade has no wait time, so it begins immediately and lasts fadeTime.
		effect.setTimeToFinish(fadeTime);
		effect.removeOnDeactivate = true;
		trail.addEffect(effect);
		
		// Added only after its fade effect is attached.
		manager.add(trail);
	}

}
