/*
 * Spawns bursts of flame particles that start small and yellow, grow, turn toward a translucent
 * grey and fade out. The constructor loads the flame texture once, and the two short spawnFire
 * overloads pass it, or a caller-supplied image, with a preset speed range and the shared entity
 * manager to the full overload. Each particle is a pooled EnvironmentalEntity carrying three
 * pooled effects: resize, fade and colour change.
 */
package com.calmelia.basedefensefree.Spawner;

import com.calmelia.aslengine.Effects.ChangeJustColorEffect;
import com.calmelia.aslengine.Effects.FadeEffect;
import com.calmelia.aslengine.Effects.ResizeGrowFloatEffect;
import com.calmelia.aslengine.Entity.EnvironmentalEntity;
import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.Graphics.PixelColor;
import com.calmelia.aslengine.Graphics.PixelColor4;
import com.calmelia.aslengine.Graphics.PrimativeImage;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Spawner.Spawner;
import com.calmelia.aslengine.Utility.ObjectManager;
import com.calmelia.aslengine.Utility.Utility;
import com.calmelia.aslengine.Utility.Vector3;
import com.calmelia.basedefensefree.R;

public class FireSpawner extends Spawner
{
	/**
	 * Colour the effect at the end of spawnFire shifts each particle toward: dark grey at half
	 * alpha.
	 */
	private PixelColor smokeColor = new PixelColor4(0.2f, 0.2f, 0.2f, 0.5f);
	private PixelColor flameColor = new PixelColor4(0.8f, 0.9f, 0.9f, 1.0f);
	private PrimativeImage pImage;
	
	public FireSpawner()
	{
		// The flame colour is set here from byte components, after the float values given at its
		// declaration.
		flameColor.setColorByte(234, 216, 16, 255);
		// Allocated once per spawner and shared by every particle spawned through the short
		// overload.
		pImage = ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.flame);
	}

	public void spawnFire(float posX, float posY, int numParticles) 
	{
		// Defaults to a vertical speed between 5 and 15 and the global entity manager.
		spawnFire(posX, posY, numParticles, 5f, 15f, ObjectRegistry.entityManager, pImage);
	}
	
	public void spawnFire(Vector3 position, int numParticles, PrimativeImage imageToUse) 
	{
		// Uses a faster range of 10 to 30 than the float overload, and only X and Y of the vector.
		spawnFire(position.X, position.Y, numParticles, 10, 30, ObjectRegistry.entityManager, imageToUse);
	}

	/**
	 * Builds numParticles independent particles; zero or a negative count spawns nothing. Only
	 * velocityY is drawn from [velocityMin, velocityMax], so all particles start on one vertical
	 * line at (posX, posY).
	 */
	public void spawnFire(float posX, float posY, int numParticles, float velocityMin, float velocityMax,
			ObjectManager manager, PrimativeImage imageToUse) 
	{
		for (int i = 0; i < numParticles; i++)
		{
			EnvironmentalEntity particle = (EnvironmentalEntity)ObjectRegistry.superPool
					.get(EnvironmentalEntity.class);
			DrawableImage image = ObjectRegistry.libraryDrawableImage.getRecyclableImage(imageToUse);
			particle.setImage(image);
			particle.mIsCollidable = false;
			particle.frictionX.setBaseValue(0.005f);
			particle.frictionY.setBaseValue(0.005f);
			particle.mIsCollidable = false;
			particle.isInCollisionList = false;
			particle.position.Z = 3;
			// The particle joins the manager before the rest of its setup; the later assignments
			// still act on the same object.
			manager.add(particle);
			particle.velocityY = Utility.getRandomFloat(velocityMin, velocityMax);
			particle.isScreenSpace = false;
			particle.isInCollisionList = false;
			particle.position.X = posX;
			particle.position.Y = posY;
			// This later assignment replaces the Z of 3 set above, so particles end at depth 1.
			particle.position.Z = 1;
			// Start scale is random in 0.1 to 0.3.
			particle.imageScale.setBaseValue(Utility.getRandomFloat(0.1f, 0.3f));
			particle.color.setColor(0, flameColor);

			ResizeGrowFloatEffect sizeEffect = (ResizeGrowFloatEffect) ObjectRegistry.superPool
					.get(ResizeGrowFloatEffect.class);
			// The scale grows by 0.4 over one second, from its random start of 0.1 to 0.3.
			sizeEffect.setEndSize(0.4f, particle.imageScale);
			sizeEffect.setTimeToFinish(1000);
			particle.addEffect(sizeEffect);
			
			FadeEffect fadeEffect = ObjectRegistry.superPool.get(FadeEffect.class);
			fadeEffect.removeOnDeactivate = true;
			// Wait and fade length are drawn separately, so particles started together vanish at
			// different times.
			fadeEffect.setWaitTime(Utility.getRandomInt(1000, 1500));
			fadeEffect.setTimeToFinish(Utility.getRandomInt(2000, 2500));
			particle.addEffect(fadeEffect);
			
			ChangeJustColorEffect colorEffect = ObjectRegistry.superPool.get(ChangeJustColorEffect.class);
			colorEffect.setColor(smokeColor);
			colorEffect.setTimeToFinish(1500);
			particle.addEffect(colorEffect);
		}
	}

}
