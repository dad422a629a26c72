/*
 * Builds the game's backdrop and runs its day and night cycle: sky, stars, sun, moon, grass, four
 * trees, five buildings and an opening row of clouds. The expected order is the constructor, then
 * preload to request textures, then allocate to create the entities and add them to the entity
 * manager, then setDayCode calls, with update called every frame. setDayCode starts colour, fade
 * and movement effects on all of these objects, and the callbacks on its sky effects chain Dawn
 * into Day and Dusk into Night. The static CloudSpeed is shared with the clouds: a transition
 * raises it and update later puts it back, with isDayChange and speed holding that state in
 * between.
 */
package com.calmelia.basedefensefree.World;

import com.calmelia.aslengine.Callbacks.GenericCallback;
import com.calmelia.aslengine.DrawableObject;
import com.calmelia.aslengine.Effects.ChangeColorEffect;
import com.calmelia.aslengine.Effects.FadeEffect;
import com.calmelia.aslengine.Entity.EnvironmentalEntity;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.Graphics.PixelColor;
import com.calmelia.aslengine.Graphics.PixelColor16;
import com.calmelia.aslengine.Graphics.PrimativeQuad;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Utility.BaseObjectLinkedList;
import com.calmelia.aslengine.Utility.LinkedListNode;
import com.calmelia.aslengine.Utility.Timer;
import com.calmelia.aslengine.Utility.Utility;
import com.calmelia.aslengine.Utility.Vector2;
import com.calmelia.basedefensefree.AI.MoveTowardPosition;
import com.calmelia.basedefensefree.Entity.BuildingEntity;
import com.calmelia.basedefensefree.Entity.CloudEntity;
import com.calmelia.basedefensefree.Entity.MyEntityManager;
import com.calmelia.basedefensefree.Entity.TreeEntity;
import com.calmelia.basedefensefree.R;
import com.calmelia.basedefensefree.Spawner.SuperSpawner;

public class World
{
	/**
	 * Wait is the value the constructor sets, and setDayCode has no branch for it, so passing Wait
	 * only records the code.
	 */
	public enum DayCode
	{
		Dawn, Day, Dusk, Night,Wait
	}

	/**
	 * Horizontal velocity given to clouds; negative values move them left. It is static, so every
	 * World shares it. During a transition it is multiplied by 30 (for example -8 becomes -240)
	 * until update restores the saved value.
	 */
	public static float CloudSpeed = -8;

	/**
	 * -1 means no wind stream is recorded. The stop checks test for > 0, so a stream id of 0 is
	 * treated the same as none.
	 */
	public int windSoundStream = -1;
	/**
	 * Set when Dusk or Night starts the looping cricket sound and cleared when Dawn or Day stops
	 * it. The <= 0 guards keep a second loop from starting while one is recorded.
	 */
	public int cricketSoundStream = -1;

	/**
	 * Its length is reset to 500 ms plus the transition time whenever clouds are sped up, and
	 * update only advances it while isDayChange is true.
	 */
	public Timer cloudMoveTime = new Timer(1000);

	/**
	 * Every 10000 ms update either plays a bird sound (during Day) or stops the recorded wind
	 * stream (any other phase).
	 */
	public Timer birdSoundTimer = new Timer(10000);
	
	public BaseObjectLinkedList cloudList = new BaseObjectLinkedList(20);

	/**
	 * Filled by allocate. setDayCode reads these arrays without null checks, so allocate must run
	 * before any setDayCode call. reset does check for null.
	 */
	public BuildingEntity[] cities = new BuildingEntity[5];
	public TreeEntity[] forest = new TreeEntity[4];

	/**
	 * Endpoint colours for the sky gradients. The constructor overwrites day with byte values, so
	 * the float values given for day here are replaced.
	 */
	private PixelColor dawn = new PixelColor16(0.942f, 0.5513f, 0.459f, 1.0f);
	private PixelColor day = new PixelColor16(0.832f, 0.9375f, 0.992f, 1.0f);
	private PixelColor dusk = new PixelColor16(0.99f, 0.539f, 0.402f, 1.0f);
	private PixelColor night = new PixelColor16(0.1132f, 0.1132f, 0.21875f, 1.0f);

	private PixelColor colorToUse = new PixelColor16();

	Timer timer;

	Timer dayTimer;;

	/**
	 * Its 5000 ms period sets how often update may start a wind sound.
	 */
	public Timer windTimer;

	Vector2 temp;

	/**
	 * Current phase. update checks it to decide between bird sounds and stopping the wind.
	 */
	public DayCode dayCode;

	UIObject grass;
	UIObject sky, stars;

	EnvironmentalEntity sun, moon;
	
	/**
	 * CloudSpeed as it was before the transition multiplied it. update writes it back.
	 */
	private float speed;

	/**
	 * True while clouds run at the raised speed. The guard keeps a second transition from
	 * multiplying CloudSpeed again and saving the already raised value as the speed to restore.
	 */
	public boolean isDayChange;

	/**
	 * Leaves dayCode at Wait, so nothing changes colour until setDayCode is called.
	 */
	public World()
	{
		day.setColorByte(176, 217, 255, 255);
		timer = new Timer(1000);
		dayTimer = new Timer(2000);
		windTimer = new Timer(5000);
		temp = new Vector2();
		dayCode = DayCode.Wait;

	}

	/**
	 * Requests the sky, grass, star, cloud, building, tree, sun and moon textures before allocate
	 * builds images from them.
	 */
	public void preload()
	{
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.sky_white);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.grass);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.stars);

		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.cloud1);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.cloud2);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.city1_base_normal);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.city1_glass_normal);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.city1_base_damaged);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.city1_glass_damaged);

		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.city2_base_normal);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.city2_glass_normal);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.city2_base_damaged);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.city2_glass_damaged);

		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.city3_base_normal);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.city3_glass_normal);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.city3_base_damaged);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.city3_glass_damaged);

		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.tree1_trunk);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.tree1_leaves);

		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.tree2_trunk);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.tree2_leaves);
		
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.sun);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.moon);

	}

	/**
	 * Layering uses z -1 for the sky, stars, sun and moon and z 0 for the grass. Trees are placed
	 * on four of the five fifths of the view width, and buildings on five fifths shifted 80 units
	 * left. The cloud row is spawned last.
	 */
	public void allocate()
	{
		sky = new UIObject();
	
		// The sky image is a primitive quad rather than a texture, so its colour alone sets how it
		// looks.
		DrawableImage image = ObjectRegistry.libraryDrawableImage.getNewImage(new PrimativeQuad(null));
		sky.setImage(image);
		sky.setPosition(0, 0, -1);

		// The scale stretches the image to the view width. For example, a view 800 wide and an
		// image 256 wide give 3.125.
		sky.imageScale.setBaseValue(ObjectRegistry.contextParameters.viewWidthInGame / ((float) image.getWidth()));
		sky.color.color[3] = 1;
		sky.color.setColor(day);
		
		ObjectRegistry.entityManager.add(sky);
		

		stars = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.stars));
		stars.setImage(image);

		stars.imageScale.setBaseValue(ObjectRegistry.contextParameters.viewWidthInGame / ((float) image.getWidth()));
		// Stars start fully transparent and only appear when Dusk and Night fade their opacity up.
		stars.color.color[3] = 0;
		// Y = half the view height minus the scaled half height, which puts the top edge of the
		// stars at the top of the view.
		stars.setPosition(0, ObjectRegistry.contextParameters.viewHeightInGame / 2.0f - stars.getScaledHalfHeight(), -1);
		ObjectRegistry.entityManager.add(stars);
		
		

		sun = new EnvironmentalEntity();

		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.sun);

		sun.setImage(image);
		// Half of each half-extent puts the sun a quarter of the view left and a quarter up from
		// centre. Dusk later sends the moon to this same point.
		sun.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame / 2.0f, ObjectRegistry.contextParameters.halfViewHeightInGame / 2.0f, -1);
		sun.imageScale.setBaseValue(.8f);

		ObjectRegistry.entityManager.add(sun);
		
		
		moon = new EnvironmentalEntity();

		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.moon);

		moon.setImage(image);
		// The moon waits at the bottom-right corner until Dusk brings it in.
		moon.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame , -ObjectRegistry.contextParameters.halfViewHeightInGame, -1);
		moon.imageScale.setBaseValue(.8f);

		ObjectRegistry.entityManager.add(moon);
		

		grass = new UIObject();

		image = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.grass));

		grass.setImage(image);
		grass.imageScale.setBaseValue(ObjectRegistry.contextParameters.viewWidthInGame / ((float) image.getWidth()));
		grass.color.color[3] = 1;
		// The centre sits half a scaled half-height above the bottom edge, so a quarter of the
		// grass height hangs below the view.
		grass.setPosition(0, -ObjectRegistry.contextParameters.halfViewHeightInGame+grass.getScaledHalfHeight()*.5f, 0);

		ObjectRegistry.entityManager.add(grass);

		int i = 0;
		// offsetX is the left edge and spacing a fifth of the width. With width 800 the trees land
		// at x = -240, -80, 80 and 240.
		float offsetX = -ObjectRegistry.contextParameters.viewWidthInGame/2.0f;
		float spacing = (ObjectRegistry.contextParameters.viewWidthInGame / 5.0f);
		i = 0;
		forest[i] = new TreeEntity();
		
		
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.tree1_trunk);
		DrawableImage secondImage = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.tree1_leaves);
		
		forest[i].setNormalImages(image, secondImage);
		forest[i].setImageScale(.6f);
		forest[i].setHP(2);
		// The trunk's scaled half height, read after setImageScale, lifts the tree so the bottom
		// of the trunk rests on the bottom of the view.
		forest[i].setPosition(offsetX + spacing, -ObjectRegistry.contextParameters.viewHeightInGame / 2 + forest[i].trunkObj.getScaledHalfHeight());
		forest[i].createCollision();
		ObjectRegistry.entityManager.add(forest[i]);
		

		i++;
		forest[i] = new TreeEntity();
		
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.tree2_trunk);
		secondImage = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.tree2_leaves);
		
		forest[i].setNormalImages(image, secondImage);
		forest[i].setImageScale(.6f);
		forest[i].setHP(2);
		forest[i].setPosition(2 * spacing + offsetX, -ObjectRegistry.contextParameters.viewHeightInGame / 2 + forest[i].trunkObj.getScaledHalfHeight());
		forest[i].createCollision();
		ObjectRegistry.entityManager.add(forest[i]);

		i++;
		forest[i] = new TreeEntity();
		
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.tree1_trunk);
		secondImage = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.tree1_leaves);
		
		forest[i].setNormalImages(image, secondImage);
		forest[i].setImageScale(.6f);
		forest[i].setHP(2);
		forest[i].setPosition(3 * spacing + offsetX, -ObjectRegistry.contextParameters.viewHeightInGame / 2 + forest[i].trunkObj.getScaledHalfHeight());
		forest[i].createCollision();
		ObjectRegistry.entityManager.add(forest[i]);

		i++;
		forest[i] = new TreeEntity();
		
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.tree2_trunk);
		secondImage = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.tree2_leaves);
		
		forest[i].setNormalImages(image, secondImage);
		forest[i].setImageScale(.6f);
		forest[i].setHP(2);
		forest[i].setPosition(4 * spacing + offsetX, -ObjectRegistry.contextParameters.viewHeightInGame / 2 + forest[i].trunkObj.getScaledHalfHeight());
		forest[i].createCollision();
		ObjectRegistry.entityManager.add(forest[i]);

		i = 0;
		// The extra -80 shifts the whole row left. With width 800 the buildings sit at x = -320,
		// -160, 0, 160 and 320.
		offsetX = -ObjectRegistry.contextParameters.viewWidthInGame/2.0f-80;
		spacing = (ObjectRegistry.contextParameters.viewWidthInGame / 5.0f);
		// Buildings come from the shared pool, while trees above are created with new.
		cities[i] = ObjectRegistry.superPool.get(BuildingEntity.class);
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.city3_base_normal);
		secondImage = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.city3_glass_normal);
		cities[i].setNormalImages(image, secondImage);
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.city3_base_damaged);
		secondImage = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.city3_glass_damaged);
		cities[i].setDamageImages(image, secondImage);
		cities[i].setImageScale(.6f);
		cities[i].setPosition(offsetX + spacing, -ObjectRegistry.contextParameters.viewHeightInGame / 2 + cities[i].baseBuilding.getScaledHalfHeight());
		cities[i].createCollision();
		cities[i].setHP(2);
		ObjectRegistry.entityManager.add(cities[i]);
		

		i++;
		cities[i] = ObjectRegistry.superPool.get(BuildingEntity.class);
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.city1_base_normal);
		secondImage = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.city1_glass_normal);
		cities[i].setNormalImages(image, secondImage);
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.city1_base_damaged);
		secondImage = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.city1_glass_damaged);
		cities[i].setDamageImages(image, secondImage);
		cities[i].setImageScale(.6f);
		cities[i].setPosition(2 * spacing + offsetX, -ObjectRegistry.contextParameters.viewHeightInGame / 2 + cities[i].baseBuilding.getScaledHalfHeight());
		cities[i].createCollision();
		// The buildings at index 1 and 3 use the city1 and city2 art and take 3 HP and a
		// damagePosition of 40. The other three take 2 HP.
		cities[i].setHP(3);
		cities[i].damagePosition = 40;
		
		ObjectRegistry.entityManager.add(cities[i]);

		i++;
		cities[i] = ObjectRegistry.superPool.get(BuildingEntity.class);
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.city3_base_normal);
		secondImage = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.city3_glass_normal);
		cities[i].setNormalImages(image, secondImage);
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.city3_base_damaged);
		secondImage = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.city3_glass_damaged);
		cities[i].setDamageImages(image, secondImage);
		cities[i].setImageScale(.6f);
		cities[i].setPosition(3 * spacing + offsetX, -ObjectRegistry.contextParameters.viewHeightInGame / 2 + cities[i].baseBuilding.getScaledHalfHeight());
		cities[i].createCollision();
		cities[i].setHP(2);
		ObjectRegistry.entityManager.add(cities[i]);

		i++;
		cities[i] = ObjectRegistry.superPool.get(BuildingEntity.class);
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.city2_base_normal);
		secondImage = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.city2_glass_normal);
		cities[i].setNormalImages(image, secondImage);
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.city2_base_damaged);
		secondImage = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.city2_glass_damaged);
		cities[i].setDamageImages(image, secondImage);
		cities[i].setImageScale(.6f);
		cities[i].setPosition(4 * spacing + offsetX, -ObjectRegistry.contextParameters.viewHeightInGame / 2 + cities[i].baseBuilding.getScaledHalfHeight());
		cities[i].createCollision();
		cities[i].setHP(3);
		cities[i].damagePosition = 40;
		
		ObjectRegistry.entityManager.add(cities[i]);

		i++;
		cities[i] = ObjectRegistry.superPool.get(BuildingEntity.class);
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.city3_base_normal);
		secondImage = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.city3_glass_normal);
		cities[i].setNormalImages(image, secondImage);
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.city3_base_damaged);
		secondImage = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.city3_glass_damaged);
		cities[i].setDamageImages(image, secondImage);
		cities[i].setImageScale(.6f);
		cities[i].setPosition(5 * spacing + offsetX, -ObjectRegistry.contextParameters.viewHeightInGame / 2 + cities[i].baseBuilding.getScaledHalfHeight());
		cities[i].createCollision();
		cities[i].setHP(2);
		ObjectRegistry.entityManager.add(cities[i]);

		// Clouds use a quarter-width spacing but keep the buildings' offsetX. Six are spawned, so
		// with width 800 they start at x = -480, -280, -80, 120, 320 and 520, running past both
		// edges.
		int numClouds = 4;
		spacing = ObjectRegistry.contextParameters.viewWidthInGame / (float) (numClouds);
		for (i = 0; i < numClouds +2; i++)
		{
			SuperSpawner.cloudSpawner.spawnCloud(offsetX+spacing*i);
		}

	}

	/**
	 * Starts a transition to dayCode lasting transitionTime milliseconds. When the sky change ends,
	 * Dawn chains into a 1000 ms Day transition and Dusk into a 10000 ms Night transition. Day and
	 * Night end the chain.
	 */
	public void setDayCode(DayCode dayCode, long transitionTime)
	{
		this.dayCode = dayCode;
		if (dayCode == DayCode.Dawn)
		{

			// Entries 0 and 1 take the dawn tint and entries 2 and 3 the day tint, so the sky
			// effect fades toward a two-tone blend.
			colorToUse.setColor(0, dawn.color[0], dawn.color[1], dawn.color[2], dawn.color[3]);
			colorToUse.setColor(1, dawn.color[0], dawn.color[1], dawn.color[2], dawn.color[3]);
			colorToUse.setColor(2, day.color[0], day.color[1], day.color[2], day.color[3]);
			colorToUse.setColor(3, day.color[0], day.color[1], day.color[2], day.color[3]);

			ChangeColorEffect effect = ObjectRegistry.superPool.get(ChangeColorEffect.class);
			effect.setTimeToFinish(transitionTime);
			effect.setColor(colorToUse);
			// When this sky change ends, the chain continues into Day.
			effect.setCallback(new GenericCallback(){

				@Override
				public void doCallback()
				{
					setDayCode(DayCode.Day, 1000);
				}});
			// Dawn and Day recycle the sky's effect manager before adding their effect. Dusk and
			// Night add theirs without doing so.
			sky.mEffectManager.recycle();
			sky.addEffect(effect);

			// From here, colorToUse is plain white, which the grass and clouds fade back toward.
			colorToUse.setColor(1.0f, 1.0f, 1.0f, 1.0f);

			ChangeColorEffect effect1 = new ChangeColorEffect();
			effect1.setTimeToFinish(1000 + transitionTime);
			effect1.setColor(colorToUse);
			grass.addEffect(effect1);

			FadeEffect fade = new FadeEffect();
			fade.setTimeToFinish(transitionTime);
			fade.setEndOpacity(0);
			stars.addEffect(fade);
			int i = 0;
			for (i = 0; i < cities.length; i++)
			{
				// Buildings and trees get 1000 ms more than the sky.
				cities[i].setDayCode(DayCode.Dawn, 1000 + transitionTime);
			}
			for (i = 0; i < forest.length; i++)
			{
				forest[i].setDayCode(DayCode.Dawn, 1000 + transitionTime);
			}
			// The walk uses the entity manager's cloud list, so the cast needs entityManager to be
			// a MyEntityManager. The walker advances before the entity is used, and null slots are
			// skipped.
			LinkedListNode walker = ((MyEntityManager)ObjectRegistry.entityManager).cloudList.getRoot();
			DrawableObject entity;
			ChangeColorEffect effect2;
			while(walker!= null)
			{
				entity = (DrawableObject) walker.object;
				walker = walker.Next;
				if(entity != null)
				{
					effect2 = new ChangeColorEffect();
					effect2.setTimeToFinish(transitionTime);
					effect2.setColor(colorToUse);
					entity.addEffect(effect2);
				}
			}
			if (cricketSoundStream > 0)
			{
				ObjectRegistry.soundSystem.stop(cricketSoundStream);
				cricketSoundStream = -1;
			}
		}
		else if (dayCode == DayCode.Day)
		{
			ChangeColorEffect effect = ObjectRegistry.superPool.get(ChangeColorEffect.class);
			effect.setTimeToFinish(transitionTime);
			colorToUse.setColor(day);
			// The Day sky is the day colour dimmed to 90 percent.
			colorToUse.mult(.9f);
			effect.setColor(colorToUse);
			sky.mEffectManager.recycle();
			sky.addEffect(effect);

			
			colorToUse.setColor(1.0f, 1.0f, 1.0f, 1.0f);

			ChangeColorEffect effect1 = new ChangeColorEffect();
			effect1.setTimeToFinish(500 + transitionTime);
			effect1.setColor(colorToUse);
			grass.addEffect(effect1);
			
			FadeEffect fade = new FadeEffect();
			fade.setTimeToFinish(transitionTime);
			fade.setEndOpacity(0);
			stars.addEffect(fade);
			
			MoveTowardPosition move = new MoveTowardPosition();
			move.setTarget(-ObjectRegistry.contextParameters.halfViewWidthInGame/3.0f, ObjectRegistry.contextParameters.halfViewHeightInGame/2.0f, 1);
			// The sun is placed up and left, beyond the view, then steered with max force 400
			// toward a third of the half-width left and half the half-height up.
			sun.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame*2.0f, ObjectRegistry.contextParameters.halfViewHeightInGame*2.0f, -1);
			sun.maxForce.setBaseValue(400);
			sun.addAIAction(move);
			
			
			// If the moon is already left of and above that sun target (allowing for its half
			// width), it snaps back to the bottom-right corner. Otherwise it is steered there.
			if(moon.position.X < -ObjectRegistry.contextParameters.halfViewWidthInGame/3.0f -moon.getScaledHalfWidth() && moon.position.Y > ObjectRegistry.contextParameters.halfViewHeightInGame/2.0f + moon.getScaledHalfWidth())
			{
				
				moon.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame , -ObjectRegistry.contextParameters.halfViewHeightInGame, -1);
			}else
			{
				
				move = new MoveTowardPosition();
				move.setTarget(ObjectRegistry.contextParameters.halfViewWidthInGame, -ObjectRegistry.contextParameters.halfViewHeightInGame, -1);
				moon.maxForce.setBaseValue(400);
				moon.addAIAction(move);
			}
			
			
			int i = 0;
			for (i = 0; i < cities.length; i++)
			{

				// Cities and trees again get 1000 ms longer than the sky.
				cities[i].setDayCode(DayCode.Dawn, 1000 + transitionTime);
			}
			for (i = 0; i < forest.length; i++)
			{

				forest[i].setDayCode(DayCode.Dawn, 1000 + transitionTime);
			}
			if(!isDayChange)
			{
				// The clouds stay fast for 500 ms longer than the sky transition.
				cloudMoveTime.set(500 + transitionTime);
				cloudMoveTime.reset();
				// speed clouds up until the transition is over, update() restores the old speed
				speed = CloudSpeed;
				CloudSpeed *= 30;
				
				isDayChange = true;
			}
			
			colorToUse.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			LinkedListNode walker = ((MyEntityManager)ObjectRegistry.entityManager).cloudList.getRoot();
			CloudEntity entity;
			ChangeColorEffect effect2;
			while(walker!= null)
			{
				entity = (CloudEntity) walker.object;
				walker = walker.Next;
				if(entity != null)
				{
					// Each existing cloud takes the raised speed at once, and its tint fades to
					// white.
					entity.velocityX = CloudSpeed;
					effect2 = new ChangeColorEffect();
					effect2.setTimeToFinish(transitionTime);
					effect2.setColor(colorToUse);
					entity.addEffect(effect2);
				}
			}
			if (cricketSoundStream > 0)
			{
				ObjectRegistry.soundSystem.stop(cricketSoundStream);
				cricketSoundStream = -1;
			}
		}
		else if (dayCode == DayCode.Dusk)
		{

			// Dusk blends dusk on entries 0 and 1 with night on entries 2 and 3, brightened by a
			// factor of 1.3.
			colorToUse.setColor(0, dusk.color[0], dusk.color[1], dusk.color[2], dusk.color[3]);
			colorToUse.setColor(1, dusk.color[0], dusk.color[1], dusk.color[2], dusk.color[3]);
			colorToUse.setColor(2, night.color[0], night.color[1], night.color[2], night.color[3]);
			colorToUse.setColor(3, night.color[0], night.color[1], night.color[2], night.color[3]);
			colorToUse.mult(1.3f);
			ChangeColorEffect effect = new ChangeColorEffect();
			effect.setTimeToFinish(transitionTime);
			effect.setColor(colorToUse);
			// When this sky change ends, Night follows with a fixed 10000 ms transition.
			effect.setCallback(new GenericCallback(){

				@Override
				public void doCallback()
				{
					setDayCode(DayCode.Night, 10000);
				}});
			sky.addEffect(effect);
			
			if (!isDayChange)
			{
				cloudMoveTime.set(500 + transitionTime);
				cloudMoveTime.reset();
				// speed clouds up until the transition is over, update() restores the old speed
				speed = CloudSpeed;
				CloudSpeed *= 30;

				isDayChange = true;
			}
		

			// colorToUse still holds the brightened dusk blend here, so the clouds fade to the
			// same blend as the sky.
			LinkedListNode walker = ((MyEntityManager) ObjectRegistry.entityManager).cloudList.getRoot();
			CloudEntity entity;
			ChangeColorEffect effect2;
			while (walker != null)
			{
				entity = (CloudEntity) walker.object;
				walker = walker.Next;
				if (entity != null)
				{
					entity.velocityX = CloudSpeed;
					effect2 = new ChangeColorEffect();
					effect2.setTimeToFinish(transitionTime);
					effect2.setColor(colorToUse);
					entity.addEffect(effect2);
				}
			}
			
			
			colorToUse.setColor(night);
			colorToUse.mult(2f);
			
			MoveTowardPosition move = new MoveTowardPosition();
			// The moon is placed beyond the top-left corner and steered to the sun's starting
			// point from allocate.
			moon.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame*2.0f, ObjectRegistry.contextParameters.halfViewHeightInGame*2.0f, -1);
			move.setTarget(-ObjectRegistry.contextParameters.halfViewWidthInGame/2.0f, ObjectRegistry.contextParameters.halfViewHeightInGame/2.0f, -1);
			moon.maxForce.setBaseValue(400);
			moon.addAIAction(move);

			

			// The sun uses the same test the moon uses in Day. If it has already gone past, it
			// snaps to the bottom-right corner. Otherwise it is steered toward a point one full
			// view width right and one view height down.
			if(sun.position.X < -ObjectRegistry.contextParameters.halfViewWidthInGame/3.0f - sun.getScaledHalfWidth() && sun.position.Y > ObjectRegistry.contextParameters.halfViewHeightInGame/2.0f + sun.getScaledHalfWidth())
			{
			
				sun.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame, -ObjectRegistry.contextParameters.halfViewHeightInGame, -1);
			}
			else
			{
				move = new MoveTowardPosition();
				move.setTarget(ObjectRegistry.contextParameters.viewWidthInGame, -ObjectRegistry.contextParameters.viewHeightInGame, 1);
				sun.maxForce.setBaseValue(400);
				sun.addAIAction(move);
			}
			
			int i = 0;
			for (i = 0; i < cities.length; i++)
			{
				// Unlike Dawn and Day, cities and trees share the sky's transition time here.
				cities[i].setDayCode(DayCode.Dusk, (transitionTime));
			}
			for (i = 0; i < forest.length; i++)
			{
				forest[i].setDayCode(DayCode.Dusk, (transitionTime));
			}
			
			// The grass fades to the plain night colour.
			colorToUse.setColor(night);
			ChangeColorEffect effect1 = new ChangeColorEffect();
			effect1.setTimeToFinish(transitionTime);
			effect1.setColor(colorToUse);
			grass.addEffect(effect1);
			
			// Stars reach a quarter opacity after a fixed 500 ms, whatever transitionTime is.
			FadeEffect fade = new FadeEffect();
			fade.setTimeToFinish(500);
			fade.setEndOpacity(1/4f);
			stars.addEffect(fade);
			if( cricketSoundStream <= 0)
			{
				// The crickets loop at volume 0.8, and the stream id is kept so Dawn or Day can
				// stop it.
				cricketSoundStream = ObjectRegistry.soundSystem.play( ObjectRegistry.soundLibrary.getSound(R.raw.crickets),.8f, true);
			}
		}
		else if(dayCode == DayCode.Night)
		{
			// Night darkens entries 2 and 3 to a 0.1 grey and sets entries 0 and 1 to night, all
			// scaled by 1.7 (0.1 grows to 0.17).
			colorToUse.setColor(2, .1f, .1f, .1f, 1);
			colorToUse.setColor(3, .1f, .1f, .1f, 1);
			colorToUse.setColor(0, night.color[0], night.color[1], night.color[2], night.color[3]);
			colorToUse.setColor(1, night.color[0], night.color[1], night.color[2], night.color[3]);
			colorToUse.mult(1.7f);
			ChangeColorEffect effect;
			effect = ObjectRegistry.superPool.get(ChangeColorEffect.class);
			effect.setTimeToFinish(transitionTime);
			effect.setColor(colorToUse);
			sky.addEffect(effect);
			// The clouds receive the same night blend as the sky, with their effects taken from
			// the pool.
			LinkedListNode walker = ((MyEntityManager)ObjectRegistry.entityManager).cloudList.getRoot();
			DrawableObject entity;
			ChangeColorEffect effect1;
			while(walker!= null)
			{
				entity = (DrawableObject) walker.object;
				walker = walker.Next;
				if(entity != null)
				{
				
					effect1 = ObjectRegistry.superPool.get(ChangeColorEffect.class);
					effect1.setTimeToFinish(transitionTime);
					effect1.setColor(colorToUse);
					entity.addEffect(effect1);
				}
			}
			

			
			FadeEffect fade = new FadeEffect();
			fade.setTimeToFinish(transitionTime);
			// Stars brighten further, to 0.7 opacity, over the full transition.
			fade.setEndOpacity(7/10f);
			stars.addEffect(fade);
			if( cricketSoundStream <= 0)
			{
				cricketSoundStream = ObjectRegistry.soundSystem.play( ObjectRegistry.soundLibrary.getSound(R.raw.crickets), true);
			}
		
		}

	}

	/**
	 * Delegates to each building and tree. The null checks let this run before allocate has filled
	 * the arrays.
	 */
	public void reset()
	{
		int i = 0;
		for (i = 0; i < cities.length; i++)
		{
			if (cities[i] != null)
				cities[i].reset();
		}
		for (i = 0; i < forest.length; i++)
		{
			if (forest[i] != null)
				forest[i].reset();
		}
	}

	/**
	 * Called every frame. It first ends a cloud speed-up once its timer expires, then handles the
	 * wind and bird sound timers.
	 */
	public void update()
	{

		if (isDayChange)
		{
			cloudMoveTime.update();
			if (cloudMoveTime.isTimeUp())
			{
				// Restoring CloudSpeed alone would not change clouds already moving, so each
				// cloud's velocity is rewritten as well. Clearing isDayChange lets the next
				// transition save the speed and raise it again.
				CloudSpeed = speed;
				isDayChange = false;
				
				LinkedListNode walker = ((MyEntityManager)ObjectRegistry.entityManager).cloudList.getRoot();
				CloudEntity entity;
				while(walker!= null)
				{
					entity = (CloudEntity) walker.object;
					walker = walker.Next;
					if(entity != null)
					{
						entity.velocityX = CloudSpeed;
					}
				}
			}
		}

		
		// Both sound timers advance every frame, whatever the phase.
		birdSoundTimer.update();
		windTimer.update();
		if (windTimer.isTimeUp())
		{
			// The wind timer restarts on each expiry, and a random draw from getRandomInt(0, 2)
			// below 1 starts a one-shot wind sound whose id is saved.
			windTimer.reset();
			if (Utility.getRandomInt(0, 2) < 1)
			{
				windSoundStream = ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.wind), false);
			}

		}
		if (birdSoundTimer.isTimeUp())
		{
			birdSoundTimer.reset();
			// During Day, a draw of 0 picks birds1 and any other draw picks birds2. In any other
			// phase this tick stops the last recorded wind stream.
			if (dayCode == DayCode.Day)
			{
				int soundRandom = Utility.getRandomInt(0, 2);

				if (soundRandom == 0)
				{
					ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.birds1), false);
				}
				else
				{
					ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.birds2), false);
				}

			}
			else
			{
				if(windSoundStream >0)
				{
					ObjectRegistry.soundSystem.stop(windSoundStream);
					windSoundStream = -1;
				}
				
			}
		}
	}

	public void scheduleForDraw()
	{

	}
}
