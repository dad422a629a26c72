package com.calmelia.basedefensefree.Entity;

import com.calmelia.aslengine.Effects.ChangeColorEffect;
import com.calmelia.aslengine.Effects.ResizeGrowFloatEffect;
import com.calmelia.aslengine.Entity.Entity;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.Graphics.PixelColor;
import com.calmelia.aslengine.Graphics.PixelColor4;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Physics.CircleCollision;
import com.calmelia.aslengine.Sound.Sound;
import com.calmelia.basedefensefree.Effects.RegrowTreeEffect;
import com.calmelia.basedefensefree.GameInfo;
import com.calmelia.basedefensefree.GameLogic;
import com.calmelia.basedefensefree.R;
import com.calmelia.basedefensefree.Spawner.SuperSpawner;
import com.calmelia.basedefensefree.World.World;

/**
 * Class representing a tree.
 */
public class TreeEntity extends Entity {
	/**
	 * The trunk object
	 */
	public UIObject trunkObj;
	
	/**
	 * The leaves object
	 */
	public UIObject leavesObj;
	
	/**
	 * Starting Y position
	 */
	public float initialYPos;
	
	/**
	 * Image for the bottom part of the tree
	 */
	DrawableImage trunk;
	
	/**
	 * Image for the top part of the tree
	 */
	DrawableImage leaves;
	
	/**
	 * The number of hits this tree can take
	 */
	private int HP;
	
	/**
	 * Current number of hits left
	 */
	private int workingHP;
	
	
	
	/**
	 * Not set by setDayCode; nothing in this class reads it, so callers own its value.
	 */
	public World.DayCode dayCode;
	
	private PixelColor colorToUse;
	
	private PixelColor day;
	
	private PixelColor dusk;
	
	private PixelColor night;
	
	private Sound sound;
	
	
	/**
	 * Basic constructor. Allocates all the basic objects
	 */
	public TreeEntity() {
		trunkObj = new UIObject();
		leavesObj = new UIObject();
		// Scratch colour rebuilt from night on every hit and dawn fade, so no effect or object
		// shares the night instance.
		colorToUse = new PixelColor4();
		day = new PixelColor4(0.9742f, 0.91300f, 0.9900f, 1.0f);
		dusk = new PixelColor4(0.11320f,0.11320f,0.15200f,1f);
		// Dusk and night are scaled once here; later code copies them and never scales them again.
		dusk.mult(1.70f);
		night = new PixelColor4(0.1132f,0.1132f,0.21875f,1);
		night.mult(1.80f);
		trunkObj.color.setColor(day);
		leavesObj.color.setColor(day);
		sound = ObjectRegistry.soundLibrary.getSound(R.raw.tree);
	}
	
	/**
	 * Only Dawn and Dusk start effects; any other code leaves the colours as they are.
	 */
	public void setDayCode(World.DayCode newCode, long transitionTime) {
		//If we are turning to dawn....
		if (newCode == World.DayCode.Dawn) {
			
			//We need to take into account how many hits are left on the tree
			//If there's only one hit, this will fade to something grey
			if (workingHP == 1) {
				ChangeColorEffect colorFX = ObjectRegistry.superPool.get(ChangeColorEffect.class);
				colorFX.setTimeToFinish(transitionTime);
				
				//Make sure it looks the same as other dawn animations.
				colorToUse.setColor(night);
				// A tree with one hit left fades to night times 1.25 rather than back to day, so
				// the damage stays visible through the day.
				colorToUse.mult(1.25f);
				
				colorFX.setColor(colorToUse);
				this.trunkObj.addEffect(colorFX); //Add it
			} 
			
			//If there are any hits left, or none at all,
			//fade back to normal
			else {
				ChangeColorEffect colorFX = ObjectRegistry.superPool.get(ChangeColorEffect.class);
				colorFX.setTimeToFinish(transitionTime);
				colorFX.setColor(day);
				this.trunkObj.addEffect(colorFX);
			}
			
			ChangeColorEffect colorFX2 = ObjectRegistry.superPool.get(ChangeColorEffect.class);
			// Leaves finish a second after the trunk, so the canopy catches up after the trunk has
			// changed.
			colorFX2.setTimeToFinish(transitionTime + 1000);
			
			colorFX2.setColor(day);
			this.leavesObj.addEffect(colorFX2);
		}
		else if (newCode == World.DayCode.Dusk) {
			ChangeColorEffect colorFX = ObjectRegistry.superPool.get(ChangeColorEffect.class);
			colorFX.setTimeToFinish(transitionTime);
			colorFX.setColor(dusk);
			this.trunkObj.addEffect(colorFX);
			ChangeColorEffect colorFX2 = ObjectRegistry.superPool.get(ChangeColorEffect.class);
			colorFX2.setTimeToFinish(transitionTime);
			colorFX2.setColor(dusk);
			this.leavesObj.addEffect(colorFX2);
		}
	}
	
	/**
	 * Sets the normal images used by this tree
	 * @param bottom Tree bottom image
	 * @param top Tree top image
	 */
	public void setNormalImages(DrawableImage bottom, DrawableImage top) {
		this.trunk = bottom;
		this.leaves = top;
		trunkObj.setImage(trunk);
		leavesObj.setImage(leaves);
	}
	
	/**
	 * Sets the image scale on all the parts of the tree
	 * @param newScale
	 */
	public void setImageScale(float newScale) {
		trunkObj.imageScale.setBaseValue(newScale);
		leavesObj.imageScale.setBaseValue(newScale);
		this.imageScale.setBaseValue(newScale);
		this.entityScale.setBaseValue(newScale);
	}
	
	/**
	 * Adds a collision for missiles
	 */
	public void createCollision() {
		CircleCollision newCollision = ObjectRegistry.superPool.get(CircleCollision.class);
		// Radius is the trunk's half width, so the trunk image must be set before this call or the
		// circle has the wrong size.
		newCollision.init(this, 0, 0, trunkObj.getHalfWidth());
		this.collisionManager.add(newCollision);
	}
	
	/**
	 * Sets the position of the tree and its parts.
	 * @param X
	 * @param Y
	 */
	public void setPosition(float X, float Y) {
		// The entity and both parts share one position; moving only one would split the drawn tree
		// from its collision.
		super.setPosition(X, Y);
		trunkObj.setPosition(X, Y);
		leavesObj.setPosition(X,Y);
	}
	
	/**
	 * Updating the entity
	 */
	public void update() {
		// A tree at zero hits neither updates nor draws, so its effects stay paused until restore.
		if (workingHP > 0) {
			super.update();
			trunkObj.update();
			leavesObj.update();
		}
	}
	
	/**
	 * Scheduling the tree for drawing
	 */
	public void scheduleForDraw() {
		if (workingHP > 0) {
			trunkObj.scheduleForDraw();
			leavesObj.scheduleForDraw();
		}
	}

	/**
	 * Any non-null entity is cast to MissileEntity, so only missiles may collide with trees.
	 */
	@Override
	public void collidedBy(Entity entity, byte collisionType) {
		//Only do anything if we have hits left
		if (workingHP > 0) {
			if (entity != null) {
				ObjectRegistry.entityManager.remove(entity);
				// A nuke explodes and returns before damage is counted here; explodeNuke then
				// costs every tree, this one included, one hit.
				if (((MissileEntity)(entity)).isNuke) {
					((MissileEntity)(entity)).explodeNuke();
					return;
				}
				else SuperSpawner.sparkSpawner.novaSparkOnScreen(entity.position, 10);
			}

			// Each hit also lowers the global forest count and raises trees hit, keeping game
			// totals in step with workingHP.
			GameLogic.treesHit++;
			GameInfo.CurrentForest--;
			workingHP--;
			
			//Changing colour to indicate fewer hits
			colorToUse.setColor(night);
			// Darker than the dusk and dawn tints: night times 0.8 marks a damaged trunk.
			colorToUse.mult(0.8f);
			trunkObj.color.setColor(colorToUse);
			
			//Instant shrink
			leavesObj.imageScale.setAdditionalValue(-leavesObj.imageScale.getBase());

			//Play corresponding sound and vibrate
			ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.explosion2), false);
			ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.tree), false);
			ObjectRegistry.vibrationSystem.vibrate(200);
		}
	}
	
	/**
	 * Regrows the tree and restores its hits
	 */
	public void restore() {
		// Regrow depends on hits left before HP is refilled; at one hit only the leaves grow back,
		// at zero both parts regrow.
		if (workingHP == 1) {
			ResizeGrowFloatEffect leavesOnFX = new ResizeGrowFloatEffect();
			// The scale is first set to zero so the effect grows from nothing up to the base size.
			this.leavesObj.imageScale.setAdditionalValue(-this.leavesObj.imageScale.getBase());
			leavesOnFX.setEndSize(leavesObj.imageScale.getBase(), leavesObj.imageScale);
			leavesOnFX.setTimeToFinish(1000);
			this.leavesObj.addEffect(leavesOnFX);
			ObjectRegistry.soundSystem.play(sound, false);
		}
		else if (workingHP == 0) {
			RegrowTreeEffect leavesOnFX = new RegrowTreeEffect();
			this.leavesObj.imageScale.setAdditionalValue(-this.leavesObj.imageScale.getBase());
			
			leavesOnFX.setTimeToFinish(1000);
			this.leavesObj.addEffect(leavesOnFX);
			
			this.trunkObj.imageScale.setAdditionalValue(-this.trunkObj.imageScale.getBase());
			RegrowTreeEffect trunkFX = new RegrowTreeEffect();
			trunkFX.setTimeToFinish(1000);
			this.trunkObj.addEffect(trunkFX);
			ObjectRegistry.soundSystem.play(sound, false);
		}
		// setHP must run after the branches above, which read the old workingHP.
		this.setHP(HP);
		// Dawn runs after the refill, so workingHP is back to HP and the trunk fades to day unless
		// HP is 1.
		this.setDayCode(World.DayCode.Dawn, 500);
	}
	
	/**
	 * Sets both the maximum and the current hits; calling it mid-game heals the tree in full.
	 */
	public void setHP(int hp) {
		HP = hp;
		workingHP = HP;
	}
	
	public int getCurrentHP() {
		return workingHP;
	}

	
	/**
	 * Unlike restore, this plays no effect or sound and leaves the trunk colour as it is.
	 */
	public void reset() {
		workingHP = HP;
		trunkObj.setImage(this.trunk);
		leavesObj.setImage(this.leaves);
		trunkObj.imageScale.reset();
		leavesObj.imageScale.reset();
	}
}
