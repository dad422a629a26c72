/*
 * Creates a floating number, such as a score or damage value, that drifts under a line-movement
 * action and then fades. The full spawn method takes every tuning value, and the short overload
 * fills in defaults. Unlike the other spawners, spawn adds the entity to no manager; it returns it
 * and leaves that to the caller.
 */
package com.calmelia.basedefensefree.Spawner;

import com.calmelia.aslengine.Effects.FadeEffect;
import com.calmelia.aslengine.Entity.Entity;
import com.calmelia.aslengine.Entity.EnvironmentalEntity;
import com.calmelia.aslengine.Graphics.DrawableNumber;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.basedefensefree.AI.MoveInLineAction;
import com.calmelia.basedefensefree.GameInfo;

public class NumberSpawner
{
	public Entity spawn(float posX, float posY, int numberValue, int waitTime, int fadeTime, int speed, float scale, byte prefix, boolean isScreenSpace)
	{
		EnvironmentalEntity number = ObjectRegistry.superPool.get(EnvironmentalEntity.class);
		DrawableNumber image = ObjectRegistry.superPool.get(DrawableNumber.class);
		image.setStyle(GameInfo.mWhiteNumberTextures32);
		image.setAlignment(DrawableNumber.AlignCenter);
		// The prefix byte goes straight to showPlusMinus, controlling any plus or minus sign drawn
		// before the number.
		image.showPlusMinus = prefix;
		image.setNumber(numberValue);
		number.setImage(image);
		number.mIsCollidable = false;
		number.setPosition(posX, posY, 1);
		// Min and max force are both set to speed, so the movement below uses exactly this value.
		number.minForce.setBaseValue(speed);
		number.maxForce.setBaseValue(speed);
		number.frictionX.setBaseValue(0.045f);
		number.frictionY.setBaseValue(0.045f);
		// Both velocities are zeroed because the entity comes from a pool and may keep values from
		// an earlier use.
		number.velocityX = 0;
		number.velocityY = 0;
		number.entityScale.setBaseValue(scale);
		number.imageScale.setBaseValue(scale);
		number.color.color[3] = 1f;
		number.isScreenSpace = isScreenSpace;
		MoveInLineAction moveAction = ObjectRegistry.superPool.get(MoveInLineAction.class);
		// Reads back the force just set from speed, so with the default overload this is
		// setMovement(0, 100).
		moveAction.setMovement(0, number.maxForce.getEffectValue());
		number.addAIAction(moveAction);
		
		FadeEffect fadeAction = ObjectRegistry.superPool.get(FadeEffect.class);
		fadeAction.removeOnDeactivate = true;
		fadeAction.setWaitTime(waitTime);
		fadeAction.setTimeToFinish(fadeTime);
		number.addEffect(fadeAction);
		
		return number;
	}
	
	public Entity spawn(float posX, float posY, int number, byte prefix, boolean isScreenSpace)
	{
		// Defaults: wait 1000, fade 500, speed 100, scale 1.
		return spawn(posX, posY, number, 1000, 500, 100, 1, prefix, isScreenSpace);
	}

}
