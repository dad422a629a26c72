package com.calmelia.aslengine.Utility;

import android.os.SystemClock;

// Will calculate how many frames per second it is drawing at
public class FramesPerSecond {  
    public int framesPerSecond = 0; 
    public int totalFrames = 0;
    private long totalTime = 0;
    private long previous = 0;
    
    /**
     * The first call adds the whole uptime since previous starts at zero; the total resets every
     * 50 seconds.
     */
    public void update() { 
        long current = SystemClock.uptimeMillis();
        totalFrames++;
        totalTime += current - previous;
        previous = current;
		if (totalTime > (1000 * 50)) {
			reset();
		}
        // Example: 120 frames over 2000 ms gives 60. Right after a reset both totals are 0; 0 / 0
        // gives NaN, which the int cast turns into 0.
        framesPerSecond = (int)(totalFrames / (totalTime / 1000.0f));
    }
    
	public void reset() {    
		totalFrames = 0;
		totalTime = 0;
	}
}
