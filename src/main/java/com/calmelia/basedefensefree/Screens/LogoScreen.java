/*
 * Shows a splash screen and hands control to the menu once loading is done. allocate builds a grey
 * background quad stretched over the game view and a logo centred in screen space. update waits
 * for the load thread to report Ready and then calls bootstrap2 once. After that it advances a
 * timer (built with 2000) each frame. When the timer is up and the engine thread is in ReadyWait,
 * it toggles the engine thread and asks GameInfo to show the menu.
 */
package com.calmelia.basedefensefree.Screens;

import com.calmelia.aslengine.EngineThread;
import com.calmelia.aslengine.Entity.UIObject;
import com.calmelia.aslengine.Graphics.DrawableImage;
import com.calmelia.aslengine.Graphics.PrimativeQuad;
import com.calmelia.aslengine.LoadThread;
import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.Screens.Screen;
import com.calmelia.aslengine.Utility.Timer;
import com.calmelia.basedefensefree.GameInfo;
import com.calmelia.basedefensefree.R;

public class LogoScreen extends Screen
{
    private Timer timer = new Timer(2000);
    private boolean isFirst = true;
    private UIObject bg;
    private UIObject logo;
    
    @Override
    public void activate()
    { 
        
    }

    @Override
    public void deactivate()
    {
        
    }

    @Override
    public void doScreenAction(int what)
    {
        
    }
    
    @Override
    public void update()
    {
        // isFirst is cleared before bootstrap2 runs, so bootstrap2 is called only once. The timer
        // only advances on later frames, so the delay counts from the bootstrap call, not from
        // when the screen appeared.
        if(isFirst && ObjectRegistry.loadthread.loadState == LoadThread.LoadState.Ready)
        {
            isFirst = false;
            ObjectRegistry.engine.bootstrap2(ObjectRegistry.engineThread);
        }
        else if(!isFirst)
        {
            timer.update();
            // Both conditions must hold; if the time is up but the engine thread is not yet in
            // ReadyWait, the check simply repeats on the next frame.
            if(timer.isTimeUp() && ObjectRegistry.engineThread.mEngineState == EngineThread.EngineState.ReadyWait)
            {
                ObjectRegistry.engine.toggleEngineThread();
                
                GameInfo.showMenu(50);
                timer.reset();
            }
        }
    }
    
    @Override
    public void scheduleForDraw()
    {
        drawableObjectList.scheduleForDraw();
    }
    

    @Override
    public void preloadTextures()
    {
        ObjectRegistry.libraryPrimative.allocateTexture(R.drawable.asl_logo);
    }
    
    @Override
    public void allocate()
    {
        // Clears objects left from an earlier allocate so repeated calls do not stack duplicates.
        drawableObjectList.recycle();
        
        // 200/255 is about 0.784, a light grey applied equally to red, green and blue at full
        // alpha.
        final float color = 200.0f/255.0f;
        bg = new UIObject();
        DrawableImage tmp = ObjectRegistry.libraryDrawableImage.getNewImage(new PrimativeQuad(null));
        bg.setImage(tmp);
        bg.color.setColor(color, color, color, 1.0f);
        // The scale is the view size divided by the quad size, so the quad covers the whole view;
        // a view 800 wide and a quad 2 wide gives an X scale of 400.
        bg.imageScale.setBaseValueX(ObjectRegistry.contextParameters.viewWidthInGame/tmp.getWidth());
        bg.imageScale.setBaseValueY(ObjectRegistry.contextParameters.viewHeightInGame/tmp.getHeight());
        drawableObjectList.add(bg);
        
        logo = new UIObject();
        logo.setImage(ObjectRegistry.libraryDrawableImage.getNewImage(R.drawable.asl_logo));
        // The logo uses screen-space half-view values, so it sits at the screen centre, unlike the
        // background, which is sized in game units.
        logo.setPosition(ObjectRegistry.contextParameters.halfViewWidth, ObjectRegistry.contextParameters.halfViewHeight, 0);
        logo.isScreenSpace = true;
        logo.imageScale.setBaseValue(1.0f);
        drawableObjectList.add(logo);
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
