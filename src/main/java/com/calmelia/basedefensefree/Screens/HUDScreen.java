/*
 * Runs the in-game HUD: the night-intro animation, the on-screen counters, the missile icons, the
 * pause panel with its sound and haptic toggles, and the player's taps that launch missiles.
 * allocate builds every object and lays it out once, and activate must come after it because it
 * works on those objects. activate plays a chain of fade callbacks that ends by switching GameInfo
 * to Play. From then on, update turns pointer-up events from the shared input list into
 * EventPointTouch events while missiles remain. doScreenAction is the single entry point for every
 * button and the back key, and the sound and vibrate choices are stored in the game database.
 */
package com.calmelia.basedefensefree.Screens;

import android.view.KeyEvent;

import com.calmelia.aslengine.Callbacks.GenericCallback;
import com.calmelia.aslengine.Effects.BobbleScaleEffect;
import com.calmelia.aslengine.Effects.FadeEffect;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.Graphics.DrawableNumber;
import com.calmelia.aslengine.Input.InputEvent;
import com.calmelia.aslengine.Input.InputEventKey;
import com.calmelia.aslengine.Input.InputEventPointer;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Screens.Screen;
import com.calmelia.aslengine.UI.ButtonCallback;
import com.calmelia.aslengine.Utility.LinkedListNode;
import com.calmelia.aslengine.Utility.Timer;
import com.calmelia.basedefensefree.Callbacks.ChangeColorCAllback;
import com.calmelia.basedefensefree.Callbacks.ScreenActionCallback;
import com.calmelia.basedefensefree.Events.EventPointTouch;
import com.calmelia.basedefensefree.GameInfo;
import com.calmelia.basedefensefree.MissileActivity;
import com.calmelia.basedefensefree.R;

/**
 * Button action codes wired in allocate: 0 is pause, 1 is play (resume), 2 is quit to menu, 4 is
 * sound and 5 is haptic. Code 3 also toggles sound, and update sends 0 and 1 for the back key.
 */
public class HUDScreen extends Screen
{
	/**
	 * Shots left in this activation. It is copied from GameInfo.PlayerMissileAvailableCount in
	 * activate and lowered by one for each accepted tap in update. The missileCount number shows
	 * this field, not the GameInfo value.
	 */
	private int playerMissileCount;
	private UIObject missile1;
	private UIObject missile2;
	private UIObject missile3;
	private UIObject missileCount;
	
	/**
	 * The GameInfo missile count seen on the previous updateMissiles call. It starts at 0, so the
	 * first call with any missiles bobbles the lit icons.
	 */
	private int lastMissileCount = 0;

	private ButtonCallback pauseButton;

	private ButtonCallback playButton;

	private ButtonCallback quitButton;

	/**
	 * Three-image state arrays swapped into soundButton by the stored setting and by each toggle.
	 * Index 2 shares the image at index 1.
	 */
	private DrawableImage[] soundOn;
	private DrawableImage[] soundOff;
	private ButtonCallback soundButton;

	private UIObject panel;

	private UIObject repairIcon;
	private UIObject repairPointsCount;

	private UIObject buildingIcon;
	private UIObject buildingCount;

	private UIObject score;

	private UIObject night;
	private UIObject nightCount;
	
	/**
	 * While true, update ticks adTimer and hides the ads once it runs out. It is cleared at the
	 * start of activate and set again at its end.
	 */
	private boolean showAd;
	private Timer adTimer;

	@Override
	public void activate()
	{
		// The intro only runs when the screen was inactive, so a repeated activate neither re-adds
		// it to the UI layer nor restarts the fades. The settings, missile snapshot and ad code
		// after this block still run on every call.
		if( mIsActive == false )
		{
			showAd = false;
			ObjectRegistry.screenManager.addToUILayer(this); 
			mIsActive = true;
			
			((DrawableNumber)nightCount.getImage()).setNumber(GameInfo.NightCount);
			
			// Every intro element starts at zero alpha so each fade rises from invisible.
			// quitButton is made pressable again here because the quit path in doScreenAction
			// leaves it disabled.
			night.color.color[3] = 0;
			nightCount.color.color[3] = 0;
			score.color.color[3] = 0;
			repairPointsCount.color.color[3] = 0;
			buildingCount.color.color[3] = 0;
			pauseButton.color.color[3] = 0;
			quitButton.isPressable = true;
			repairIcon.color.color[3] = 0;
			buildingIcon.color.color[3] = 0;
			
			missile1.color.color[3] = 0; 
			missile2.color.color[3] = 0;
			missile3.color.color[3] = 0;
			missileCount.color.color[3] = 0;
			
			// Timeline, with 500 ms fades: night and nightCount fade in over the first 500 ms.
			// When nightCount's fade ends, both wait 1000 ms and fade out over 500 ms. After that
			// the HUD fades in over 500 ms and play begins. Only nightCount's effects carry
			// callbacks, and night simply runs the same timings alongside it.
			FadeEffect nightFadeIn = ObjectRegistry.superPool.get(FadeEffect.class);
			nightFadeIn.setEndOpacity(1.0f);
			nightFadeIn.setTimeToFinish(500);
			night.addEffect(nightFadeIn);
			
			
			FadeEffect nightCountFadeIn = ObjectRegistry.superPool.get(FadeEffect.class);
			nightCountFadeIn.setEndOpacity(1.0f);
			nightCountFadeIn.setTimeToFinish(500);
			nightCountFadeIn.setCallback(new GenericCallback()
			{
				@Override
				public void doCallback()
				{
					// Alpha is pinned to exactly 1 before the fade-outs are queued, so both
					// numbers begin the fade-out from full opacity.
					night.color.color[3] = 1.0f;
					nightCount.color.color[3] = 1.0f;
					FadeEffect effect = ObjectRegistry.superPool.get(FadeEffect.class);
					effect.setEndOpacity(0.0f);
					effect.setWaitTime(1000);
					effect.setTimeToFinish(500);
					night.addEffect(effect);
					
					// This fade-out's callback starts the HUD fade-in, so the HUD stays hidden
					// until the night banner has gone.
					FadeEffect nightCountFadeOut = ObjectRegistry.superPool.get(FadeEffect.class);
					nightCountFadeOut.setEndOpacity(0.0f);
					nightCountFadeOut.setWaitTime(1000);
					nightCountFadeOut.setTimeToFinish(500);
					nightCountFadeOut.setCallback(new GenericCallback()
					{
						@Override
						public void doCallback()
						{
							// Only missile1 fades in here. missile2 and missile3 keep the zero
							// alpha set above until updateMissiles gives them 0.2 or 1.
							FadeEffect scoreFade = ObjectRegistry.superPool.get(FadeEffect.class);
							scoreFade.setEndOpacity(1.0f);
							scoreFade.setTimeToFinish(500);
							score.addEffect(scoreFade);
							
							FadeEffect pauseFade = ObjectRegistry.superPool.get(FadeEffect.class);
							pauseFade.setEndOpacity(1.0f);
							pauseFade.setTimeToFinish(500);
							pauseButton.addEffect(pauseFade);
							
							FadeEffect repairFade = ObjectRegistry.superPool.get(FadeEffect.class);
							repairFade.setEndOpacity(1.0f);
							repairFade.setTimeToFinish(500);
							repairIcon.addEffect(repairFade);
							
							FadeEffect buildingFade = ObjectRegistry.superPool.get(FadeEffect.class);
							buildingFade.setEndOpacity(1.0f);
							buildingFade.setTimeToFinish(500);
							buildingIcon.addEffect(buildingFade);
							
							FadeEffect buildingCountFade = ObjectRegistry.superPool.get(FadeEffect.class);
							buildingCountFade.setEndOpacity(1.0f);
							buildingCountFade.setTimeToFinish(500);
							buildingCount.addEffect(buildingCountFade);
							
							FadeEffect missile1Fade = ObjectRegistry.superPool.get(FadeEffect.class);
							missile1Fade.setEndOpacity(1.0f);
							missile1Fade.setTimeToFinish(500);
							missile1.addEffect(missile1Fade);
							
							FadeEffect missileCountFade = ObjectRegistry.superPool.get(FadeEffect.class);
							missileCountFade.setEndOpacity(1.0f);
							missileCountFade.setTimeToFinish(500);
							missileCount.addEffect(missileCountFade);
							
							FadeEffect repairPointsFade = ObjectRegistry.superPool.get(FadeEffect.class);
							repairPointsFade.setEndOpacity(1.0f);
							repairPointsFade.setTimeToFinish(500);
							// The repair counter's fade is the last link in the chain. Its
							// callback sets Play, and update accepts no taps until then because it
							// returns early in any other state. On night 1 this is also where the
							// tutorial screen opens.
							repairPointsFade.setCallback(new GenericCallback()
							{
								@Override
								public void doCallback()
								{
									GameInfo.CurrentGameState = GameInfo.GameState.Play;
									if( GameInfo.NightCount == 1 )
									{
										GameInfo.tutorialScreen.activate();
									}
								}
							});
							repairPointsCount.addEffect(repairPointsFade);
						}
					});
					nightCount.addEffect(nightCountFadeOut);
				}
			});
			nightCount.addEffect(nightCountFadeIn);
			
			// The page path carries the night number, for example "/Night3" for the third night.
			GameInfo.trackPageView("/Night" + GameInfo.NightCount);
		}
		
		// The stored value is parsed with Integer.parseInt, so a non-numeric entry throws
		// NumberFormatException. Only 1 means on; any other number turns sound off, and the button
		// image is set to match.
		if( Integer.parseInt(ObjectRegistry.gameDatabase.getStringDataFromTable("GameSetting", "value", "uniqueKey", "sound")) == 1 )
		{
			soundButton.setButtonImageState(soundOn);
			ObjectRegistry.soundSystem.setSound(true);
		}
		else
		{
			soundButton.setButtonImageState(soundOff);
			ObjectRegistry.soundSystem.setSound(false);
		}
		
		// Same rule for vibration: 1 turns it on and shows hapticOn, and anything else shows
		// hapticOff.
		if( Integer.parseInt(ObjectRegistry.gameDatabase.getStringDataFromTable("GameSetting", "value", "uniqueKey", "vibrate")) == 1 )
		{
			hapticButton.setButtonImageState(hapticOn);
			ObjectRegistry.vibrationSystem.setVibration(true);
		}
		else
		{
			hapticButton.setButtonImageState(hapticOff);
			ObjectRegistry.vibrationSystem.setVibration(false);
		}
		
		// Takes a fresh missile budget for this activation and restarts the GameInfo refresh
		// timer, so the refresh interval counts from here.
		playerMissileCount = GameInfo.PlayerMissileAvailableCount;
		GameInfo.PlayerMissileRefreshTimer.reset();
		
		// Ads stay up for adTimer's span (5000 as built in allocate), after which update hides
		// them.
		showAd = true;
		adTimer.reset();
		((MissileActivity) ObjectRegistry.gameActivity).leftAds.sendEmptyMessage(0);
		((MissileActivity) ObjectRegistry.gameActivity).showAds.sendEmptyMessage(0);
	}
	
	public void updateMissiles()
	{
		// All three icons first drop to a dim 0.2 alpha, then the ones covered by the count are
		// raised to full. An icon that is no longer covered goes dim without any extra step.
		missile1.color.color[3] = 0.2f;
		missile2.color.color[3] = 0.2f; 
		missile3.color.color[3] = 0.2f; 
		
		// Example: if lastMissileCount is 1 and the count becomes 3, all three icons light and all
		// three bobble, because each check compares the whole count, not the icon's slot. A count
		// of 5 still lights only three icons. A count of 0 leaves all three dim.
		if( GameInfo.PlayerMissileAvailableCount > 0 )
		{
			// lastMissileCount holds the count seen on the previous call, so icons bobble only when the
			// count has risen. A drop or an unchanged count just redraws the alpha.
			if( lastMissileCount < GameInfo.PlayerMissileAvailableCount )
			{
				BobbleScaleEffect effect = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
				missile1.addEffect(effect);
			}
			
			missile1.color.color[3] = 1;
		}
		if( GameInfo.PlayerMissileAvailableCount > 1 )
		{
			if( lastMissileCount < GameInfo.PlayerMissileAvailableCount )
			{
				BobbleScaleEffect effect = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
				missile2.addEffect(effect);
			}
			
			missile2.color.color[3] = 1;
		}
		if( GameInfo.PlayerMissileAvailableCount > 2 )
		{
			if( lastMissileCount < GameInfo.PlayerMissileAvailableCount )
			{
				BobbleScaleEffect effect = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
				missile3.addEffect(effect);
			}
			
			missile3.color.color[3] = 1;
		}
		
		// Recorded after the checks so that the next call compares against this call's count.
		lastMissileCount = GameInfo.PlayerMissileAvailableCount;
	}

	@Override
	public void deactivate()
	{
		// Removal from the UI layer is guarded like activate's add, so calling deactivate twice
		// removes the screen only once.
		if( mIsActive == true )
		{
			mIsActive = false;
			ObjectRegistry.screenManager.removeFromUILayer(this);
		}
		
		// Settings are written back as "1" or "0", the same form activate parses. This runs even
		// when the screen was already inactive.
		ObjectRegistry.gameDatabase.updateSetting("sound", ObjectRegistry.soundSystem.isSoundEnabled() ? "1" : "0");
		ObjectRegistry.gameDatabase.updateSetting("vibrate", ObjectRegistry.vibrationSystem.isVibrationEnable() ? "1" : "0");
	}

	@Override
	public void doScreenAction(int action)
	{
		switch( action )
		{
			case 0: //pause
			{
				// Pause only works during Play, which also blocks it during the intro. The pause
				// button is disabled and the panel, play, sound and quit controls are revealed by
				// raising their alpha, not by adding objects.
				if( GameInfo.CurrentGameState == GameInfo.GameState.Play )
				{
					ObjectRegistry.engineThread.pauseGame();
					pauseButton.isPressable = false;
					
					panel.color.color[3] = 1.0f;
					playButton.color.color[3] = 1.0f;
					soundButton.color.color[3] = 1.0f;
					quitButton.color.color[3] = 1.0f;
					
					// On Nook the haptic button stays invisible, matching allocate, where it is
					// also made unpressable.
					if( GameInfo.marketVersion != GameInfo.MarketVersion.Nook )
					{
						hapticButton.color.color[3] = 1.0f;
					}
					
					((MissileActivity) ObjectRegistry.gameActivity).rightAds.sendEmptyMessage(0);
					((MissileActivity) ObjectRegistry.gameActivity).showAds.sendEmptyMessage(0);

					GameInfo.trackPageView("/Pause");
					((MissileActivity) ObjectRegistry.gameActivity).keepScreenOff.sendEmptyMessage(0);
				}
			} break;
			case 1: //resume
			{
				// Resume is guarded by the state not being Play. It hides every pause-panel
				// control, including the haptic button, and re-enables pause.
				if( GameInfo.CurrentGameState != GameInfo.GameState.Play )
				{
					ObjectRegistry.engineThread.resumeGame();
					pauseButton.isPressable = true;
					
					panel.color.color[3] = 0.0f;
					playButton.color.color[3] = 0.0f;
					soundButton.color.color[3] = 0.0f;
					quitButton.color.color[3] = 0.0f;
					hapticButton.color.color[3] = 0.0f;
					
					((MissileActivity) ObjectRegistry.gameActivity).hideAds.sendEmptyMessage(0);
					((MissileActivity) ObjectRegistry.gameActivity).leftAds.sendEmptyMessage(0);

					GameInfo.trackPageView("/Resume");
					((MissileActivity) ObjectRegistry.gameActivity).keepScreenOn.sendEmptyMessage(0);
				}
			} break;
			case 2: //main menu
			{
				// Disabling quit keeps the button from firing again while the white screen runs.
				// activate sets it back to pressable the next time the HUD opens.
				quitButton.isPressable = false;
				// The callback is set before whiteScreen.activate below, so it is in place when
				// the transition starts. It deactivates the HUD, resumes the engine thread that
				// pause stopped, opens the menu and resets the pause-panel controls for the next
				// night.
				GameInfo.whiteScreen.setCallback(new GenericCallback() 
				{
					@Override
					public void doCallback() 
					{
						HUDScreen.this.deactivate();
						ObjectRegistry.engineThread.resumeGame();
						GameInfo.showMenu(100);
						pauseButton.isPressable = true;
						
						panel.color.color[3] = 0.0f;
						playButton.color.color[3] = 0.0f;
						soundButton.color.color[3] = 0.0f;
						hapticButton.color.color[3] = 0.0f;
						quitButton.color.color[3] = 0.0f;
					}
				});
				
				((MissileActivity) ObjectRegistry.gameActivity).hideAds.sendEmptyMessage(0);
				((MissileActivity) ObjectRegistry.gameActivity).leftAds.sendEmptyMessage(0);
				
				GameInfo.whiteScreen.activate();
				
				GameInfo.trackPageView("/QuitToMenu-Lvl" + GameInfo.NightCount);
			} break;
			
			// Code 3 falls through to the sound toggle, so both 3 and 4 flip sound.
			case 3:
			case 4: // soundButton
			{
				// The new value is the inverse of the sound system's current state, not of the
				// button image, so the image is then set from the result. The database is only
				// written in deactivate.
				boolean sound = !ObjectRegistry.soundSystem.isSoundEnabled();
				ObjectRegistry.soundSystem.setSound(sound);
				
				if( sound == true )
				{
					soundButton.setButtonImageState(soundOn);
				}
				else
				{
					soundButton.setButtonImageState(soundOff);
				}
			} break;
			
			case 5:
			{
				// Same toggle pattern for vibration, with hapticButton's image following the new
				// value.
				boolean vibrate = !ObjectRegistry.vibrationSystem.isVibrationEnable();
				ObjectRegistry.vibrationSystem.setVibration(vibrate);
				
				if( vibrate == true )
				{
					hapticButton.setButtonImageState(hapticOn);
				}
				else
				{
					hapticButton.setButtonImageState(hapticOff);
				}
			} break;
			
			default: break;
		}
	}

	@Override
	public void update()
	{
		// Effects and objects update first, including fades and bobbles, before input is handled
		// this frame.
		drawableObjectList.update();
		
		if( showAd == true )
		{
			// The timer only advances while showAd is set, and the hide message is sent once
			// because showAd is cleared at the same time.
			adTimer.update();
			
			if( adTimer.isTimeUp() == true )
			{
				showAd = false;
				
				((MissileActivity) ObjectRegistry.gameActivity).hideAds.sendEmptyMessage(0);
			}
		}
		
		// Only one KeyDown event is queried per frame. If it is the back key it is handled here
		// and then removed, so later queries do not see it again.
		InputEventKey key = (InputEventKey) ObjectRegistry.inputSystem.queryEvent(InputEvent.InputEventType.KeyDown);
		if( key != null 
			&& key.mKeyCode == KeyEvent.KEYCODE_BACK )
		{
			// Back pauses during Play unless the tutorial screen is open. In any other state but
			// StartLevel it resumes. In StartLevel it does nothing but is still consumed.
			if( GameInfo.CurrentGameState == GameInfo.GameState.Play && GameInfo.tutorialScreen.isActive() == false )
			{
				doScreenAction(0); //pause
			}
			else if( GameInfo.CurrentGameState != GameInfo.GameState.StartLevel )
			{
				doScreenAction(1); //resume
			}
			ObjectRegistry.inputSystem.inputEvents.remove(key);
		}
		
		// The four counters are rewritten only when the shared timer100 reports time up, not on
		// every frame.
		if( ObjectRegistry.timeSystem.timer100.isTimeUp() )
		{
			((DrawableNumber) repairPointsCount.getImage()).setNumber(GameInfo.CurrentRepairPoints);
			((DrawableNumber) missileCount.getImage()).setNumber(playerMissileCount);
			((DrawableNumber) buildingCount.getImage()).setNumber(GameInfo.CurrentCities);
			((DrawableNumber) score.getImage()).setNumber(GameInfo.TotalScore);
		}
		
		// Outside Play, pointer events are not walked at all, so they stay in the shared input
		// list.
		if( GameInfo.CurrentGameState != GameInfo.GameState.Play )
		{
			return;
		}
		
		// Update the user created missile touch events.
		// The next node is taken before the current one may be removed, so removing it does not
		// break the walk.
		LinkedListNode walker = ObjectRegistry.inputSystem.inputEvents.getRoot();
		while( walker != null )
		{
			// Only pointer events in the up state are consumed. Other input types and pointer
			// events in other states are skipped and left in the list.
			LinkedListNode toRemove = walker;
			walker = walker.Next;
			if( !(toRemove.object instanceof InputEventPointer) )
			{
				continue;
			}
			
			InputEventPointer point = (InputEventPointer) toRemove.object;
			
			if( point.state == InputEventPointer.InputState.UpEvent )
			{
				// Example: with playerMissileCount at 2 and three up events queued in one frame,
				// the first two each add an EventPointTouch at their up position. The third plays
				// the empty sound and flashes the icon and counter.
				if( playerMissileCount > 0 )
				{
					playerMissileCount--;
	
					EventPointTouch event = ObjectRegistry.superPool.get(EventPointTouch.class);
					event.point.setVector(point.up);
					ObjectRegistry.eventManager.add(event);
				}
				else
				{
					// With no missiles left, the tap gives feedback: a sound, a bobble, and a new
					// color on missile1 and missileCount. Each bobble's ChangeColorCAllback is
					// handed GameInfo.whiteColor for when the effect ends.
					ObjectRegistry.soundSystem.play(ObjectRegistry.soundLibrary.getSound(R.raw.missile_empty), false);

					BobbleScaleEffect missile1Effect = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					missile1Effect.setCallback(new ChangeColorCAllback(missile1, GameInfo.whiteColor));
					missile1.addEffect(missile1Effect);
					missile1.color.setColor(0, 1.0f, 0, 0, 1);
					
					BobbleScaleEffect missileCountEffect = ObjectRegistry.superPool.get(BobbleScaleEffect.class);
					missileCountEffect.setCallback(new ChangeColorCAllback(missileCount, GameInfo.whiteColor));
					missileCount.addEffect(missileCountEffect);
					missileCount.color.setColor(0, 1.0f, 0, 0, 1);
				}
	
				// The up event is removed whether or not a missile fired, so a single tap is never
				// counted twice.
				ObjectRegistry.inputSystem.inputEvents.remove(toRemove);
			}
		}
	}
	

	@Override
	public void scheduleForDraw()
	{
		drawableObjectList.scheduleForDraw();
	}
	

	/**
	 * Allocates the textures the HUD draws, so they are loaded before allocate and the intro use
	 * them.
	 */
	@Override
	public void preloadTextures()
	{
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.night);
		
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_pause_up);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_pause_down);
		
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_continue_up);
		
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.hud_repair);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.hud_building);
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.hud_missile);
		
		ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_menu_up);
	}

	/**
	 * The haptic toggle and its two image-state arrays, built the same way as the sound button's.
	 * On Nook the button is unpressable and never shown.
	 */
	private ButtonCallback hapticButton;
	private DrawableImage[] hapticOff;
	private DrawableImage[] hapticOn;

	@Override
	public void allocate()
	{
		// Lifetime of the ads shown by activate. update counts it down only while showAd is true.
		adTimer = new Timer(5000);
		
		DrawableImage[] buttonImages;
		DrawableImage image;
		
		buildingIcon = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.hud_building);
		buildingIcon.setImage(image);
		buildingIcon.imageScale.setBaseValue(  GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.8f : 1.0f );
		// Coordinates are in game units around the view center. Example: x is halfViewWidthInGame
		// minus 15 scaled half widths, so the icon's center sits 7.5 icon widths left of the right
		// edge. The y value places the top row 1.5 half heights below the top.
		buildingIcon.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame - buildingIcon.getScaledHalfWidth() * 15.0f, ObjectRegistry.contextParameters.halfViewHeightInGame - buildingIcon.getScaledHalfHeight() * 1.5f);
		drawableObjectList.add(buildingIcon);
		
		repairIcon = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.hud_repair);
		repairIcon.setImage(image);
		repairIcon.imageScale.setBaseValue(  GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.8f : 1.0f );
		repairIcon.setPosition(ObjectRegistry.contextParameters.halfViewWidthInGame - repairIcon.getScaledHalfWidth() * 7.0f, ObjectRegistry.contextParameters.halfViewHeightInGame - repairIcon.getScaledHalfHeight() * 1.5f);
		drawableObjectList.add(repairIcon);

		repairPointsCount = new UIObject();
		DrawableNumber repairPointsNumber = new DrawableNumber();
		repairPointsNumber.setStyle(GameInfo.mWhiteNumberTextures32);
		repairPointsNumber.setAlignment(DrawableNumber.AlignLeft);
		// The placeholder is set before setPosition reads getScaledHalfWidth, so the counter is
		// placed using whatever width the image reports with 999 in it. update later replaces the
		// value.
		repairPointsNumber.setNumber(999);
		repairPointsCount.setImage(repairPointsNumber);
		repairPointsCount.imageScale.setBaseValue( GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.8f : 1.0f );
		repairPointsCount.setPosition(repairIcon.position.X + repairIcon.getScaledHalfWidth() + repairPointsCount.getScaledHalfWidth() * 1.25f, ObjectRegistry.contextParameters.halfViewHeightInGame - repairPointsCount.getScaledHalfHeight() * 1.4f);
		drawableObjectList.add(repairPointsCount);
		
		buildingCount = new UIObject();
		DrawableNumber buildingNumber = new DrawableNumber();
		buildingNumber.setStyle(GameInfo.mWhiteNumberTextures32);
		buildingNumber.setAlignment(DrawableNumber.AlignLeft);
		buildingNumber.setNumber(16);
		buildingCount.setImage(buildingNumber);
		buildingCount.imageScale.setBaseValue( GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.8f : 1.0f );
		buildingCount.setPosition(buildingIcon.position.X + buildingIcon.getScaledHalfWidth() + buildingCount.getScaledHalfWidth() , ObjectRegistry.contextParameters.halfViewHeightInGame - buildingCount.getScaledHalfHeight() * 1.4f );
		drawableObjectList.add(buildingCount);
		
		score = new UIObject();
		DrawableNumber scoreNumber = new DrawableNumber();
		scoreNumber.setStyle(GameInfo.mWhiteNumberTextures32);
		scoreNumber.setAlignment(DrawableNumber.AlignCenter);
		scoreNumber.setNumber(0);
		score.imageScale.setBaseValue( GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.8f : 1.0f );
		score.setImage(scoreNumber);
		// Centered on x = 0. Its height offset is taken from repairPointsCount, so it lines up
		// with the top-row counters.
		score.setPosition(0, ObjectRegistry.contextParameters.halfViewHeightInGame - repairPointsCount.getScaledHalfHeight() * 1.5f );
		drawableObjectList.add(score);
		
		night = new UIObject();
		night.imageScale.setBaseValue( GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.8f : 1.1f  );
		night.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.night));
		night.setPosition(0, 0);
		night.color.color[3] = 0;
		drawableObjectList.add(night);

		nightCount = new UIObject();
		DrawableNumber nightNumber = new DrawableNumber();
		nightNumber.setStyle(GameInfo.mWhiteNumberTextures);
		nightNumber.setAlignment(DrawableNumber.AlignLeft);
		nightNumber.setNumber(0);
		nightCount.imageScale.setBaseValue( GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.8f : 1.0f );
		nightCount.setImage(nightNumber);
		// Placed to the right of the banner at 1.5 of its scaled half widths, and raised by 5
		// units.
		nightCount.setPosition(night.position.X + night.getScaledHalfWidth() * 1.5f, night.position.Y + 5);
		nightCount.color.color[3] = 0;
		drawableObjectList.add(nightCount);
		
		pauseButton = new ButtonCallback();
		buttonImages = new DrawableImage[3];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_pause_up));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_pause_down));
		// Each button takes three image states. The pause button uses its up image for the first
		// and its down image for the other two.
		buttonImages[2] = buttonImages[1];
		pauseButton.setButtonImageState(buttonImages);
		pauseButton.imageScale.setBaseValue( GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.8f : 1.0f );
		pauseButton.buffer = 1.2f;
		pauseButton.setCallback(new ScreenActionCallback(this, 0));
		pauseButton.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + pauseButton.getScaledHalfWidth() * 1.25f, ObjectRegistry.contextParameters.halfViewHeightInGame - pauseButton.getScaledHalfHeight() * 1.25f );
		pauseButton.color.color[3] = 0;
		pauseButton.sound = ObjectRegistry.soundLibrary.getSound(R.raw.click);
		drawableObjectList.add(pauseButton);
		
		panel = new UIObject();
		panel.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.panel_menu));
		// The base scale is the half view height divided by the panel's half height as measured
		// before this call, so the scaled panel spans the full view height.
		panel.imageScale.setBaseValue(ObjectRegistry.contextParameters.halfViewHeightInGame / panel.getScaledHalfHeight());
		panel.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + panel.getScaledHalfWidth() * 0.55f, 0, 1);
		panel.color.color[3] = 0;
		drawableObjectList.add(panel);
		
		playButton = new ButtonCallback();
		buttonImages = new DrawableImage[3];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_continue_up));
		buttonImages[1] = buttonImages[0];
		buttonImages[2] = buttonImages[1];
		playButton.setButtonImageState(buttonImages);
		playButton.imageScale.setBaseValue( GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.8f : 0.8f );
		playButton.setCallback(new ScreenActionCallback(this, 1));
		playButton.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + playButton.getScaledHalfWidth() * 1.05f, ObjectRegistry.contextParameters.halfViewHeightInGame - playButton.getScaledHalfHeight() * 2.5f );
		drawableObjectList.add(playButton);
		playButton.sound = ObjectRegistry.soundLibrary.getSound(R.raw.click);
		playButton.color.color[3] = 0;
		
		quitButton = new ButtonCallback();
		buttonImages = new DrawableImage[3];
		buttonImages[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_menu_up));
		buttonImages[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_menu_up));
		buttonImages[2] = buttonImages[1];
		quitButton.setButtonImageState(buttonImages);
		quitButton.imageScale.setBaseValue( GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.8f : 0.8f );
		quitButton.setCallback(new ScreenActionCallback(this, 2));
		quitButton.color.color[3] = 0;
		// Stacked below the play button at 2.5 of its own scaled half heights, so moving
		// playButton moves this button too.
		quitButton.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + quitButton.getScaledHalfWidth() * 1.1f, playButton.position.Y - quitButton.getScaledHalfHeight() * 2.5f );
		quitButton.sound = ObjectRegistry.soundLibrary.getSound(R.raw.click);
		drawableObjectList.add(quitButton);
		
		soundButton = new ButtonCallback();
		soundOn = new DrawableImage[3];
		soundOn[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_soundon));
		soundOn[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_soundon));
		soundOn[2] = soundOn[1];
		soundOff = new DrawableImage[3];
		soundOff[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_soundoff));
		soundOff[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_soundoff));
		soundOff[2] = soundOff[1];
		// Hit area as drawn; a larger one would cover the haptic button just below it.
		soundButton.buffer = 1.0f;
		soundButton.setButtonImageState(soundOn);
		soundButton.imageScale.setBaseValue( GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.8f : 1.0f );
		soundButton.setCallback(new ScreenActionCallback(this, 4));
		soundButton.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame + soundButton.getScaledHalfWidth() * 1.25f, -ObjectRegistry.contextParameters.halfViewHeightInGame + soundButton.getScaledHalfHeight() * 3.5f );
		soundButton.color.color[3] = 0;
		soundButton.sound = ObjectRegistry.soundLibrary.getSound(R.raw.click);
		drawableObjectList.add(soundButton);
		
		hapticButton = new ButtonCallback();
		hapticOn = new DrawableImage[3];
		hapticOn[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_hapticon));
		hapticOn[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_hapticon));
		hapticOn[2] = hapticOn[1];
		hapticOff = new DrawableImage[3];
		hapticOff[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_hapticoff));
		hapticOff[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_hapticoff));
		hapticOff[2] = hapticOff[1];
		hapticButton.buffer = 2.0f;
		hapticButton.setButtonImageState(hapticOn);
		hapticButton.imageScale.setBaseValue( GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.8f : 1.0f );
		hapticButton.setCallback(new ScreenActionCallback(this, 5));
		// Shares the sound button's x and sits one full button height below it, two scaled half
		// heights.
		hapticButton.setPosition(soundButton.position.X, soundButton.position.Y - hapticButton.getScaledHalfHeight() * 2.0f );
		hapticButton.color.color[3] = 0;
		hapticButton.sound = ObjectRegistry.soundLibrary.getSound(R.raw.click);
		drawableObjectList.add(hapticButton);
		
		missile1 = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.hud_missile);
		missile1.setImage(image);
		missile1.imageScale.setBaseValue(  GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.8f : 1.0f );
		// missile1 sits 4 of its own widths left of the repair icon. missile2 and missile3 below
		// are each one width to the right of the icon before them, and all use missile1's height
		// for the row.
		missile1.setPosition(repairIcon.position.X - missile1.getScaledHalfWidth() * 8.0f, ObjectRegistry.contextParameters.halfViewHeightInGame - missile1.getScaledHalfHeight() * 1.5f);
		drawableObjectList.add(missile1);
		
		missile2 = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.hud_missile);
		missile2.setImage(image);
		missile2.imageScale.setBaseValue(  GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.8f : 1.0f );
		missile2.setPosition(missile1.position.X + missile2.getScaledHalfWidth() * 2, ObjectRegistry.contextParameters.halfViewHeightInGame - missile1.getScaledHalfHeight() * 1.5f);
		drawableObjectList.add(missile2);

		missile3 = new UIObject();
		image = ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.hud_missile);
		missile3.setImage(image);
		missile3.imageScale.setBaseValue(  GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.8f : 1.0f );
		missile3.setPosition(missile2.position.X + missile3.getScaledHalfWidth() * 2, ObjectRegistry.contextParameters.halfViewHeightInGame - missile1.getScaledHalfHeight() * 1.5f);
		drawableObjectList.add(missile3);
		
		missileCount = new UIObject();
		DrawableNumber missileNumber = new DrawableNumber();
		missileNumber.setStyle(GameInfo.mWhiteNumberTextures32);
		missileNumber.setAlignment(DrawableNumber.AlignLeft);
		missileNumber.setNumber(16);
		missileCount.setImage(missileNumber);
		missileCount.imageScale.setBaseValue( GameInfo.marketVersion == GameInfo.MarketVersion.Nook ? 0.8f : 1.0f );
		// The counter is placed 2 of its own scaled half widths right of missile1, measured with
		// the placeholder 16 in its image.
		missileCount.setPosition(missile1.position.X + missileCount.getScaledHalfWidth() * 2, ObjectRegistry.contextParameters.halfViewHeightInGame - missile1.getScaledHalfHeight() * 1.5f );
		drawableObjectList.add(missileCount);
		
		// Nook builds disable the haptic button. Its alpha stays 0 because the pause path skips it
		// on Nook.
		if( GameInfo.marketVersion == GameInfo.MarketVersion.Nook )
		{
			hapticButton.isPressable = false;
			hapticButton.color.color[3] = 0;
		}
	}

	@Override
	public void deallocate()
	{
		
	}

	@Override
	public void reset()
	{
		
	}

	
}
