package com.calmelia.aslengine.Graphics;

/**
 * Registered by the engine; nothing asks it for animations.
 */
public class LibraryDrawableAnimation
{
}
