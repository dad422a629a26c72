/*
 * Holds the game's shared state as static fields: screens, colors, difficulty and upgrade values,
 * timers, score counters and the current GameState, which GameLogic reads and changes every frame.
 * init must run once before anything else: it builds the world, timers, growable values and
 * screens, then calls resetGame, which needs all of them to exist. Each night begins with
 * startGame, which derives the night's difficulty from NightCount through setupLevel before
 * incrementing it. The show* methods then move the game between screens by setting
 * CurrentGameState, switching which screens are active, sending keep-screen-off to the activity
 * and easing the sky toward dawn, day or dusk.
 */
package com.calmelia.basedefensefree;

import com.calmelia.aslengine.Graphics.PixelColor;
import com.calmelia.aslengine.Graphics.PixelColor4;
import com.calmelia.aslengine.Graphics.PrimativeImage;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Utility.GrowAdditiveFloat;
import com.calmelia.aslengine.Utility.TFixedSizeArray;
import com.calmelia.aslengine.Utility.Timer;
import com.calmelia.basedefensefree.Entity.MyEntityManager;
import com.calmelia.basedefensefree.Screens.FadeWhiteScreen;
import com.calmelia.basedefensefree.Screens.FlashWhiteScreen;
import com.calmelia.basedefensefree.Screens.GameOverScreen;
import com.calmelia.basedefensefree.Screens.HUDScreen;
import com.calmelia.basedefensefree.Screens.HighScoreScreen;
import com.calmelia.basedefensefree.Screens.MenuScreen;
import com.calmelia.basedefensefree.Screens.RateMeScreen;
import com.calmelia.basedefensefree.Screens.RepairScreen;
import com.calmelia.basedefensefree.Screens.ScoreScreen;
import com.calmelia.basedefensefree.Screens.StampScreen;
import com.calmelia.basedefensefree.Screens.TutorialScreen;
import com.calmelia.basedefensefree.Screens.UpgradeScreen;
import com.calmelia.basedefensefree.World.World;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class GameInfo 
{
	/**
	 * Marketplaces a build can target; marketVersion below fixes this build to Android.
	 */
	public static enum MarketVersion
	{
		Android, 
		Amazon, 
		Nook;
	}
	
	public static HUDScreen 		hudScreen;
	public static GameOverScreen	gameOverScreen;
	public static HighScoreScreen	highScoreScreen;
	public static MenuScreen		menuScreen;
	public static ScoreScreen		scoreScreen;
	public static RepairScreen		repairScreen;
	public static UpgradeScreen		upgradeScreen;
	public static FadeWhiteScreen	whiteScreen;
	public static FlashWhiteScreen	flashScreen;
	public static StampScreen		stampScreen;
	public static TutorialScreen	tutorialScreen;
	public static RateMeScreen		rateScreen;

	public static PixelColor whiteColor;
	public static PixelColor blackColor;
	public static PixelColor orangeColor;
	public static PixelColor yellowColor;
	
	public static final float oneToOne = 1.0f;
	
	/**
	 * setupLevel recomputes the quota, speed, interval, multi-shot, split and nuke percentages at
	 * every startGame, so these initializers only matter until then; EnemyMissileHitCityPct is
	 * never reassigned in this class or GameLogic.
	 */
	public static int EnemyMissilesQuota = 15;	
	public static int EnemyMissilesSpeed = 100;
	public static long EnemyMissilesTime = 2600;
	public static Timer EnemyMissileTimer;
	public static int EnemyMissileHitCityPct = 5;
	public static int EnemyMissileMultiShotPct = 80;
	public static int EnemyMissileSplitPct = 5;
	public static int EnemyNukeSpwnPct = 10;
	
	/**
	 * resetGame sets each of these a base value and resets it, so a new game always starts them
	 * from the same numbers.
	 */
	public static GrowAdditiveFloat PlayerExplosionSizeStart;
	public static GrowAdditiveFloat PlayerExplosionSizeEnd;
	public static GrowAdditiveFloat PlayerMissileSpeed;
	public static GrowAdditiveFloat PlayerMissileTime;
	public static GrowAdditiveFloat PlayerExplosionTime;	
	public static Timer PlayerMissileRefreshTimer;	
	/**
	 * The initializer is replaced by 30 in resetGame, which init always runs.
	 */
	public static int PlayerMissileAvailableCount = 20;
	public static long PlayerMissileRefreshTime = 2500;
	
	/**
	 * resetGame sets all four costs to 15 and the city requirements to 6, 8, 9 and 10;
	 * UpgradeMaxLevel is never changed there.
	 */
	public static int UpgradePowerLevel = 0;
	public static int UpgradeRateLevel = 0;
	public static int UpgradeTimeLevel = 0;
	public static int UpgradeSpeedLevel = 0;
	public static int UpgradePowerCost = 0;
	public static int UpgradeRateCost = 0;
	public static int UpgradeTimeCost = 0;
	public static int UpgradeSpeedCost = 0;
	public static int UpgradePowerCityReq = 0;
	public static int UpgradeRateCityReq = 0;
	public static int UpgradeTimeCityReq = 0;
	public static int UpgradeSpeedCityReq = 0;
	public static int UpgradeMaxLevel = 4;
	
	public static World world;
	
	/**
	 * Both are zeroed at each startGame; GameLogic stops spawning once EnemyMissilesShot reaches
	 * EnemyMissilesQuota.
	 */
	public static int EnemyMissilesShot = 0;
	public static int MyMissilesShot = 0;
	
	/**
	 * startTimer holds off the first enemy volley of a night; endTimer delays both game over and
	 * the end-of-level step; both start at 1500 and are reset in startGame.
	 */
	public static Timer startTimer;
	public static Timer endTimer;
	
	/**
	 * Drives GameLogic.update; it only stays Paused until init's call to resetGame sets Menu.
	 */
	public static GameState CurrentGameState = GameState.Paused;
	
	/**
	 * CurrentCities and CurrentForest hold summed hit points rather than counts; startGame and
	 * showRepair recompute CurrentCities, and GameLogic ends the game when it reaches 0.
	 */
	public static int CurrentScore = 0;
	public static int CurrentCities = 0;
	public static int CurrentForest = 0;
	public static int CurrentMissileDestroyed = 0;
	public static int CurrentRepairPoints = 0;
	/**
	 * TotalMissileDestroyed grows in showGameOver and showScore and is not cleared by resetGame,
	 * so it spans games.
	 */
	public static int TotalScore = 0;
	public static int TotalMissileDestroyed = 0;
	
	public static TFixedSizeArray<PrimativeImage> mWhiteNumberTextures;
	public static TFixedSizeArray<PrimativeImage> mWhiteNumberTextures32;
	/**
	 * resetGame sets this to 2, and setupLevel later sets it to 15% of the quota, truncated.
	 */
	public static int RepairCost = 2;
	public static final int BuildingMult = 100;
	public static final int AccuracyMult = 1000;
	public static final int TreeMult = 50;
	
	public static final MarketVersion marketVersion = MarketVersion.Android;
	public static final boolean isShowAds = true;
	
	/**
	 * Nights started since the last reset; setupLevel reads it before startGame increments it.
	 */
	public static int NightCount = 0;
	
	/**
	 * Prepended to every page name sent by trackPageView.
	 */
	public static String trackerPrefix = "Free";
	public static GoogleAnalyticsTracker tracker;
	
	/**
	 * Creation order matters: resetGame, called last, calls world.reset and sets the timers and
	 * GrowAdditiveFloat base values, so each of those must already exist. The two missile timers
	 * take the field values 2500 and 2600 as their first intervals.
	 */
	public static void init()
	{		
		world = new World();
		
		startTimer = new Timer(1500);
		endTimer = new Timer(1500);
		
		menuScreen = new MenuScreen();	
		hudScreen = new HUDScreen();
		repairScreen = new RepairScreen();
		scoreScreen = new ScoreScreen();
		upgradeScreen = new UpgradeScreen();
		whiteScreen = new FadeWhiteScreen();
		flashScreen = new FlashWhiteScreen();
		gameOverScreen = new GameOverScreen();
		highScoreScreen = new HighScoreScreen();
		tutorialScreen = new TutorialScreen();		
		stampScreen = new StampScreen();
		rateScreen = new RateMeScreen();
					
		PlayerExplosionSizeStart = new GrowAdditiveFloat();
		PlayerExplosionSizeEnd = new GrowAdditiveFloat();
		PlayerMissileSpeed = new GrowAdditiveFloat();
		PlayerMissileTime = new GrowAdditiveFloat();
		PlayerExplosionTime = new GrowAdditiveFloat();
		
		PlayerMissileRefreshTimer = new Timer(PlayerMissileRefreshTime);
		EnemyMissileTimer = new Timer(EnemyMissilesTime);
		
		whiteColor = new PixelColor4();	
		blackColor = new PixelColor4();
		orangeColor = new PixelColor4();
		yellowColor = new PixelColor4();
		orangeColor.setColorByte(0xFF, 0xCD, 0xA9, 0xFF );
		yellowColor.setColorByte(0xFE, 0xFF, 0xA9, 0xFF );
		blackColor.setColor(0.0f, 0.0f, 0.0f, 1.0f);
		
		resetGame();	
	}
	
	public enum GameState
	{
		Play,
		Paused,
		EndLevel,
		ShowStamp,
		GameOver,
		StartLevel,
		Score,
		Repair,
		Upgrade,
		Menu;
	}
	
	/**
	 * Asks each of the twelve screens to preload its textures.
	 */
	public static void preloadTextures()
	{
		GameInfo.menuScreen.preloadTextures();
		GameInfo.hudScreen.preloadTextures();
		GameInfo.repairScreen.preloadTextures();
		GameInfo.scoreScreen.preloadTextures();
		GameInfo.upgradeScreen.preloadTextures();
		GameInfo.whiteScreen.preloadTextures();
		GameInfo.flashScreen.preloadTextures();
		GameInfo.gameOverScreen.preloadTextures();	
		GameInfo.highScoreScreen.preloadTextures();
		GameInfo.tutorialScreen.preloadTextures();
		GameInfo.stampScreen.preloadTextures();
		GameInfo.rateScreen.preloadTextures();
	}
	
	/**
	 * Allocates every screen; only menuScreen and rateScreen are marked blocking, each right after
	 * its own allocate.
	 */
	public static void allocate()
	{
		GameInfo.menuScreen.allocate();
		GameInfo.hudScreen.allocate();
		GameInfo.repairScreen.allocate();
		GameInfo.scoreScreen.allocate();
		GameInfo.upgradeScreen.allocate();
		GameInfo.whiteScreen.allocate();
		GameInfo.flashScreen.allocate();
		GameInfo.gameOverScreen.allocate();
		GameInfo.highScoreScreen.allocate();
		GameInfo.tutorialScreen.allocate();
		GameInfo.stampScreen.allocate();
		
		GameInfo.menuScreen.setBlocking(true);
	
		GameInfo.rateScreen.allocate();
		GameInfo.rateScreen.setBlocking(true);
	}
		
	/**
	 * setupLevel runs before NightCount++, so the first night after a reset is tuned with
	 * NightCount 0 (quota 20, speed 30, interval 2600), and NightCount then reads 1.
	 */
	public static void startGame()
	{
		((MissileActivity)ObjectRegistry.gameActivity).keepScreenOn.sendEmptyMessage(0);
		
		// Clears GameLogic's hit counts and breather flags before the new night's values are set.
		GameLogic.startLevel();
		
		setupLevel();
		
		// A world already at Dusk or Night keeps its sky; any other fades to Dusk over 1000 ms.
		if(GameInfo.world.dayCode != World.DayCode.Dusk && GameInfo.world.dayCode != World.DayCode.Night)
			GameInfo.world.setDayCode(World.DayCode.Dusk, 1000);
		
		ObjectRegistry.engineThread.resumeGame();
		
		// From here GameLogic drives the night; its spawning branch runs only in Play.
		CurrentGameState = GameState.StartLevel;
			
		NightCount++;
		EnemyMissilesShot = 0;
		MyMissilesShot = 0;
		CurrentScore = 0;
		CurrentMissileDestroyed = 0;
		
		GameInfo.hudScreen.activate();
		
		// Restarts the volley interval, the pre-volley delay and the end delay for the new night.
		GameInfo.EnemyMissileTimer.reset();
		GameInfo.startTimer.reset();
		GameInfo.endTimer.reset();
		
		// City hit points are summed into CurrentCities before play, so GameLogic's zero check
		// starts from the real total rather than resetGame's 16.
		int temp = 0;
		for(int i = 0; i < GameInfo.world.cities.length; i++)
		{
			temp += GameInfo.world.cities[i].getCurrentHP();
		}
		
		CurrentCities = temp;
		
		temp = 0;
		for(int i = 0; i < GameInfo.world.forest.length; i++)
		{
			temp += GameInfo.world.forest[i].getCurrentHP();
		}
		
		CurrentForest = temp;
	}
	
	/**
	 * Worked example for NightCount 10: speed 80, quota (int)35.0 = 35, multi-shot min(70, 31) =
	 * 31, split min(25, 10) = 10, repair cost (int)5.25 = 5, nuke min(20, (int)10.5) = 10, and
	 * interval 1500.
	 */
	public static void setupLevel()
	{
		EnemyMissilesSpeed = 30 + NightCount * 5;
		
		EnemyMissilesQuota = (int)(20 + NightCount * 1.5f);
		
		EnemyMissileMultiShotPct = Math.min(70, (int)(25 + 0.6f * NightCount));
		
		EnemyMissileSplitPct = Math.min(25, (int)(8 + 0.2f * NightCount));
		
		// Uses the quota computed just above, so it must stay after that line; quota 20 gives a
		// cost of 3.
		RepairCost = (int)(EnemyMissilesQuota * 0.15f);		
		
		EnemyNukeSpwnPct = Math.min(20, (int)(8 + 0.25f * NightCount));
		
		// Interval tiers by NightCount: up to 2 gives 2600, 3 to 14 gives 1500 (two branches with
		// equal values), 15 to 20 gives 1290, and above 20 gives 1130.
		if (NightCount <= 2)
		{
			EnemyMissilesTime = 2600;
			EnemyMissileTimer.set(EnemyMissilesTime);			
		}
		else if (NightCount <= 6)
		{
			EnemyMissilesTime = 1500;
			EnemyMissileTimer.set(EnemyMissilesTime);			
		}
		else if (NightCount <= 14)
		{
			EnemyMissilesTime = 1500;
			EnemyMissileTimer.set(EnemyMissilesTime);			
		}
		else if (NightCount <= 20)
		{
			EnemyMissilesTime = 1290;
			EnemyMissileTimer.set(EnemyMissilesTime);			
		}
		else
		{
			EnemyMissilesTime = 1130;
			EnemyMissileTimer.set(EnemyMissilesTime);				
		}
	}
	
	/**
	 * Returns every run value to a new-game state; init and showMenu both call it.
	 */
	public static void resetGame()
	{
		// Recycling is skipped when no entity manager is registered yet.
		if(ObjectRegistry.entityManager != null)
		{
			((MyEntityManager)ObjectRegistry.entityManager).myMissiles.recycle();
			((MyEntityManager)ObjectRegistry.entityManager).enemyMissiles.recycle();
		}		
		
		NightCount = 0;
		EnemyMissilesShot = 0;
		MyMissilesShot = 0;
		CurrentScore = 0;
		TotalScore = 0;
		CurrentMissileDestroyed = 0;
		
		CurrentGameState = GameState.Menu;
		GameInfo.world.reset();	
		
		// A fixed starting value that stands until startGame sums the real city hit points.
		CurrentCities = 16;
		
		EnemyMissilesSpeed = 100;
		EnemyMissilesTime = 2600;
		EnemyMissileTimer.set(EnemyMissilesTime);
		EnemyMissileTimer.reset();
		EnemyMissileSplitPct = 5;
		// EnemyMissilesQuota and EnemyNukeSpwnPct are left untouched here; setupLevel overwrites
		// them and the other enemy values at the next startGame.
		EnemyMissileMultiShotPct = 2;
		
		PlayerExplosionSizeStart.setBaseValue(0.15f);
		PlayerExplosionSizeEnd.setBaseValue(0.4f);
		PlayerMissileSpeed.setBaseValue(275);
		PlayerMissileTime.setBaseValue(1000);
		PlayerExplosionTime.setBaseValue(1000);
		// The upgrade bonuses go with the upgrade levels reset below.
		PlayerExplosionSizeStart.reset();
		PlayerExplosionSizeEnd.reset();
		PlayerMissileSpeed.reset();
		PlayerMissileTime.reset();
		PlayerExplosionTime.reset();
		
		// Sets the starting missile count and refresh interval, and gives the refresh timer the
		// new interval before restarting it.
		PlayerMissileAvailableCount = 30;
		PlayerMissileRefreshTime = 2500;
		
		PlayerMissileRefreshTimer.set(PlayerMissileRefreshTime);
		PlayerMissileRefreshTimer.reset();
		
		// All four upgrade levels return to 0, with costs and city requirements reset to their
		// starting values below.
		UpgradePowerLevel = 0;
		UpgradeRateLevel = 0;
		UpgradeTimeLevel = 0;
		
		UpgradeSpeedLevel = 0;
		
		UpgradePowerCost = 15;
		UpgradeRateCost = 15;
		UpgradeTimeCost = 15;
		
		UpgradeSpeedCost = 15;
		
		UpgradePowerCityReq = 6;
		UpgradeRateCityReq = 8;
		UpgradeTimeCityReq = 9;
		
		UpgradeSpeedCityReq = 10;
		
		// The repair cost returns to 2 and banked repair points are cleared.
		RepairCost = 2;
		CurrentRepairPoints = 0;
	}
	
	/**
	 * Switches from the menu to the high score screen, with the sky easing to Dusk unless it is
	 * already Dusk or Night.
	 */
	public static void showHighScore()
	{
		((MissileActivity)ObjectRegistry.gameActivity).keepScreenOff.sendEmptyMessage(0);
		
		if(GameInfo.world.dayCode != World.DayCode.Dusk && GameInfo.world.dayCode != World.DayCode.Night)
			GameInfo.world.setDayCode(World.DayCode.Dusk, 1000);

		CurrentGameState = GameState.Menu;
		
		GameInfo.menuScreen.deactivate();
		
		GameInfo.highScoreScreen.activate();
	}
	
	/**
	 * Unlike the other show* methods, this neither deactivates a screen nor sends a keep-screen
	 * message.
	 */
	public static void showUpgrade()
	{
		if(GameInfo.world.dayCode != World.DayCode.Dawn && GameInfo.world.dayCode != World.DayCode.Day)
			GameInfo.world.setDayCode(World.DayCode.Dawn, 1000);

		CurrentGameState = GameState.Upgrade;
		
		GameInfo.upgradeScreen.activate();
	}
	
	/**
	 * The sky eases to Day over timeToChange unless it is already Dawn or Day; resetGame then
	 * wipes the run and sets Menu before the menu screen is activated.
	 */
	public static void showMenu(long timeToChange)
	{
		((MissileActivity)ObjectRegistry.gameActivity).keepScreenOff.sendEmptyMessage(0);
		
		if(GameInfo.world.dayCode != World.DayCode.Dawn && GameInfo.world.dayCode != World.DayCode.Day)
			GameInfo.world.setDayCode(World.DayCode.Day, timeToChange);

		resetGame();
		
		CurrentGameState = GameState.Menu;
		
		GameInfo.menuScreen.activate();
	}
	
	/**
	 * Ends a run with no city hit points left: input pointers are reset and the HUD is swapped for
	 * the game over screen.
	 */
	public static void showGameOver()
	{
		((MissileActivity)ObjectRegistry.gameActivity).keepScreenOff.sendEmptyMessage(0);
		
		CurrentGameState = GameState.GameOver;
		
		ObjectRegistry.inputSystem.resetPointers();
		
		GameInfo.hudScreen.deactivate();
		
		GameInfo.gameOverScreen.activate();		
		
		// A night ends through either this or showScore, and each adds that night's destroyed
		// count once.
		GameInfo.TotalMissileDestroyed += GameInfo.CurrentMissileDestroyed;
	}
	
	/**
	 * Runs at the end of a night that left cities standing: the sky moves toward Dawn, input is
	 * reset and the HUD gives way to the score screen.
	 */
	public static void showScore()
	{
		((MissileActivity)ObjectRegistry.gameActivity).keepScreenOff.sendEmptyMessage(0);
		
		if(GameInfo.world.dayCode != World.DayCode.Dawn && GameInfo.world.dayCode != World.DayCode.Day)
			GameInfo.world.setDayCode(World.DayCode.Dawn, 1000);
		
		CurrentGameState = GameState.Score;
		
		ObjectRegistry.inputSystem.resetPointers();
		
		GameInfo.hudScreen.deactivate();
		
		GameInfo.scoreScreen.activate();
		
		GameInfo.TotalMissileDestroyed += GameInfo.CurrentMissileDestroyed;
	}
	
	/**
	 * Runs after the score screen: city hit points are recounted into CurrentCities and restore is
	 * called on every forest piece before the repair screen is shown.
	 */
	public static void showRepair()
	{
		((MissileActivity)ObjectRegistry.gameActivity).keepScreenOff.sendEmptyMessage(0);
		
		if(GameInfo.world.dayCode != World.DayCode.Dawn && GameInfo.world.dayCode != World.DayCode.Day)
			GameInfo.world.setDayCode(World.DayCode.Dawn, 1000);
		
		int temp = 0;
		for(int i = 0; i < GameInfo.world.cities.length; i++)
		{
			temp += GameInfo.world.cities[i].getCurrentHP();
		}
		
		CurrentCities = temp;
		
		for(int i = 0; i < GameInfo.world.forest.length; i++)
		{
			GameInfo.world.forest[i].restore();
		}	
		
		CurrentGameState = GameState.Repair;
		
		ObjectRegistry.inputSystem.resetPointers();
		
		GameInfo.scoreScreen.deactivate();
		
		GameInfo.repairScreen.activate();		
	}
	
	/**
	 * For example, page "Menu" is sent as "FreeMenu" and dispatched at once rather than left
	 * queued.
	 */
	public static void trackPageView(String page)
	{
		tracker.trackPageView(trackerPrefix + page);
		tracker.dispatch();
	}
}
