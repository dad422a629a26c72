/*
 * Handles one touch by converting the public point to world coordinates, dropping a target marker
 * there and launching a player missile toward it. The marker is a pooled EnvironmentalEntity that
 * shrinks over one second and fades out over the PlayerMissileTime effect value. The missile is a
 * pooled MissileEntity that starts at (0, -250), is steered by a MoveTowardPosition action, leaves
 * a ShowTrailEffect trail and is rotated to face the target. The caller must set point, in camera
 * coordinates, before evaluate runs; temp is scratch space reused across calls.
 */
package com.calmelia.basedefensefree.Events;

import com.calmelia.aslengine.Effects.FadeEffect;
import com.calmelia.aslengine.Effects.ResizeGrowFloatEffect;
import com.calmelia.aslengine.Entity.EnvironmentalEntity;
import com.calmelia.aslengine.Events.Event;
import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.Graphics.PrimativeQuad;
import com.calmelia.aslengine.Graphics.PrimativeTexture;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Utility.Utility;
import com.calmelia.aslengine.Utility.Vector2;
import com.calmelia.basedefensefree.AI.MoveTowardPosition;
import com.calmelia.basedefensefree.Effects.ShowTrailEffect;
import com.calmelia.basedefensefree.Entity.MissileEntity;
import com.calmelia.basedefensefree.GameInfo;
import com.calmelia.basedefensefree.R;

public class EventPointTouch extends Event
{
	public Vector2 point = new Vector2();
	private Vector2 temp = new Vector2();
	
	@Override
	public void evaluate()
	{
		MissileEntity m;
    	DrawableImage im;
    	EnvironmentalEntity e;
    	FadeEffect fe;
    	ResizeGrowFloatEffect rge;
    	ShowTrailEffect ste;
    	MoveTowardPosition moveAI;
    	
		// Every later use of point reads its X and Y after this call, so the marker, the steering
		// target and the aim all share the converted position.
		ObjectRegistry.camera.getCamToWorld(point);
		
		///////////////////////////////////////////////
		//mark the touched location with a shrinking, fading target
		///////////////////////////////////////////////
		e = ObjectRegistry.superPool.get(EnvironmentalEntity.class);
		im = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.target);
		e.setImage(im);
		e.setPosition(point.X, point.Y, 1f);
		e.imageScale.setBaseValue(0.7f);
		// Alpha is forced to fully opaque so the fade below always starts from 1.
		e.color.color[3] = 1f;
		
		rge = ObjectRegistry.superPool.get(ResizeGrowFloatEffect.class);
		rge.setTimeToFinish(1000);
		// Shrinks the target's scale by 0.5, from 0.7 to 0.2, over one second.
		rge.setEndSize(-0.5f, e.imageScale);
		e.addEffect(rge);
		
		fe = ObjectRegistry.superPool.get(FadeEffect.class);
		fe.setEndOpacity(0f);
		fe.removeOnDeactivate = true;
		// The fade length comes from PlayerMissileTime, truncated to a long, so 1500.7 becomes
		// 1500.
		fe.setTimeToFinish((long)GameInfo.PlayerMissileTime.getEffectValue());
		e.addEffect(fe);
		
		ObjectRegistry.entityManager.add(e);
		
		///////////////////////////////////////////////
		//now create our missile to get to that location
		///////////////////////////////////////////////
		m = ObjectRegistry.superPool.get(MissileEntity.class);
		PrimativeQuad quad = new PrimativeQuad((PrimativeTexture)ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.missile));
		im = ObjectRegistry.libraryDrawableImage.getNewImage(quad);
		
		m.setImage(im);
		m.setPosition(0f, -250f, 0f);
		m.imageScale.setBaseValue(0.5f);
		// The PlayerMissileSpeed effect value becomes maxForce, which also sets the trail length
		// below.
		m.maxForce.setBaseValue(GameInfo.PlayerMissileSpeed.getEffectValue());
		m.isEnemy = false;
		m.color.setColor(0.7f, 0.3f, 0.8f, 1f);
		
		moveAI = ObjectRegistry.superPool.get(MoveTowardPosition.class);		
		moveAI.setTarget(point.X, point.Y, 0f);
		m.addAIAction(moveAI);
		
		ste = ObjectRegistry.superPool.get(ShowTrailEffect.class);
		// Trail time is inversely proportional to speed: maxForce 200 gives 200, 400 gives 100,
		// and 300 gives 133 after truncation.
		ste.setTrailTime((long)(40000f/m.maxForce.getEffectValue()));
		m.addEffect(ste);
		
		//for now we will point the missile to the target.
		temp.setVector(point.X, point.Y);
		// This is the direction from the launch point (0, -250) to the target. A touch at (0, 250)
		// gives (0, 500), which is normalised to (0, 1) before findDegree turns it into the
		// rotation.
		temp.sub(m.position.X, m.position.Y);
		temp.getUnitVector(temp);
		m.rotation = Utility.findDegree(temp);
		
		ObjectRegistry.entityManager.add(m);
		
		m.soundStream = ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.missile_fire), false);
		
		GameInfo.MyMissilesShot++;
	}

	@Override
	public void reset()
	{
		
	}
}
