/*
 * Runs the per-frame level flow on top of GameInfo's shared state: update advances
 * CurrentGameState, spawns enemy missiles on timers until the night's quota is used, and pauses
 * spawning for a breather after cities are hit. Its if/else chain handles one case per frame,
 * checking game over first, then the breather, then spawning and the end-of-level steps. The world
 * is updated unless Paused and is scheduled for drawing every frame. startLevel must run at the
 * start of each night, as GameInfo.startGame does, to clear the hit counts and breather flags.
 */
package com.calmelia.basedefensefree;

import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Utility.Timer;
import com.calmelia.aslengine.Utility.Utility;
import com.calmelia.aslengine.Utility.Vector3;
import com.calmelia.basedefensefree.Entity.MyEntityManager;
import com.calmelia.basedefensefree.Spawner.SuperSpawner;

public class GameLogic 
{
	/**
	 * Times the breather: startLevel resets it, and update sets it to citiesHitLimit * 500 when a
	 * breather starts.
	 */
	private static Timer wait;
	/**
	 * The breather pauses spawning after cities are hit so the player can recover; it is granted
	 * at most once per level.
	 */
	private static boolean checkGiveBreather = true;
	private static boolean giveBreather = false;
	/**
	 * Number of city hits that triggers a breather; it goes up by 2 each time one starts.
	 */
	private static int citiesHitLimit = 2;
	
	static{
		wait = new Timer(2000);
	}
	
	/**
	 * startLevel zeroes both; if both are still 0 when a night ends, the stamp screen is shown.
	 */
	public static int citiesHit = 0;
	public static int treesHit = 0;
	
	public static void startLevel()
	{
		wait.reset();
		
		citiesHit = 0;
		treesHit = 0;
		
		checkGiveBreather = true;
		giveBreather = false;
		
		citiesHitLimit = 2;
	}
	
	public static void update()
	{		
		if (GameInfo.CurrentGameState != GameInfo.GameState.Paused)
		{
			GameInfo.world.update();	
		}
				
		// Game over takes priority over every other branch: once Play has no city hit points left,
		// endTimer must run out before showGameOver.
		if(GameInfo.CurrentGameState == GameInfo.GameState.Play && GameInfo.CurrentCities == 0)
		{
			GameInfo.endTimer.update();
			if(GameInfo.endTimer.isTimeUp())
			{
				GameInfo.endTimer.reset();
				GameInfo.showGameOver();
				checkGiveBreather = true;
				giveBreather = false;
			}
		}
		else if(checkGiveBreather && citiesHit >= citiesHitLimit
				 && (GameInfo.EnemyMissilesQuota - GameInfo.EnemyMissilesShot > 10))
		{
			//wait a bit
			wait.set(citiesHitLimit * 500);
			// With the starting limit of 2 the wait is 1000 and the limit becomes 4; this only
			// fires with more than 10 shots left, such as quota 20 with 9 shot.
			citiesHitLimit += 2;
			checkGiveBreather = false;
			giveBreather = true;
		}else if (giveBreather)
		{
			// The wait only counts down once no enemy missiles remain on screen.
			if(((MyEntityManager)ObjectRegistry.entityManager).enemyMissiles.getCount() == 0)
			{
				wait.update();
				if(wait.isTimeUp())
				{
					// The limit is at least 4 once a breather has begun, so the flag stays false
					// and spawning resumes with no second breather this night.
					if(citiesHitLimit <= 3) checkGiveBreather = true;
					giveBreather = false;
				}
			}
		}
		else if(GameInfo.EnemyMissilesShot < GameInfo.EnemyMissilesQuota
					&& GameInfo.CurrentGameState == GameInfo.GameState.Play)
		{
			// Both timers must be up, so the first volley waits for the startTimer delay after
			// startGame resets it.
			GameInfo.EnemyMissileTimer.update();
			GameInfo.startTimer.update();
			if(GameInfo.startTimer.isTimeUp() && GameInfo.EnemyMissileTimer.isTimeUp())
			{								
				int toSpawn = 1;
				
				Vector3 pos;
				
				// With MultiShotPct 25, a draw below 25 gives a volley of getRandomInt(2, 3)
				// missiles; any other draw gives one.
				if(GameInfo.EnemyMissileMultiShotPct > Utility.getRandomInt(0,100))
				{
					toSpawn = Utility.getRandomInt(2, 3);
				}
								
				// A volley stops at the level's quota.
				for(int i = 0; i < toSpawn && GameInfo.EnemyMissilesShot < GameInfo.EnemyMissilesQuota; i++)
				{
					GameInfo.EnemyMissileTimer.reset();
					// City-targeted shots fall back to an untargeted spawn, which may be a nuke,
					// once no city has hit points.
					if(GameInfo.EnemyMissileHitCityPct > Utility.getRandomInt(0,100) && (pos = getAvailableCityPos()) != null )
						spawnMissile(pos);
					else
						spawnMissile(null);
				}
			}
		}
		else if(GameInfo.CurrentGameState == GameInfo.GameState.Play 
					&& GameInfo.EnemyMissilesShot >= GameInfo.EnemyMissilesQuota
					&& ((MyEntityManager)ObjectRegistry.entityManager).enemyMissiles.getCount() == 0)
		{
			GameInfo.CurrentGameState = GameInfo.GameState.ShowStamp;
		}
		else if(GameInfo.CurrentGameState == GameInfo.GameState.ShowStamp 
					&& ((MyEntityManager)ObjectRegistry.entityManager).explosions.getCount() == 0
					&& ((MyEntityManager)ObjectRegistry.entityManager).myMissiles.getCount() == 0)
		{
			// The end delay starts only after the player's explosions and missiles have cleared.
			GameInfo.endTimer.update();
			if(GameInfo.endTimer.isTimeUp())
			{
				// A night with no city or tree hits shows the stamp screen; EndLevel then waits
				// for it to close.
				if(treesHit == 0 && citiesHit == 0) GameInfo.stampScreen.activate(); 
				GameInfo.CurrentGameState = GameInfo.GameState.EndLevel;
			}			
		}
		else if (GameInfo.CurrentGameState == GameInfo.GameState.EndLevel)
		{
			if(!GameInfo.stampScreen.isActive())
			{
				GameInfo.showScore();
				checkGiveBreather = false;
			}
		}
		
		// Runs every frame, even while Paused.
		GameInfo.world.scheduleForDraw();	
	}
	
	/**
	 * Launches the rest of the quota at once, counting each shot: with quota 20 and 12 shot, 8
	 * missiles spawn. This path never spawns a nuke.
	 */
	public static void spawnAirStrike()
	{
		Vector3 pos;
		for(int i = GameInfo.EnemyMissilesShot; i < GameInfo.EnemyMissilesQuota; i++)
		{
			GameInfo.EnemyMissilesShot++;
			if(GameInfo.EnemyMissileHitCityPct > Utility.getRandomInt(0,100) && (pos = getAvailableCityPos()) != null)
				SuperSpawner.enemyMissileSpawner.spawnMissileAtTarget(pos);
			else
				SuperSpawner.enemyMissileSpawner.spawnMissile();
		}
	}
	
	/**
	 * The shot is counted before spawning. A null position rolls EnemyNukeSpwnPct for a nuke, with
	 * a warning sound; otherwise it spawns a normal missile.
	 */
	public static void spawnMissile(Vector3 pos)
	{
		GameInfo.EnemyMissilesShot++;
		
		if(pos == null)
		{
			if(GameInfo.EnemyNukeSpwnPct > Utility.getRandomInt(0,100))
			{
				ObjectRegistry.soundSystem.play(
						ObjectRegistry.soundLibrary.getSound(R.raw.warning), false);
				SuperSpawner.enemyMissileSpawner.spawnNuke();
			}
			else
			{
				SuperSpawner.enemyMissileSpawner.spawnMissile();
			}
		}
		else
		{
			SuperSpawner.enemyMissileSpawner.spawnMissileAtTarget(pos);
		}
	}
	
	/**
	 * Returns the position of the first city in array order that has hit points left, or null when
	 * every city is at 0.
	 */
	public static Vector3 getAvailableCityPos(){
		Vector3 position = null;
		for(int i = 0; i < GameInfo.world.cities.length; i++)
		{
			if(GameInfo.world.cities[i].getCurrentHP() > 0)
			{
				position = GameInfo.world.cities[i].position;
				break;
			}
		}
		return position;
	}
}
