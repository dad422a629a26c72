/*
 * Callback that forwards an action code to a screen's doScreenAction. Through set, one instance
 * can be pointed at another screen or action. doCallback() sends the stored code, and
 * doCallback(int) sends the given code for that call only. Both do nothing while no screen is set.
 */
package com.calmelia.basedefensefree.Callbacks;

import com.calmelia.aslengine.Callbacks.GenericCallback;
import com.calmelia.aslengine.Screens.Screen;

public class ScreenActionCallback extends GenericCallback {
    private Screen mScreen;
    private int mAction;

    public ScreenActionCallback(Screen actionScreen, int action) {
        mScreen = actionScreen;
        mAction = action;
    }

    public void set(Screen actionScreen, int action) {
        mScreen = actionScreen;
        mAction = action;
    }

    @Override
    public void doCallback() {
        if (mScreen != null) {
            mScreen.doScreenAction(mAction);
        }

    }

    public void doCallback(int action) {
        if (mScreen != null) {
            mScreen.doScreenAction(action);
        }
    }

}
