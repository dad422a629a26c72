/*
 * Global static settings; Platform and GameName start empty, and ObjectRegistry.checkValues throws
 * until both are set to non-empty strings.
 */
package com.calmelia.aslengine;

public class aslengineSettings {
	public static boolean Debug = false;
	
	// Required, checked by ObjectRegistry.checkValues()
	public static String Platform = "";
	public static String GameName = "";
	
	// Orientation
	public static boolean isLandscape = false;
	
    // Size
	public static int DefaultDisplayWidth = 480;	// Width
	public static int DefaultDisplayHeight = 800;	// Height
	public static int SPRITE_SIZE = 128;
}
