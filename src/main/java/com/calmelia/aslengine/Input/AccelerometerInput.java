/*
 * Turns accelerometer readings into a calibrated, screen-aligned tilt vector held in the inherited
 * X and Y. registerSensor attaches the instance as a SensorEventListener on the first
 * accelerometer. Each onSensorChanged rotates the reading to the rotation set by
 * setScreenRotation, subtracts the calibration offsets, skews and dead-zones the result, and then
 * normalizes it by the sensitivity chosen through setSensitivityFactor. The offsets, the
 * sensitivity and the supported and running flags are static, so every instance shares them.
 */
package com.calmelia.aslengine.Input;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public class AccelerometerInput extends TouchInput implements SensorEventListener {

	/**
	 * These levels are passed to normalizeXY as its floor: the smaller the value, the larger the
	 * output for the same tilt, so MAX has the smallest number.
	 */
	public final static float ACCEL_SEN_MAX = 0.5f;
	public final static float ACCEL_SEN_MID = 2.0f;
	public final static float ACCEL_SEN_MIN = 4.2f;
	
	public static float accelSenInterValue;
	public static float accelSensitivity;
	
	/**
	 * Half-width of the dead zone: components strictly between -0.13 and 0.13 become zero, and
	 * larger ones are pulled 0.13 toward zero.
	 */
	private float accelBuffer = 0.13f;
	//Accelerometer Member Vars
	private float rawX=0.0f;
	private float rawY=0.0f;
	/**
	 * Raw readings captured by calibrateAccelerometer and subtracted from every later reading.
	 */
	public static float accelXOffset=0.0f;
	public static float accelYOffset=0.0f;
	/**
	 * isAngleGood reports false once either raw rotated component's magnitude exceeds this limit.
	 */
	public static final float BADANGLE = 7.8f;
	
	
	private Sensor mAccelerometer;
	private SensorManager sensorManager;
	
	public AccelerometerInput(Context context){
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// isSupported reads sensorManager, so the manager has to be fetched before this call.
		if(isSupported())
			mAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}
	
	/**
	 * Maps factor piecewise-linearly onto accelSensitivity: 0 gives 4.2; 0.5 takes the else
	 * branch, giving -4.4*0.5+4.2 = 2.0; 1 gives -3*0.5+2 = 0.5. Values outside 0 to 1 extend the
	 * same lines.
	 */
	public void setSensitivityFactor(float factor){
		this.accelSenInterValue = factor;
		if(factor > 0.5f){
			//(y-y1)=m(x-x1)
		float x = accelSenInterValue;
		float x1 = 0.5f;
		float m = 2*(ACCEL_SEN_MAX - ACCEL_SEN_MID);
		float y1 = ACCEL_SEN_MID;
		accelSensitivity = m*(x-x1)+y1;
		}
		else{
			//(y-y1)=m(x-x1)
		float x = accelSenInterValue;
		float x1 = 0.0f;
		float m = 2*(ACCEL_SEN_MID - ACCEL_SEN_MIN);
		float y1 = ACCEL_SEN_MIN;
		accelSensitivity = m*(x-x1)+y1;
		}
		
	}
	
    public static boolean supported = false;
	public static boolean running = false;
	public boolean isSupported()
    {
        // Only a positive result is cached in the static flag, so while no accelerometer is found,
        // each call queries the sensor list again.
        if (!supported) {
            List<Sensor> accelSensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            supported = accelSensors.size() > 0;
        }
        return supported;
    }

	/**
	 * Takes the latest raw rotated reading as the new zero point; before any sensor event both
	 * values are 0.
	 */
	public void calibrateAccelerometer(){
		AccelerometerInput.accelXOffset = rawX;
		AccelerometerInput.accelYOffset = rawY;
		
	}
	
	
	 @Override
	    public void onSensorChanged(SensorEvent event) 
	    {
	      // Readings that arrive while not running, before registerSensor succeeds or after
	      // unRegisterSensor, are ignored.
	      if (running==true && supported == true) { 
	       
		      float[] rotatedValues=new float[3];
		      canonicalOrientationToScreenOrientation(mScreenRotation,event.values,rotatedValues);
		      rawX = rotatedValues[0];
		      rawY = rotatedValues[1];
		      X = rawX - AccelerometerInput.accelXOffset;
		      Y = rawY - AccelerometerInput.accelYOffset;
		      
		      float factor;
		      float dir;
		      // An axis tilted the same way as its offset is stretched by 1 + 0.07·|offset|, and
		      // one tilted the other way is shrunk by it. For example, offset 2 gives 1.14, so X =
		      // 1 becomes 1.14 and X = -1 becomes about -0.877. A zero offset or zero X leaves X
		      // unchanged.
		      dir = X * AccelerometerInput.accelXOffset;
		      factor = (float) (1D+(Math.abs(AccelerometerInput.accelXOffset)*0.07));
		    if(dir>0) {
		      X = X * factor;
		    } else if(dir < 0) {
		      X = X / factor;
		    }
		   
		    dir = Y * AccelerometerInput.accelYOffset;
		    factor = (float) (1D+(Math.abs(AccelerometerInput.accelYOffset)*0.07));
		    if(dir>0) {
		      Y = Y * factor;
		    } else if(dir < 0) {
		      Y = Y / factor;
		    }
		    X = -X;
		    
		    //if accel in small buffer zone assume 0
		    if((Y < accelBuffer && Y > 0) || (Y > -accelBuffer && Y < 0)) Y = 0;
		    else Y = Y - Math.signum(Y) * accelBuffer;
		    // For example, X = 0.5 becomes 0.37 and X = -0.1 becomes 0; an exact 0 stays 0 because
		    // signum(0) is 0.
		    if((X < accelBuffer && X > 0) || (X > -accelBuffer && X < 0)) X = 0;
		    else X = X - Math.signum(X) * accelBuffer;
		    
		      
		    // Divides by the larger of the vector's magnitude and accelSensitivity, so a lower
		    // sensitivity value gives a stronger response.
		    this.normalizeXY(accelSensitivity);
	      }

	    }


	    @Override
	    public void onAccuracyChanged(Sensor sensor, int accuracy) 
	    {
	      //Can be safely ignored
	    }
	    
	    public void unRegisterSensor()
	    {
	      if (running) {
	        running = false;
	        if (sensorManager != null) 
	            sensorManager.unregisterListener(this);
	      } 
	    }
	    
	    public void registerSensor()
	    {
	      if (!running) {
	        List<Sensor> accelSensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
	        //Only 1 - we'll use Sensor[0]
	        if (accelSensors.size() > 0) {
	              mAccelerometer = accelSensors.get(0);
	              // running takes the result of registerListener, so a failed registration leaves
	              // the flag off and a later call tries again.
	              running = sensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
	        }
	      } 
	    }
	    
	    // each row: sign of screen X, sign of screen Y, source axis for X, source axis for Y
	    static void canonicalOrientationToScreenOrientation(int screenRotation, float[] cAV, float[] sAV) {
	        // screenRotation must be 0 to 3 or the row lookup throws. Row 1, for example, gives
	        // screen X = -canonical Y and screen Y = -canonical X; Z is always copied unchanged.
	        int coefs[][] = {
	                {1,-1,0,1},
	                {-1,-1,1,0},
	                {-1,+1,0,1},
	                {+1,+1,1,0}
	            };
	            int coef[]=coefs[screenRotation];         
	            sAV[0] = coef[0]*cAV[coef[2]];
	            sAV[1] = coef[1]*cAV[coef[3]];
	            sAV[2] = cAV[2];
	        }
	    
	    private int mScreenRotation;
	    public void setScreenRotation(int rotation){
	    	this.mScreenRotation = rotation;
	    }
	    
	    /**
	     * Checks the raw rotated components, so calibration offsets don't affect the result.
	     */
	    public boolean isAngleGood(){
	    	return !(Math.abs(rawX) > BADANGLE || Math.abs(rawY) > BADANGLE);
	    }
}
