/*
 * Builds a four-part trophy from UI images: city, tree, stand and a "perfect" piece. setupImages
 * sets each part's image, base scale and position, and must run before doAnimation. doAnimation
 * restarts the scales, fades the stand in, grows the other three, plays applause and spawns
 * confetti. update and scheduleForDraw only forward to the four parts, which are not registered
 * with any manager.
 */
package com.calmelia.basedefensefree.Entity;

import com.calmelia.aslengine.Callbacks.GenericCallback;
import com.calmelia.aslengine.Effects.BobbleScaleEffect;
import com.calmelia.aslengine.Effects.FadeEffect;
import com.calmelia.aslengine.Effects.ResizeGrowFloatEffect;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.basedefensefree.R;
import com.calmelia.basedefensefree.Spawner.SuperSpawner;

public class PerfectStampObj extends UIObject {
	private UIObject cities = new UIObject();
	private UIObject trees = new UIObject();
	private UIObject stand = new UIObject();
	private UIObject perfect = new UIObject();
	
	/**
	 * Scales are reset to their base values first, so cities, trees and perfect restart from 0 and
	 * the stand from 0.8 on every replay; cities and trees grow to 0.8 as the stand fades in.
	 */
	public void doAnimation() {
		cities.imageScale.reset();
		trees.imageScale.reset();
		stand.imageScale.reset();
		perfect.imageScale.reset();
		// The stand's opacity goes back to 0 on each replay so its fade-in starts from invisible.
		stand.color.color[3] = 0;
		ObjectRegistry.soundSystem.play( ObjectRegistry.soundLibrary.getSound(R.raw.applause),false );
		
		ResizeGrowFloatEffect growCities = ObjectRegistry.superPool.get(ResizeGrowFloatEffect.class);
		growCities.setEndSize(0.8f, cities.imageScale);
		cities.addEffect(growCities);
		ResizeGrowFloatEffect growTrees = ObjectRegistry.superPool.get(ResizeGrowFloatEffect.class);
		growTrees.setEndSize(0.8f, trees.imageScale);
		trees.addEffect(growTrees);
		FadeEffect fadeStand = ObjectRegistry.superPool.get(FadeEffect.class);
		fadeStand.setEndOpacity(1);
		stand.addEffect(fadeStand);
		
		ResizeGrowFloatEffect grow = ObjectRegistry.superPool.get(ResizeGrowFloatEffect.class);
		grow.setEndSize(0.8f, perfect.imageScale);
		perfect.addEffect(grow);
		// The callback set on the grow effect adds a bobble scale effect to the perfect part.
		grow.setCallback(new GenericCallback() {
			@Override
			public void doCallback() {
				BobbleScaleEffect effect = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
				perfect.addEffect(effect);
			}
		});
		// The confetti goes into the global entity manager, so that manager updates and draws it,
		// not this object.
		SuperSpawner.sparkSpawner.spawnConfetti(perfect.position.X,perfect.position.Y, 30, ObjectRegistry.entityManager);
	}
	
	public void setupImages() {
		cities.setImage( ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.trophy_city) );
		cities.imageScale.setBaseValue(0);

		trees.setImage( ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.trophy_tree) );
		trees.imageScale.setBaseValue(0);
		// The tree is offset from the city along Y by minus 0.4 of the city's scaled half height.
		// The stand is then offset from the tree by 1.2 of the tree's.
		trees.setPosition(cities.position.X, cities.position.Y - cities.getScaledHalfHeight() * 0.4f, 0);
		
		stand.setImage( ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.trophy_stand) );
		stand.imageScale.setBaseValue(0.8f);
		stand.setPosition(trees.position.X, trees.position.Y - trees.getScaledHalfHeight() * 1.2f, 0);
		stand.color.color[3] = 0;
		
		perfect.setImage( ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.trophy_perfect) );
		perfect.imageScale.setBaseValue(0f);
		// The perfect part sits at the city's position and is used as the confetti origin.
		perfect.setPosition(cities.position);
	}
	
	@Override
	public void update() {
		cities.update();
		trees.update();
		stand.update();
		perfect.update();
	}
	@Override
	public void scheduleForDraw() {
		cities.scheduleForDraw();
		trees.scheduleForDraw();
		stand.scheduleForDraw();
		perfect.scheduleForDraw();
	}
}
