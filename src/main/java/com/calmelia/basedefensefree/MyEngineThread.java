/*
 * Connects the game to the engine's lifecycle by overriding the EngineThread hooks. The
 * constructor creates two 17-slot texture arrays on GameInfo and then calls GameInfo.init. preload
 * registers pooled classes with ObjectRegistry.superPool, requests textures and sounds, and sets
 * up SuperSpawner. allocate fills both arrays with the ui_white textures in a fixed slot order
 * before GameInfo.allocate runs. update forwards to GameLogic, and pauseGame/resumeGame pause or
 * resume the sound system and switch GameInfo.CurrentGameState; the class has no fields, so all
 * shared state sits in GameInfo and ObjectRegistry.
 */
package com.calmelia.basedefensefree;

import com.calmelia.aslengine.Effects.BobbleScaleEffect;
import com.calmelia.aslengine.Effects.ChangeColorEffect;
import com.calmelia.aslengine.Effects.ChangeJustColorEffect;
import com.calmelia.aslengine.Effects.FadeEffect;
import com.calmelia.aslengine.Effects.ResizeGrowFloatEffect;
import com.calmelia.aslengine.EngineThread;
import com.calmelia.aslengine.Entity.EnvironmentalEntity;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Graphics.DrawableNumber;
import com.calmelia.aslengine.Graphics.PrimativeImage;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Physics.CircleCollision;
import com.calmelia.aslengine.Utility.TFixedSizeArray;
import com.calmelia.basedefensefree.AI.CloudAI;
import com.calmelia.basedefensefree.AI.MoveInLineAction;
import com.calmelia.basedefensefree.AI.MoveTowardPosition;
import com.calmelia.basedefensefree.Effects.ShowTrailEffect;
import com.calmelia.basedefensefree.Entity.BuildingEntity;
import com.calmelia.basedefensefree.Entity.CloudEntity;
import com.calmelia.basedefensefree.Entity.ExplosionEntity;
import com.calmelia.basedefensefree.Entity.MissileEntity;
import com.calmelia.basedefensefree.Events.EventPointTouch;
import com.calmelia.basedefensefree.Events.EventReachedDestination;
import com.calmelia.basedefensefree.Events.EventRecycleObject;
import com.calmelia.basedefensefree.Spawner.SuperSpawner;

/**
 * Has no instance fields; each override reads or writes only static state on GameInfo, GameLogic,
 * ObjectRegistry and SuperSpawner, or calls the base class.
 */
public class MyEngineThread extends EngineThread {
    /**
     * The constructor runs before the engine calls any hook, so both arrays already exist when
     * allocate() adds to them.
     */
    public MyEngineThread() {
        // Create dynamic resources

        GameInfo.mWhiteNumberTextures = new TFixedSizeArray<PrimativeImage>(17);
        // The second array holds the _32 variants and has the same capacity of 17, matching the 17
        // adds per array in allocate().
        GameInfo.mWhiteNumberTextures32 = new TFixedSizeArray<PrimativeImage>(17);

        // Called after both arrays are assigned, so GameInfo.init sees non-null arrays, though
        // they are still empty at this point.
        GameInfo.init();
    }

    /**
     * Fills registries only: every superPool registration uses the same "Game" key, and each
     * texture and sound is requested by its R id without keeping the result.
     */
    @Override
    public void preload() {
        // Load data for the world
        GameInfo.world.preload();

        // add all objects to the registry
        ObjectRegistry.superPool.allocate("Game", UIObject.class);
        // One allocate call per class; the list spans UI and environmental entities, missiles,
        // explosions, buildings and clouds, AI actions, effects, events, collision and drawable
        // numbers.
        ObjectRegistry.superPool.allocate("Game", EnvironmentalEntity.class);
        ObjectRegistry.superPool.allocate("Game", MissileEntity.class);
        ObjectRegistry.superPool.allocate("Game", ExplosionEntity.class);

        // MoveTowardPosition and MoveInLineAction (registered further down) are the two movement
        // actions pooled under "Game".
        ObjectRegistry.superPool.allocate("Game", MoveTowardPosition.class);

        ObjectRegistry.superPool.allocate("Game", ShowTrailEffect.class);
        ObjectRegistry.superPool.allocate("Game", FadeEffect.class);

        ObjectRegistry.superPool.allocate("Game", ResizeGrowFloatEffect.class);

        // The three event types are registered next to the entities and effects that exist in the
        // same group.
        ObjectRegistry.superPool.allocate("Game", EventReachedDestination.class);
        ObjectRegistry.superPool.allocate("Game", EventRecycleObject.class);
        ObjectRegistry.superPool.allocate("Game", EventPointTouch.class);

        ObjectRegistry.superPool.allocate("Game", CircleCollision.class);

        ObjectRegistry.superPool.allocate("Game", BuildingEntity.class);

        ObjectRegistry.superPool.allocate("Game", DrawableNumber.class);

        ObjectRegistry.superPool.allocate("Game", MoveInLineAction.class);
        ObjectRegistry.superPool.allocate("Game", CloudEntity.class);
        ObjectRegistry.superPool.allocate("Game", CloudAI.class);

        ObjectRegistry.superPool.allocate("Game", BobbleScaleEffect.class);

        ObjectRegistry.superPool.allocate("Game", ChangeJustColorEffect.class);

        ObjectRegistry.superPool.allocate("Game", ChangeColorEffect.class);

        // Preload the textures

        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.missile);
        // Game-object textures first; the ui_white sets follow in the same order allocate() later
        // uses to fill the number arrays.
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.missile_nuke);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.explosion);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.target);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.flame);

        // Normal-size ui_white textures: the ten digits, then plus, minus, comma, x, pct and
        // equal, which is 16 distinct ids.
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_0);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_1);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_2);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_3);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_4);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_5);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_6);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_7);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_8);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_9);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_plus);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_minus);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_comma);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_x);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_pct);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_equal);

        // The _32 set mirrors the normal set one-for-one, in the same order.
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_0_32);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_1_32);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_2_32);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_3_32);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_4_32);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_5_32);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_6_32);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_7_32);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_8_32);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_9_32);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_plus_32);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_minus_32);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_comma_32);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_x_32);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_pct_32);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.ui_white_equal_32);

        // Preload the sounds

        ObjectRegistry.soundLibrary.getSound(R.raw.tree);
        // getSound is called only for its loading side effect; the returned sound is discarded
        // here.
        ObjectRegistry.soundLibrary.getSound(R.raw.click);
        ObjectRegistry.soundLibrary.getSound(R.raw.birds1);
        ObjectRegistry.soundLibrary.getSound(R.raw.birds2);

        ObjectRegistry.soundLibrary.getSound(R.raw.wind);

        ObjectRegistry.soundLibrary.getSound(R.raw.missile_empty);
        ObjectRegistry.soundLibrary.getSound(R.raw.missile_fire);

        ObjectRegistry.soundLibrary.getSound(R.raw.explosion1);
        ObjectRegistry.soundLibrary.getSound(R.raw.explosion2);
        ObjectRegistry.soundLibrary.getSound(R.raw.building);
        ObjectRegistry.soundLibrary.getSound(R.raw.crickets);

        ObjectRegistry.soundLibrary.getSound(R.raw.gunpump);
        ObjectRegistry.soundLibrary.getSound(R.raw.warning);

        ObjectRegistry.soundLibrary.getSound(R.raw.score);
        ObjectRegistry.soundLibrary.getSound(R.raw.score2);

        ObjectRegistry.soundLibrary.getSound(R.raw.applause);

        ObjectRegistry.soundLibrary.getSound(R.raw.woosh);

        // Initialize any super spawners
        SuperSpawner.allocate();

        // Runs after the pools, textures, sounds and spawners above have been set up.
        GameInfo.preloadTextures();
    }

    /**
     * Unlike preload(), this keeps the images returned by allocateTexture by storing them in the
     * GameInfo arrays, so slot positions matter to any code that indexes them.
     */
    @Override
    public void allocate() {
        // Allocate memory for the world
        GameInfo.world.allocate();

        // Cache some textures

        GameInfo.mWhiteNumberTextures.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_0));
        // Add order fixes the slot index: digit n lands at slot n, so ui_white_0 is slot 0 and
        // ui_white_9 is slot 9.
        GameInfo.mWhiteNumberTextures.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_1));
        GameInfo.mWhiteNumberTextures.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_2));
        GameInfo.mWhiteNumberTextures.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_3));
        GameInfo.mWhiteNumberTextures.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_4));
        GameInfo.mWhiteNumberTextures.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_5));
        GameInfo.mWhiteNumberTextures.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_6));
        GameInfo.mWhiteNumberTextures.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_7));
        GameInfo.mWhiteNumberTextures.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_8));
        GameInfo.mWhiteNumberTextures.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_9));
        // After the digits: plus is slot 10, minus 11, comma 12, x 13.
        GameInfo.mWhiteNumberTextures.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_plus));
        GameInfo.mWhiteNumberTextures.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_minus));
        GameInfo.mWhiteNumberTextures.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_comma));
        GameInfo.mWhiteNumberTextures.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_x));
        // ui_white_pct is added here as slot 14.
        GameInfo.mWhiteNumberTextures.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_pct));
        // ui_white_pct is added a second time, filling slot 15, so equal becomes slot 16; 10
        // digits plus 7 more adds gives 17, exactly the capacity set in the constructor.
        GameInfo.mWhiteNumberTextures.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_pct));
        GameInfo.mWhiteNumberTextures.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_equal));

        // The _32 array is filled in the identical order, including the doubled ui_white_pct_32,
        // so a given slot index selects the same glyph in both arrays.
        GameInfo.mWhiteNumberTextures32.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_0_32));
        GameInfo.mWhiteNumberTextures32.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_1_32));
        GameInfo.mWhiteNumberTextures32.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_2_32));
        GameInfo.mWhiteNumberTextures32.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_3_32));
        GameInfo.mWhiteNumberTextures32.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_4_32));
        GameInfo.mWhiteNumberTextures32.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_5_32));
        GameInfo.mWhiteNumberTextures32.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_6_32));
        GameInfo.mWhiteNumberTextures32.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_7_32));
        GameInfo.mWhiteNumberTextures32.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_8_32));
        GameInfo.mWhiteNumberTextures32.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_9_32));
        GameInfo.mWhiteNumberTextures32.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_plus_32));
        GameInfo.mWhiteNumberTextures32.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_minus_32));
        GameInfo.mWhiteNumberTextures32.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_comma_32));
        GameInfo.mWhiteNumberTextures32.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_x_32));
        GameInfo.mWhiteNumberTextures32.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_pct_32));
        GameInfo.mWhiteNumberTextures32.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_pct_32));
        GameInfo.mWhiteNumberTextures32.add(ObjectRegistry.libraryPrimative
                .allocateTexture(R.drawable.ui_white_equal_32));

        // Runs last, once both arrays hold all 17 entries.
        GameInfo.allocate();
    }

    @Override
    public void initialize() {

    }

    @Override
    public void update() {
        // All per-update game work is delegated to GameLogic.update; nothing here is updated
        // directly.
        GameLogic.update();
    }

    @Override
    public void pauseGame() {
        // The base class's pause runs first; sound and game state are switched afterwards.
        super.pauseGame();

        // pause all sound
        ObjectRegistry.soundSystem.pause();

        // Setting Paused here, after the sound is paused, keeps GameInfo's state in step with the
        // engine pause.
        GameInfo.CurrentGameState = GameInfo.GameState.Paused;
    }

    @Override
    public void resumeGame() {
        // Mirrors pauseGame: base resume first, then sound, then the game state.
        super.resumeGame();

        // resume all sound
        ObjectRegistry.soundSystem.resume();

        // Always sets Play on resume, whatever GameInfo.CurrentGameState held before the pause.
        GameInfo.CurrentGameState = GameInfo.GameState.Play;
    }

    @Override
    public void reset() {

    }

    @Override
    public void stop() {
    }

}
