/*
 * Builds and runs the main menu. allocate creates a panel, a logo and six buttons. Each button
 * carries a ScreenActionCallback with an action index that doScreenAction dispatches on. activate
 * reads the sound and vibrate values from the GameSetting table, applies them to the sound and
 * vibration systems, and updates the button images to match. deactivate and quitGame write those
 * values back. activate uses soundButton and hapticButton, so allocate must run first. update
 * watches the input queue for the Back key and quits the game.
 */
package com.calmelia.basedefensefree.Screens;

import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;

import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.Input.InputEventKey;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Promotion.PromotionActivity;
import com.calmelia.aslengine.Screens.Screen;
import com.calmelia.aslengine.UI.ButtonCallback;
import com.calmelia.aslengine.Utility.LinkedListNode;
import com.calmelia.basedefensefree.Callbacks.ScreenActionCallback;
import com.calmelia.basedefensefree.GameInfo;
import com.calmelia.basedefensefree.GameInfo.MarketVersion;
import com.calmelia.basedefensefree.MissileActivity;
import com.calmelia.basedefensefree.R;

public class MenuScreen extends Screen
{
    private UIObject panel;
    private UIObject logo;
    private ButtonCallback playButton;
    private ButtonCallback scoreButton;
    private ButtonCallback moreButton;
    private ButtonCallback quitButton;
    private ButtonCallback soundButton;
    private ButtonCallback hapticButton;
    
    private DrawableImage[] soundOn;
    private DrawableImage[] soundOff;
    private DrawableImage[] hapticOn;
    private DrawableImage[] hapticOff;
    
    @Override
    public void activate()
    {
        // Guards against adding the screen to the UI layer twice when activate is called while
        // already active.
        if(!this.isActive())
        {
            ObjectRegistry.screenManager.addToUILayer(this);
        }
        
        //check the current on off settings for button
        if(Integer.parseInt(ObjectRegistry.gameDatabase.getStringDataFromTable("GameSetting", "value", "uniqueKey", "sound")) == 1)
        {
            // A stored value of 1 means on and any other integer means off. A value that is not an
            // integer makes parseInt throw NumberFormatException.
            soundButton.setButtonImageState(soundOn);
            ObjectRegistry.soundSystem.setSound(true);
        }
        else
        {
            soundButton.setButtonImageState(soundOff);
            ObjectRegistry.soundSystem.setSound(false);
        }
        
        if(Integer.parseInt(ObjectRegistry.gameDatabase.getStringDataFromTable("GameSetting", "value", "uniqueKey", "vibrate")) == 1)
        {
            hapticButton.setButtonImageState(hapticOn);
            ObjectRegistry.vibrationSystem.setVibration(true);
        }
        else
        {
            hapticButton.setButtonImageState(hapticOff);
            ObjectRegistry.vibrationSystem.setVibration(false);
        }
        
        ((MissileActivity)ObjectRegistry.gameActivity).hideAds.sendEmptyMessage(0);
        
        GameInfo.trackPageView("/Menu");
    }

    @Override
    public void deactivate()
    {
        // Settings are written only when the screen was active, so deactivating an inactive screen
        // does nothing.
        if(this.isActive())
        {
            ObjectRegistry.screenManager.removeFromUILayer(this);
            
            // Stores "1" or "0", the format that activate parses back with Integer.parseInt.
            ObjectRegistry.gameDatabase.updateSetting("sound", ((ObjectRegistry.soundSystem.isSoundEnabled()) ? "1" : "0"));
            ObjectRegistry.gameDatabase.updateSetting("vibrate", ((ObjectRegistry.vibrationSystem.isVibrationEnable()) ? "1" : "0"));
        }
    }

    @Override
    public void doScreenAction(int button)
    {
        boolean tmp;
        // Action codes come from the callbacks set in allocate: 0 play, 1 or 2 high score
        // (scoreButton sends 2), 3 quit, 4 sound toggle, 5 the more button, 6 vibration toggle.
        // Any other value does nothing.
        switch(button)
        {
        case 0: //play
            //deactivate
            this.deactivate();
            // The menu is deactivated first, so it leaves the UI layer and its settings are saved
            // before the game starts.
            GameInfo.startGame();
            break;
        case 1: //high score
        case 2:
            GameInfo.trackPageView("/CheckHighScoreFromMenu");
            //deactivate
            this.deactivate();
            GameInfo.showHighScore();
            break;
        case 3: //quit
            this.deactivate();
            // deactivate has already saved the settings; quitGame saves them again and then ends
            // the process.
            quitGame();
            break;
        case 4: //toggle sound
            // The toggle flips only the live setting. It reaches the database on the next
            // deactivate or quitGame.
            tmp = !ObjectRegistry.soundSystem.isSoundEnabled();
            ObjectRegistry.soundSystem.setSound(tmp);
            
            if(tmp)
            {
                soundButton.setButtonImageState(soundOn);
            }
            else
            {
                soundButton.setButtonImageState(soundOff);
            }
            
            break;
        case 5:
            GameInfo.trackPageView("/Promotion");
            // Opens a separate Android activity from the registry context. The menu is not
            // deactivated and stays on the UI layer.
            Intent intent = new Intent(ObjectRegistry.context, PromotionActivity.class); 
            ObjectRegistry.context.startActivity(intent);
            break;
        case 6:
            // Same flip-and-swap-image pattern as the sound toggle, applied to vibration.
            tmp = !ObjectRegistry.vibrationSystem.isVibrationEnable();
            ObjectRegistry.vibrationSystem.setVibration(tmp);
            
            if(tmp)
            {
                hapticButton.setButtonImageState(hapticOn);
            }
            else
            {
                hapticButton.setButtonImageState(hapticOff);
            }
            break;
        }
    }
    
    @Override
    public void update()
    {
        drawableObjectList.update();
        
       //check for user pressing Back Key to exit the game
        LinkedListNode ptr = ObjectRegistry.inputSystem.inputEvents.getRoot(), tmp;
        while(ptr != null)
        {
            tmp = ptr;
            // Next is saved before the node may be removed, so taking a Back event out of the list
            // does not break the walk.
            ptr = ptr.Next;
            
            if(tmp.object instanceof InputEventKey)
            {
                InputEventKey ev = (InputEventKey)tmp.object;
                
                // Only the key code is tested, not whether the key went down or up, so any Back
                // key event in the queue triggers a quit.
                if(ev.mKeyCode == KeyEvent.KEYCODE_BACK)
                {
                    // The event is removed from the shared input list so no other consumer acts on
                    // the same Back press.
                    ObjectRegistry.inputSystem.inputEvents.remove(tmp);
                    this.quitGame();
                }
            }
        }
    }
    
    public void quitGame()
    {
        // Stops the engine, saves the settings, stops the tracking session, and finally kills the
        // app's own process with Process.killProcess(myPid), so no code placed after it should be
        // relied on.
        ObjectRegistry.engine.stopEngine();
        
        //write settings
        ObjectRegistry.gameDatabase.updateSetting("sound", ((ObjectRegistry.soundSystem.isSoundEnabled()) ? "1" : "0"));
        ObjectRegistry.gameDatabase.updateSetting("vibrate", ((ObjectRegistry.vibrationSystem.isVibrationEnable()) ? "1" : "0"));

        GameInfo.tracker.stopSession();
        
        Process.killProcess(Process.myPid());
    }
    
    @Override
    public void scheduleForDraw()
    {
        drawableObjectList.scheduleForDraw();
    }

    @Override
    public void preloadTextures()
    {
        // Loads every texture that allocate uses. allocate also calls allocateTexture for the
        // button images and passes its result to getNewImage.
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.missiledefender_logo);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.panel_menu);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_play_up);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_play_down);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_score_up);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_score_down);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_quit_up);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_quit_down);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_more_up);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_more_down);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_soundon);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_soundoff);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_hapticon);
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_hapticoff);
    }
    
    @Override
    public void allocate()
    {
        drawableObjectList.recycle();
        
        // BUFFER serves as the panel's Z value and as scoreButton's buffer.
        final float BUFFER = 1.f;
        panel = new UIObject();
        panel.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.panel_menu));
        // The base scale is half the view height divided by the panel's current scaled half
        // height, so the panel spans the full view height; a half view of 240 and a half height of
        // 120 give a scale of 2.
        panel.imageScale.setBaseValue(
                ObjectRegistry.contextParameters.halfViewHeightInGame/panel.getScaledHalfHeight());
        // The centre sits 0.55 half-widths right of the left edge, so the remaining 0.45
        // half-widths of the panel extend past the left side of the view.
        panel.setPosition(-ObjectRegistry.contextParameters.halfViewWidthInGame+panel.getScaledHalfWidth()*0.55f, 0,BUFFER);
        drawableObjectList.add(panel);
        
        logo = new UIObject();
        logo.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.missiledefender_logo));
        // The logo and every button use a 0.8 scale for the one market version tested here and 1.0
        // otherwise.
        logo.imageScale.setBaseValue((GameInfo.marketVersion == MarketVersion.Nook ? 0.8f : 1.0f));
        // X is 0.75 panel half-widths right of centre. Y places the logo's top edge half a
        // half-height below the top of the view.
        logo.setPosition(
                panel.getScaledHalfWidth()*0.75f,
                ObjectRegistry.contextParameters.halfViewHeightInGame-logo.getScaledHalfHeight()*1.5f,
                0);
        drawableObjectList.add(logo);
        
        // Image states go up at index 0 and down at index 1, with index 2 reusing the down image.
        // Each button later gets a new array, so no two buttons share one.
        DrawableImage[] btn = new DrawableImage[3];
        
        playButton = new ButtonCallback();
        btn[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_play_up));
        btn[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_play_down));
        btn[2] = btn[1];
        playButton.setButtonImageState(btn);
        playButton.imageScale.setBaseValue((GameInfo.marketVersion == MarketVersion.Nook ? 0.8f : 1.0f));
        playButton.setCallback(new ScreenActionCallback(this, 0));
        
        // The left edge is a quarter half-width in from the view's left. The vertical gap from the
        // top is larger on the tested market version (2.5 versus 1.5 half-heights).
        playButton.setPosition(
                -ObjectRegistry.contextParameters.halfViewWidthInGame+playButton.getScaledHalfWidth()*(1.25f),
                ObjectRegistry.contextParameters.halfViewHeightInGame-playButton.getScaledHalfHeight()*(GameInfo.marketVersion == MarketVersion.Nook ? 2.5f : 1.5f));
        
        playButton.sound = ObjectRegistry.soundLibrary.getSound(R.raw.click);
        
        drawableObjectList.add(playButton);
        
        scoreButton = new ButtonCallback();
        btn = new DrawableImage[3];
        btn[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_score_up));
        btn[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_score_down));
        btn[2] = btn[1];
        scoreButton.setButtonImageState(btn);
        scoreButton.imageScale.setBaseValue((GameInfo.marketVersion == MarketVersion.Nook ? 0.8f : 1.0f));
        scoreButton.buffer = BUFFER;
        scoreButton.setCallback(new ScreenActionCallback(this, 2));
        
        // Each following button is placed 2.5 of its half heights below the previous one; with a
        // half height of 20 the buttons are 50 units apart.
        scoreButton.setPosition(playButton.position.X, playButton.position.Y-playButton.getScaledHalfHeight()*2.5f);
        scoreButton.sound = ObjectRegistry.soundLibrary.getSound(R.raw.click);
        
        drawableObjectList.add(scoreButton);
        
        moreButton = new ButtonCallback();
        btn = new DrawableImage[3];
        btn[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_more_up));
        btn[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_more_down));
        btn[2] = btn[1];
        moreButton.setButtonImageState(btn);
        moreButton.imageScale.setBaseValue((GameInfo.marketVersion == MarketVersion.Nook ? 0.8f : 1.0f));
        moreButton.setCallback(new ScreenActionCallback(this, 5));
        
        moreButton.setPosition(playButton.position.X, scoreButton.position.Y-moreButton.getScaledHalfHeight()*2.5f);
        moreButton.sound = ObjectRegistry.soundLibrary.getSound(R.raw.click);
        
        drawableObjectList.add(moreButton);
        
        quitButton = new ButtonCallback();
        btn = new DrawableImage[3];
        btn[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_quit_up));
        btn[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_quit_down));
        btn[2] = btn[1];
        quitButton.setButtonImageState(btn);
        quitButton.imageScale.setBaseValue((GameInfo.marketVersion == MarketVersion.Nook ? 0.8f : 1.0f));
        quitButton.setCallback(new ScreenActionCallback(this, 3));
        
        quitButton.setPosition(playButton.position.X, moreButton.position.Y-quitButton.getScaledHalfHeight()*2.5f);
        quitButton.sound = ObjectRegistry.soundLibrary.getSound(R.raw.click);
        
        drawableObjectList.add(quitButton);
        
        soundButton = new ButtonCallback();

        soundOn = new DrawableImage[3];
        soundOn[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_soundon));
        // The on images use the same texture for up and down, so pressing shows no separate
        // pressed look; the off set below does the same.
        soundOn[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_soundon));
        soundOn[2] = soundOn[1];
        soundOff = new DrawableImage[3];
        soundOff[0] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_soundoff));
        soundOff[1] = ObjectRegistry.libraryDrawableImage.getNewImage(ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.button_soundoff));
        soundOff[2] = soundOff[1];
        
        
        soundButton.buffer = 2.0f;
        // This starting image is replaced in activate by the image matching the stored setting.
        soundButton.setButtonImageState(soundOn);
        soundButton.imageScale.setBaseValue((GameInfo.marketVersion == MarketVersion.Nook ? 0.8f : 1.0f));
        soundButton.setCallback(new ScreenActionCallback(this, 4));
        
        // Placed at the bottom left. The vertical offset from the bottom is 3.5 half-heights on
        // the tested market version and 6.0 otherwise.
        soundButton.setPosition(
                -ObjectRegistry.contextParameters.halfViewWidthInGame+soundButton.getScaledHalfWidth()*(1.25f),
                -ObjectRegistry.contextParameters.halfViewHeightInGame+soundButton.getScaledHalfHeight()*(GameInfo.marketVersion == MarketVersion.Nook ? 3.5f : 6.0f));
        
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
        hapticButton.imageScale.setBaseValue((GameInfo.marketVersion == MarketVersion.Nook ? 0.8f : 1.0f));
        hapticButton.setCallback(new ScreenActionCallback(this, 6));
        
        // Keeps soundButton's X and sits 3 of its own half heights below soundButton.
        hapticButton.setPosition(soundButton.position.X, soundButton.position.Y-hapticButton.getScaledHalfHeight()*3.0f);
        
        hapticButton.sound = ObjectRegistry.soundLibrary.getSound(R.raw.click);
        
        drawableObjectList.add(hapticButton);
        
        // On that market version the vibration button stays in the list but cannot be pressed, and
        // alpha 0 makes it invisible.
        if(GameInfo.marketVersion == MarketVersion.Nook)
        {
            hapticButton.isPressable = false;
            hapticButton.color.color[3] = 0.0f;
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
