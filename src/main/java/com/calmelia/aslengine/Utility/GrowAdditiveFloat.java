/*
 * Float made of a base and an additional part, whose sum is cached on every change.
 */
package com.calmelia.aslengine.Utility;

public class GrowAdditiveFloat {
	private float mBase;
	private float mAdditional;
	/**
	 * Cached sum: base 10 and additional 3 give 13; starts at 0.
	 */
	private float mEffectiveValue;
	
	public GrowAdditiveFloat(){
		mBase = 0;
		mAdditional = 0;
	}
	
	//Return the effective value (base plus additional)
	public float getEffectValue(){
		return mEffectiveValue;
	}
	
	public float getBase(){
		return mBase;
	}
	
	public float getAdditional(){
		return mAdditional;
	}
	
	public void setBaseValue(float value){
		mBase = value;
		mEffectiveValue = mBase + mAdditional;
	}
	
	public void setAdditionalValue(float value){
		mAdditional = value;
		mEffectiveValue = mBase + mAdditional;
	}
	public void addToBase(float value){
		mBase+=value;
		mEffectiveValue = mBase + mAdditional;
	}
	public void addToAdditional(float value){
		mAdditional += value;
		mEffectiveValue = mBase + mAdditional;
	}
	
	/**
	 * Clears only the additional part, leaving the base as the effective value.
	 */
	public void reset(){
		setAdditionalValue(0);
	}
	
	
	
}
