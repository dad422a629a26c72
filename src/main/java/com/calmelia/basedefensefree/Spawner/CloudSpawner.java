/*
 * Builds pooled cloud entities with one of two textures picked at random, a random scale from 0.5
 * to 1.5, no collision and a CloudAI action. The public overloads choose a position and add the
 * cloud to the entity manager. The four-argument overload only builds and returns the cloud. The
 * constructor allocates both textures, so ObjectRegistry.libraryPrimative must be ready before a
 * spawner is built.
 */
package com.calmelia.basedefensefree.Spawner;

import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.Graphics.PrimativeImage;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Spawner.Spawner;
import com.calmelia.aslengine.Utility.LinkedListNode;
import com.calmelia.aslengine.Utility.Utility;
import com.calmelia.aslengine.Utility.Vector3;
import com.calmelia.basedefensefree.AI.CloudAI;
import com.calmelia.basedefensefree.Entity.CloudEntity;
import com.calmelia.basedefensefree.Entity.MyEntityManager;
import com.calmelia.basedefensefree.R;
import com.calmelia.basedefensefree.World.World;

public class CloudSpawner extends Spawner {
	/**
	 * Scratch vector reused by spawnCloud() to hold the spawn position.
	 */
	private Vector3 v;
	private PrimativeImage pImage;
	private PrimativeImage pImage2;
	
	public CloudSpawner(){
		v = new Vector3();
		pImage = ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.cloud1);
		pImage2 = ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.cloud2);
	}
	
	/**
	 * With viewHeightInGame 480, yPos is -(240)*0.6 = -144, and the speed set in the builder is
	 * replaced by World.CloudSpeed.
	 */
	public void spawnCloudInBack(){
		float s = Utility.getRandomFloat(0.5f, 1.5f);
		float yPos = -(ObjectRegistry.contextParameters.viewHeightInGame/2)*0.6f;
		float z = 1.0f;
		CloudEntity entity = spawnCloud(0,yPos,z,s);
		entity.velocityX = World.CloudSpeed;
		// The last cloud is read before the new one is added, so the new cloud is never placed
		// behind itself; with an empty list it stays at x 0.
		LinkedListNode<CloudEntity> endNode = ((MyEntityManager)ObjectRegistry.entityManager).cloudList.getEndNode();
		if(endNode != null){
			//place the new cloud just behind the last one
			CloudEntity end = endNode.object;
			entity.toCopy = end;
			// With end at x 100, half widths 50 and 40 and a factor of 0.5, the new cloud sits at
			// 100 + 50 + 20 = 170; the factor stays below 1, so neighbouring clouds overlap.
			entity.position.X = end.position.X + end.getScaledHalfWidth() + entity.getScaledHalfWidth() * Utility.getRandomFloat(0.5f, 0.8f);
		}
		ObjectRegistry.entityManager.add(entity);
	}
	
	public void spawnCloud(){
		float s = Utility.getRandomFloat(0.5f, 1.5f);
	    int rand = Utility.getRandomInt((int)-ObjectRegistry.contextParameters.halfViewWidthInGame, (int)ObjectRegistry.contextParameters.halfViewWidthInGame);
		v.X = rand;
		// Multiplying by 0.0f makes Y zero, so these clouds sit at the vertical center.
		v.Y = -ObjectRegistry.contextParameters.halfViewHeightInGame*0.0f;
		v.Z = 1.0f;
		ObjectRegistry.entityManager.add(spawnCloud(v.X, v.Y, v.Z, s));
	}
	
	public void spawnCloud(float x, float y, float z){
		float s = Utility.getRandomFloat(0.5f, 1.5f);
		ObjectRegistry.entityManager.add(spawnCloud(x, y, z, s));
	}
	
	public void spawnCloud(float x){
		float s = Utility.getRandomFloat(0.5f, 1.5f);
		float yPos = -(ObjectRegistry.contextParameters.viewHeightInGame/2)*0.6f;
		float z = 1.0f;
		ObjectRegistry.entityManager.add(spawnCloud(x, yPos,z,s));
	}
	
	/**
	 * Does not add the cloud to any manager; every caller above does that itself.
	 */
	public CloudEntity spawnCloud(float x, float y, float z, float s){
		CloudEntity cloud = ObjectRegistry.superPool.get(CloudEntity.class);
		DrawableImage img;
		int rand = Utility.getRandomInt(0, 2);
		// A random value of 0 picks the first texture, and any other value picks the second.
		if(rand == 0){
			img = ObjectRegistry.libraryDrawableImage.getRecyclableImage(pImage);
		}
		else{
			img = ObjectRegistry.libraryDrawableImage.getRecyclableImage(pImage2);
		}
		cloud.setImage(img);
		cloud.mIsCollidable = false;
		cloud.frictionX.setBaseValue(0.00f);
		cloud.frictionY.setBaseValue(0.00f);
		cloud.mIsCollidable = false;
		cloud.isInCollisionList = false;
		cloud.velocityX = -8.0f;
		cloud.velocityY = 0.0f;
		cloud.isScreenSpace = false;
		cloud.isInCollisionList = false;
		cloud.position.X = x;
		cloud.position.Y = y;
		cloud.position.Z = z;
		cloud.imageScale.setBaseValue(s);
		// A cloud taken from the pool gets full opacity here whatever alpha it held before.
		cloud.color.color[3] = 1.0f;

		CloudAI ai = ObjectRegistry.superPool.get(CloudAI.class);
		cloud.addAIAction(ai);
		return cloud;
	}

}
