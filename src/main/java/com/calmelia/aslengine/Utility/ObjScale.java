/*
 * Two-axis scale built from two additive floats; the combined setters change both axes, the
 * per-axis setters one.
 */
package com.calmelia.aslengine.Utility;

public class ObjScale {
	/**
	 * Base starts at 0, so the effective scale is 0 until a base is set.
	 */
	private GrowAdditiveFloat scaleX = new GrowAdditiveFloat();
	private GrowAdditiveFloat scaleY = new GrowAdditiveFloat();
	
	//Return the effective X scale
	public float getEffectValue(){
		return scaleX.getEffectValue();
	}
	
	public float getEffectValueX(){
		return scaleX.getEffectValue();
	}
	
	public float getEffectValueY(){
		return scaleY.getEffectValue();
	}
	
	public float getBase(){
		return scaleX.getBase();
	}
	
	public float getAdditional(){
		return scaleX.getAdditional();
	}
	
	public void setBaseValue(float value){
		scaleX.setBaseValue(value);
		scaleY.setBaseValue(value);
	}
	
	public void setAdditionalValue(float value){
		scaleX.setAdditionalValue(value);
		scaleY.setAdditionalValue(value);
	}
	public void setBaseValueX(float value){
		scaleX.setBaseValue(value);
	}
	
	public void setAdditionalValueX(float value){
		scaleX.setAdditionalValue(value);
	}
	
	public void setBaseValueY(float value){
		scaleY.setBaseValue(value);
	}
	
	public void setAdditionalValueY(float value){
		scaleY.setAdditionalValue(value);
	}
	
	public void addToBase(float value){
		scaleX.addToBase(value);
		scaleY.addToBase(value);
	}
	public void addToAdditional(float value){
		scaleX.addToAdditional(value);
		scaleY.addToAdditional(value);
	}
	
	/**
	 * Drops both additional parts and keeps each base.
	 */
	public void reset(){
		scaleX.setAdditionalValue(0);
		scaleY.setAdditionalValue(0);
	}
	
	
	
}
