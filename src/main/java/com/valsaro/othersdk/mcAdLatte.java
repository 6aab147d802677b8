/*
 * Wraps an AdlatteClient that the constructor builds with a result listener. Start and Action
 * forward to the client's start and resume only while isInit holds.
 */
package com.valsaro.othersdk;

import android.app.Activity;

import kr.co.ixmenex.api.AdlatteClient;
import kr.co.ixmenex.api.ResultListener;

import org.cocos2d.nodes.CCDirector;

public class mcAdLatte {
	private Activity _activity		=	null;
	private AdlatteClient _ixmenex	=	null;
	
	/**
	 * The activity argument only feeds isInit; the AdlatteClient is built from the CCDirector
	 * activity instead.
	 */
	public mcAdLatte(Activity activity) {
		this._activity = activity;
		
		this._ixmenex = new AdlatteClient(CCDirector.sharedDirector().getActivity());
		this._ixmenex.setListener(
                new ResultListener() {
                    @Override
                    public void onResult(boolean isSuccess, Integer status, String data) {
                    	
                    }
                }
        );
	}
	
	public void Action(){
		if(isInit()){
	        this._ixmenex.resume();
		}
	}
	public void Start(){
		if(isInit()){
	        this._ixmenex.start();
		}
	}
	
	public boolean isInit(){
		// Both fields are set in the constructor, so this is false only when a null activity was
		// passed in.
		return this._ixmenex != null && this._activity != null;
	}

}
