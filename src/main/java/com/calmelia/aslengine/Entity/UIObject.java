package com.calmelia.aslengine.Entity;

import com.calmelia.aslengine.DrawableObject;

/**
 * Plain drawable object for screens and UI.
 */
public class UIObject extends DrawableObject
{
}
