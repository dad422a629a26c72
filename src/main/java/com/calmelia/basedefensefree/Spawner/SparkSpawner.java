/*
 * Spawns short-lived visual particles: sparks bursting outward from a point, and coloured confetti
 * pieces. Both paths take pooled EnvironmentalEntity objects, give each a recyclable image and
 * random motion, attach pooled effects that fade it out (removeOnDeactivate set), and add it to an
 * ObjectManager. The spark texture is loaded once in the constructor. The two short
 * novaSparkOnScreen overloads fill in a speed range of 80 to 130 and the global entity manager.
 */
package com.calmelia.basedefensefree.Spawner;

import com.calmelia.aslengine.Effects.ChangeColorEffect;
import com.calmelia.aslengine.Effects.FadeEffect;
import com.calmelia.aslengine.Effects.ResizeGrowFloatEffect;
import com.calmelia.aslengine.Entity.EnvironmentalEntity;
import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.Graphics.PixelColor;
import com.calmelia.aslengine.Graphics.PixelColor16;
import com.calmelia.aslengine.Graphics.PrimativeImage;
import com.calmelia.aslengine.Graphics.PrimativeQuad;
import com.calmelia.aslengine.Graphics.PrimativeTexture;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Spawner.Spawner;
import com.calmelia.aslengine.Utility.ObjectManager;
import com.calmelia.aslengine.Utility.Utility;
import com.calmelia.aslengine.Utility.Vector2;
import com.calmelia.aslengine.Utility.Vector3;
import com.calmelia.basedefensefree.R;

public class SparkSpawner extends Spawner
{
	/**
	 * Static, so one scratch colour serves every SparkSpawner instance; spawnConfetti overwrites
	 * it for each piece before handing it to that piece's colour effect.
	 */
	private static PixelColor color = new PixelColor16();
	/**
	 * Scratch direction vector, overwritten once per spark.
	 */
	private Vector2 v = new Vector2();
	private PrimativeImage pImage;
	
	public SparkSpawner()
	{
		pImage = ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.spark);
	}

	public void novaSparkOnScreen(Vector3 position, int numSparks) 
	{
		novaSparkOnScreen(position, numSparks, 80, 130, ObjectRegistry.entityManager, pImage);
	}
	
	public void novaSparkOnScreen(Vector3 position, int numSparks, PrimativeImage imageToUse) 
	{
		novaSparkOnScreen(position, numSparks, 80, 130, ObjectRegistry.entityManager, imageToUse);
	}
	
	/**
	 * Confetti pieces scatter in every direction, since X and Y velocity are each random in -200
	 * to 200. Each piece is added to the manager only after its effects are attached.
	 */
	public void spawnConfetti(float x, float y, int numPapers, ObjectManager manager)
	{
		for (int i = 0; i < numPapers; i++)
		{
			EnvironmentalEntity entity = (EnvironmentalEntity)ObjectRegistry.superPool
					.get(EnvironmentalEntity.class);
			// Unlike the sparks, each confetti piece gets a newly constructed quad around the
			// confetti texture allocation instead of a shared preloaded image.
			PrimativeQuad quad = new PrimativeQuad((PrimativeTexture) ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.confetti));
			DrawableImage image = ObjectRegistry.libraryDrawableImage.getRecyclableImage(quad);
			entity.setImage(image);
			entity.rotation = Utility.getRandomFloat(0, 90);
			// Each channel starts at 0.01 to 1, fully opaque.
			entity.color.setColor(Utility.getRandomFloat(0.01f, 1), Utility.getRandomFloat(0.01f, 1), Utility.getRandomFloat(0.01f, 1), 1);
			entity.isInCollisionList = false;
			
			entity.position.X = x;
			entity.position.Y = y;
			entity.position.Z = 1;
			
			entity.velocityY = Utility.getRandomFloat(-200, 200);
			entity.velocityX = Utility.getRandomFloat(-200, 200);
			entity.velocityZ = 1;
			entity.imageScale.setBaseValue(Utility.getRandomFloat(0.5f, 0.8f));
			
			FadeEffect waitAndFadeAction = ObjectRegistry.superPool.get(FadeEffect.class);
			waitAndFadeAction.removeOnDeactivate = true;
			// Confetti lingers 800 to 1500 before a short fade of 150 to 200.
			waitAndFadeAction.setWaitTime(Utility.getRandomInt(800, 1500));
			waitAndFadeAction.setTimeToFinish(Utility.getRandomInt(150, 200));
			entity.addEffect(waitAndFadeAction);
			
			ChangeColorEffect changeColor = ObjectRegistry.superPool.get(ChangeColorEffect.class);
			// The target colour nudges each channel by up to ±0.5 from the start colour and drops
			// alpha to 0. For example, a red channel of 0.6 gets a target between 0.1 and 1.1, so
			// targets can fall outside 0 to 1.
			color.setColor(entity.color.color[0] + Utility.getRandomFloat(-0.5f, 0.5f)
					, entity.color.color[1] + Utility.getRandomFloat(-0.5f, 0.5f)
					, entity.color.color[2] + Utility.getRandomFloat(-0.5f, 0.5f)
					, 0);
			changeColor.setColor(color);
			changeColor.setTimeToFinish(1000);
			entity.addEffect(changeColor);
			
			manager.add(entity);
		}
	}
	
	/**
	 * Sparks all start at the given position and fly outward in random directions. Zero or a
	 * negative count spawns nothing.
	 */
	public void novaSparkOnScreen(Vector3 position, int numSparks, float velocityMin, float velocityMax,
			ObjectManager manager, PrimativeImage imageToUse) 
	{
		for (int i = 0; i < numSparks; i++)
		{
			EnvironmentalEntity spark = ObjectRegistry.superPool.get(EnvironmentalEntity.class);
			DrawableImage image = ObjectRegistry.libraryDrawableImage.getRecyclableImage(imageToUse);
			spark.setImage(image);
			spark.mIsCollidable = false;
			spark.frictionX.setBaseValue(0.005f);
			spark.frictionY.setBaseValue(0.005f);
			spark.mIsCollidable = false;
			spark.isInCollisionList = false;
			spark.position.Z = 3;
			manager.add(spark);
			// Fills v with a random direction. The two components below are then scaled by
			// independently drawn speeds, so the final direction can differ slightly from v. For
			// example, v = (0.6, 0.8) with speeds 80 and 130 gives a velocity of (48, 104).
			Vector2.getRandomUnitVector(v);
			spark.velocityX = v.X * Utility.getRandomFloat(velocityMin, velocityMax);
			spark.velocityY = v.Y * Utility.getRandomFloat(velocityMin, velocityMax);
			spark.isScreenSpace = false;
			spark.isInCollisionList = false;
			spark.position.X = position.X;
			spark.position.Y = position.Y;
			// This replaces the Z of 3 set above, so sparks end at depth 1.
			spark.position.Z = 1;
			spark.imageScale.setBaseValue(Utility.getRandomFloat(0.1f, 0.3f));
			spark.color.color[3] = 1f;
			
			ResizeGrowFloatEffect sizeEffect = (ResizeGrowFloatEffect) ObjectRegistry.superPool
					.get(ResizeGrowFloatEffect.class);
			sizeEffect.setEndSize(0.4f, spark.imageScale);
			sizeEffect.setTimeToFinish(1000);
			spark.addEffect(sizeEffect);
			
			FadeEffect waitAndFadeAction = (FadeEffect)ObjectRegistry.superPool
					.get(FadeEffect.class);
			waitAndFadeAction.removeOnDeactivate = true;
			// Sparks vanish quickly: a 200 to 500 wait, then a 150 to 200 fade.
			waitAndFadeAction.setWaitTime(Utility.getRandomInt(200, 500));
			waitAndFadeAction.setTimeToFinish(Utility.getRandomInt(150, 200));
			spark.addEffect(waitAndFadeAction);
		}
	}

}
