/*
 * Builds enemy missiles and nukes from pooled MissileEntity objects and adds them to the given
 * ObjectManager. Each gets a circle attack volume, a MoveTowardPosition AI aimed at a target, a
 * trail whose length depends on speed, and a rotation facing the target. The convenience overloads
 * pick a random start x at halfViewHeightInGame+16 and a random target x at -halfViewHeightInGame,
 * with the two x values drawn independently. The shared temp vector carries the target into the
 * five-argument spawnMissile, which is safe only because the floats are copied into parameters
 * before temp is overwritten there.
 */
package com.calmelia.basedefensefree.Spawner;

import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.Graphics.PrimativeQuad;
import com.calmelia.aslengine.Graphics.PrimativeTexture;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Physics.CircleCollision;
import com.calmelia.aslengine.Spawner.Spawner;
import com.calmelia.aslengine.Utility.ObjectManager;
import com.calmelia.aslengine.Utility.Utility;
import com.calmelia.aslengine.Utility.Vector2;
import com.calmelia.aslengine.Utility.Vector3;
import com.calmelia.basedefensefree.AI.MoveTowardPosition;
import com.calmelia.basedefensefree.Effects.ShowTrailEffect;
import com.calmelia.basedefensefree.Entity.MissileEntity;
import com.calmelia.basedefensefree.GameInfo;
import com.calmelia.basedefensefree.R;

public class EnemyMissileSpawner extends Spawner {
	/**
	 * Scratch vector shared by every method; it holds a random target first and later the
	 * direction used for rotation.
	 */
	private Vector2 temp = new Vector2();
	
	public void spawnMissile(){
		temp.setVector(Utility.getRandomFloat(-ObjectRegistry.contextParameters.halfViewWidthInGame, ObjectRegistry.contextParameters.halfViewWidthInGame),-ObjectRegistry.contextParameters.halfViewHeightInGame);
		// The start y lies 16 units beyond the +Y edge, and the target is the random point stored
		// in temp on the -Y edge.
		this.spawnMissile(Utility.getRandomFloat(-ObjectRegistry.contextParameters.halfViewWidthInGame, ObjectRegistry.contextParameters.halfViewWidthInGame), ObjectRegistry.contextParameters.halfViewHeightInGame+16, temp.X, temp.Y, ObjectRegistry.entityManager);
	}
	
	public void spawnNuke(){
		// A nuke chooses its own target, so only the start is picked here.
		this.spawnNuke(Utility.getRandomFloat(-ObjectRegistry.contextParameters.halfViewWidthInGame, ObjectRegistry.contextParameters.halfViewWidthInGame), ObjectRegistry.contextParameters.halfViewHeightInGame+16, ObjectRegistry.entityManager);
	}
	
	/**
	 * Only the start is random; the caller's target is used as given.
	 */
	public MissileEntity spawnMissileAtTarget(Vector3 target){
		return this.spawnMissile(Utility.getRandomFloat(-ObjectRegistry.contextParameters.halfViewWidthInGame, ObjectRegistry.contextParameters.halfViewWidthInGame), ObjectRegistry.contextParameters.halfViewHeightInGame+16, target.X, target.Y, ObjectRegistry.entityManager);
	}
	
	/**
	 * Starts at the given position; the target is a random point on the bottom edge.
	 */
	public MissileEntity spawnMissile(Vector3 start){
		temp.setVector(Utility.getRandomFloat(-ObjectRegistry.contextParameters.halfViewWidthInGame, ObjectRegistry.contextParameters.halfViewWidthInGame),-ObjectRegistry.contextParameters.halfViewHeightInGame);
		return this.spawnMissile(start.X, start.Y, temp.X, temp.Y, ObjectRegistry.entityManager);
	}

	/**
	 * Unlike a plain missile, a nuke also sets entityScale to 0.5, sizes its collision circle from
	 * half height, aims past the -Y edge by its scaled half height, and is flagged isNuke with
	 * tryBranchOff off.
	 */
	public MissileEntity spawnNuke(float x, float y, ObjectManager entityManager){
		MissileEntity missile = ObjectRegistry.superPool.get(MissileEntity.class);
		PrimativeQuad quad = new PrimativeQuad((PrimativeTexture) ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.missile_nuke));
		DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(quad);
		missile.setImage(image);
		missile.setPosition(x, y, 0);
		missile.maxForce.setBaseValue(GameInfo.EnemyMissilesSpeed);
		missile.imageScale.setBaseValue(0.5f);
		missile.entityScale.setBaseValue(0.5f);
		missile.isEnemy = true;
		missile.color.setColor(0.9f, 0.9f, 0.9f, 1.0f);
		
		CircleCollision c1 = ObjectRegistry.superPool.get(CircleCollision.class);
		// The radius comes from the unscaled image half height, not from the 0.5 scaled size.
		c1.init(missile, 0, 0, image.getHalfHeight());
		missile.collisionManager.addAttackVolume(c1);
		missile.collisionManager.add(c1);
		
		temp.setVector(Utility.getRandomFloat(-ObjectRegistry.contextParameters.halfViewWidthInGame, ObjectRegistry.contextParameters.halfViewWidthInGame),-ObjectRegistry.contextParameters.halfViewHeightInGame-missile.getScaledHalfHeight());
		MoveTowardPosition moveAI = ObjectRegistry.superPool.get(MoveTowardPosition.class);
		moveAI.setTarget(temp.X, temp.Y, 0);
		missile.addAIAction(moveAI);

		ShowTrailEffect trail = ObjectRegistry.superPool.get(ShowTrailEffect.class);
		// Trail time is 100000 divided by speed and truncated to long, so faster missiles leave
		// shorter trails; a speed of 50 gives 2000.
		trail.setTrailTime((long)(100000.0f/missile.maxForce.getEffectValue()));
		missile.addEffect(trail);
		
		// temp still holds the target here, so subtracting the position gives the travel
		// direction, which is normalized and turned into degrees.
		temp.sub(missile.position.X, missile.position.Y);
		temp.getUnitVector(temp);
		missile.rotation = Utility.findDegree(temp);
		missile.isNuke = true;
		missile.tryBranchOff = false;
		entityManager.add(missile);
		return missile;
	}
	
	public MissileEntity spawnMissile(float x, float y, float targetX, float targetY, ObjectManager entityManager){
		MissileEntity missile = ObjectRegistry.superPool.get(MissileEntity.class);
		PrimativeQuad quad = new PrimativeQuad((PrimativeTexture) ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.missile));
		DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(quad);
		missile.setImage(image);
		missile.setPosition(x, y, 0);
		missile.maxForce.setBaseValue(GameInfo.EnemyMissilesSpeed);
		missile.imageScale.setBaseValue(0.5f);
		missile.isEnemy = true;
		missile.color.setColor(0.9f, 0.9f, 0.9f, 1.0f);
		
		CircleCollision c1 = ObjectRegistry.superPool.get(CircleCollision.class);
		// A regular missile's collision radius uses half width, while a nuke's uses half height.
		c1.init(missile, 0, 0, image.getHalfWidth());
		missile.collisionManager.addAttackVolume(c1);
		missile.collisionManager.add(c1);
		
		MoveTowardPosition moveAI = ObjectRegistry.superPool.get(MoveTowardPosition.class);
		moveAI.setTarget(targetX, targetY, 0);
		missile.addAIAction(moveAI);

		ShowTrailEffect trail = ObjectRegistry.superPool.get(ShowTrailEffect.class);
		trail.setTrailTime((long)(100000.0f/missile.maxForce.getEffectValue()));
		missile.addEffect(trail);
		
		// temp is rebuilt from the parameters because a caller may have passed temp's own fields,
		// which have already been copied by value.
		temp.X = targetX;
		temp.Y = targetY;
		temp.sub(missile.position.X, missile.position.Y);
		temp.getUnitVector(temp);
		missile.rotation = Utility.findDegree(temp);
		entityManager.add(missile);
		return missile;
	}

}
