/*
 * Float made of a base and a multiplier, with the product computed on each read.
 */
package com.calmelia.aslengine.Utility;

public class GrowPercentFloat {
	private float mBase;
	private float mMult;
	
	public GrowPercentFloat(){
		mBase = 0;
		mMult = 1;
	}
	
	//Return the effective value (base times multiplier)
	public float getEffectValue(){
		return mBase * mMult;
	}
	
	public float getBase(){
		return mBase;
	}
	
	public float getPercentage(){
		return mMult;
	}
	
	public void setBaseValue(float value){
		mBase = value;
	}
	
	public void setAdditionalValue(float value){
		mMult = value;
	}
	public void addToBase(float value){
		mBase+=value;
	}
	/**
	 * Multiplies in: starting from 1, adding 1.2 then 1.5 gives 1.8, so base 10 reads 18.
	 */
	public void addToAdditional(float value){
		mMult *= value;
	}
	
	/**
	 * Restores the multiplier to 1.
	 */
	public void reset(){
		setAdditionalValue(1);
	}
	
	
	
}
