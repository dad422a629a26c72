/*
 * Callback that, when fired, sets a drawable's color from a stored color. The constructor keeps
 * its own PixelColor16 set from the given color instead of holding the caller's object.
 */
package com.calmelia.basedefensefree.Callbacks;

import com.calmelia.aslengine.Callbacks.GenericCallback;
import com.calmelia.aslengine.DrawableObject;
import com.calmelia.aslengine.Graphics.PixelColor;
import com.calmelia.aslengine.Graphics.PixelColor16;

public class ChangeColorCAllback extends GenericCallback {

    public DrawableObject entity;
    public PixelColor colorToSet;

    public ChangeColorCAllback(DrawableObject entity, PixelColor toBeSet) {
        this.entity = entity;
        colorToSet = new PixelColor16();
        colorToSet.setColor(toBeSet);
    }

    @Override
    public void doCallback() {
        entity.color.setColor(colorToSet);
    }
}
