/*
 * A pooled missile entity that serves both sides, chosen by isEnemy. Each frame, an enemy missile
 * that enters a height band rolls once to spawn another enemy missile. In doAction the missile
 * queues its own recycle event. An enemy nuke then damages every city and tree, while a player
 * missile spawns a growing, fading explosion with a collision circle. collidedBy handles an enemy
 * missile struck by such an explosion: it adds score, raises the explosion's combo count, then
 * removes and recycles itself.
 */
package com.calmelia.basedefensefree.Entity;

import com.calmelia.aslengine.Effects.FadeEffect;
import com.calmelia.aslengine.Effects.ResizeGrowFloatEffect;
import com.calmelia.aslengine.Entity.Entity;
import com.calmelia.aslengine.Entity.EnvironmentalEntity;
import com.calmelia.aslengine.Graphics.DrawableNumber;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Physics.CircleCollision;
import com.calmelia.aslengine.Utility.Utility;
import com.calmelia.basedefensefree.Events.EventRecycleObject;
import com.calmelia.basedefensefree.GameInfo;
import com.calmelia.basedefensefree.R;
import com.calmelia.basedefensefree.Spawner.SuperSpawner;

public class MissileEntity extends Entity {
	/**
	 * MyEntityManager.add and remove pick the missile's list from this flag, so set it before the
	 * missile is added and leave it unchanged until the missile is removed.
	 */
	public boolean isEnemy = false;
	public boolean tryBranchOff = true;
	/**
	 * Cleared by reset; it sets a 2.5x score multiplier when the missile is shot down and triggers
	 * explodeNuke in doAction.
	 */
	public boolean isNuke;
	
	public int soundStream = -1;
	
	@Override
	public void update() {
		super.update();
		
		// tryBranchOff is cleared after the first frame inside the band whether or not the split
		// happens, so each enemy missile gets at most one roll; reset() re-arms it for pooled reuse.
		if( isEnemy && tryBranchOff ) {
			// Only try to split once, while inside this height band
			if( position.Y >= ObjectRegistry.contextParameters.halfViewHeightInGame * 0.7f && position.Y < ObjectRegistry.contextParameters.halfViewHeightInGame * 0.82f ) {
				// The new missile is spawned at this missile's position and counted in
				// EnemyMissilesShot like any fired missile.
				if( Utility.getRandomInt(0, 100) <= GameInfo.EnemyMissileSplitPct ) {
					SuperSpawner.enemyMissileSpawner.spawnMissile(position);
					GameInfo.EnemyMissilesShot++;
				}
				tryBranchOff = false;
			}
		}
	}
	
	public void explodeNuke() {
		ObjectRegistry.soundSystem.play( ObjectRegistry.soundLibrary.getSound(R.raw.explosion2),false, 1f, 0.35f);
		GameInfo.flashScreen.activate();
		int i = 0;
		// Every city and every forest entry receives collidedBy with a null attacker and type 0,
		// so the nuke reaches all of them regardless of distance.
		for(i = 0; i < GameInfo.world.cities.length; i++) {
			GameInfo.world.cities[i].collidedBy(null, (byte) 0);
		}
		for(i = 0; i < GameInfo.world.forest.length; i++) {
			GameInfo.world.forest[i].collidedBy(null, (byte) 0);
		}
		ObjectRegistry.vibrationSystem.vibrate(300L);
	}
	
	@Override
	public void doAction() {
		EventRecycleObject event = ObjectRegistry.superPool.get(EventRecycleObject.class);
		event.toRemove = this;
		// The recycle is only queued, and position is still read further down to place the
		// explosion.
		ObjectRegistry.eventManager.add(event);
		if( isEnemy ) {
			if( isNuke ) {
				explodeNuke();
			}
		} else {
			ObjectRegistry.soundSystem.stop(soundStream);
			ExplosionEntity explosion = ObjectRegistry.superPool.get(ExplosionEntity.class);
			explosion.setImage( ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.explosion) );
			explosion.position.setVector(position);
			
			// Full opacity here; the fade effect below later brings it to 0.
			explosion.color.color[3] = 1;
			
			// Both scales start at the same start size and grow to the same end size over
			// PlayerExplosionTime.
			explosion.entityScale.setBaseValue( GameInfo.PlayerExplosionSizeStart.getEffectValue() );
			explosion.imageScale.setBaseValue( GameInfo.PlayerExplosionSizeStart.getEffectValue() );
			explosion.imageScale.reset();
			CircleCollision body = ObjectRegistry.superPool.get(CircleCollision.class);
			// The collision radius is the unscaled half width; the entity scale grown below scales
			// it, so the reach grows with the image.
			body.init(explosion, 0, 0, explosion.getHalfWidth() );
			explosion.collisionManager.addAttackVolume(body);
			explosion.collisionManager.add(body);
			
			ResizeGrowFloatEffect growImageScale = ObjectRegistry.superPool.get(ResizeGrowFloatEffect.class);
			growImageScale.setTimeToFinish( (long)GameInfo.PlayerExplosionTime.getEffectValue() );
			growImageScale.setEndSize(GameInfo.PlayerExplosionSizeEnd.getEffectValue(),explosion.imageScale);
			explosion.addEffect(growImageScale);
			
			ResizeGrowFloatEffect growEntityScale = ObjectRegistry.superPool.get(ResizeGrowFloatEffect.class);
			growEntityScale.setTimeToFinish((long)GameInfo.PlayerExplosionTime.getEffectValue());
			growEntityScale.setEndSize(GameInfo.PlayerExplosionSizeEnd.getEffectValue(),explosion.entityScale);
			explosion.addEffect(growEntityScale);
			
			FadeEffect effect = ObjectRegistry.superPool.get(FadeEffect.class);
			// The fade starts after a PlayerMissileTime delay, lasts 500 ms and ends at opacity 0.
			// removeOnDeactivate is set on it.
			effect.setWaitTime( (long)GameInfo.PlayerMissileTime.getEffectValue() );
			effect.setTimeToFinish(500);
			effect.setEndOpacity(0);
			effect.removeOnDeactivate = true;
			explosion.addEffect(effect);
			ObjectRegistry.soundSystem.play( ObjectRegistry.soundLibrary.getSound(R.raw.explosion1),false);
			// Because it is an ExplosionEntity, the manager files it in the explosions list, which
			// enemy missiles are tested against.
			ObjectRegistry.entityManager.add(explosion);
		}
	}
	
	@Override
	public void reset() {
		super.reset();
		// Re-arms the single split roll for the missile's next use from the pool.
		tryBranchOff = true;
		isNuke = false;
	}
	
	@Override
	public void collidedBy(Entity with, byte type) {
		SuperSpawner.sparkSpawner.novaSparkOnScreen(position, 10);
		if( isEnemy ) {
			float scoreM = 1f;
			// For enemy missiles the cast assumes the attacker is an ExplosionEntity, which holds
			// for the calls MyEntityManager makes from its explosions list.
			ExplosionEntity attack = (ExplosionEntity)with;
			// The combo count rises before scoring. The first kill of an explosion scores 200 x 1,
			// the second 400, and a nuke taken as second kill scores 200 x 2.5 x 2 = 1000.
			attack.missilesDestroyed++;
			GameInfo.CurrentMissileDestroyed++;
			GameInfo.CurrentRepairPoints++;
			
			EnvironmentalEntity explosion = ObjectRegistry.superPool.get(EnvironmentalEntity.class);
			explosion.setImage( ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.explosion) );
			explosion.position.setVector(position.X,position.Y,1);
			explosion.color.setColor(1, 0.1f, 0.1f, 1);
			explosion.imageScale.setBaseValue(0.1f);
			explosion.imageScale.reset();
			ResizeGrowFloatEffect growImageScale = ObjectRegistry.superPool.get(ResizeGrowFloatEffect.class);
			growImageScale.setEndSize(0.1f, explosion.imageScale);
			explosion.addEffect(growImageScale);
			FadeEffect effect = ObjectRegistry.superPool.get(FadeEffect.class);
			effect.setTimeToFinish(1500);
			effect.setEndOpacity(0);
			effect.removeOnDeactivate = true;
			explosion.addEffect(effect);
			ObjectRegistry.entityManager.add(explosion);
			GameInfo.CurrentScore += 200 * (isNuke? 2.5f : scoreM) * attack.missilesDestroyed;
			// TotalScore gains a flat 200 regardless of multiplier or combo.
			GameInfo.TotalScore += 200;
			if( attack.missilesDestroyed > 1 ) {
				// The combo number appears only from an explosion's second kill on.
				ObjectRegistry.entityManager.add( SuperSpawner.numberSpawner.spawn(position.X,position.Y, attack.missilesDestroyed, DrawableNumber.ShowX, false) );
			}
		}

		// Unlike doAction, which queues an event, this path removes the missile from the manager
		// and recycles it at once.
		ObjectRegistry.entityManager.remove(this);
		recycle();
	}
}
