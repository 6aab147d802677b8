/*
 * Wraps a MobileAppTracker created in the constructor and exposes install, update, purchase and
 * named-event tracking. Each call is forwarded only when isInit holds and is then logged under
 * TAG.
 */
package com.valsaro.othersdk;

import android.app.Activity;

import com.valsaro.restaurantforkakao.PRActivity;
import com.mobileapptracker.MobileAppTracker;

import util.mcDebug;

public class mcHasOffers{

	private static final String TAG					= "mcHasOffers";
	private MobileAppTracker _tracker				= null;
	
	private final String EVENT_PURCHASE			= "purchase";
	public final String EVENT_IAB 				= "IAB";
	
	
	public mcHasOffers(Activity activity, String id, String key) {
		this._tracker =  new MobileAppTracker(activity, id,  key);
		// Debug builds let the tracker accept repeated events, so the same action can be tested
		// more than once.
		if(PRActivity.isDebugMode()){
			_tracker.setAllowDuplicates(true);
			_tracker.setDebugMode(true);	
		}
		// Android's getCallingPackage gives the package of the activity that started this one for
		// a result, and null otherwise.
		_tracker.setEventReferrer(activity.getCallingPackage());	
		
		mcDebug.Log(TAG, "mcHasOffers");
		mcDebug.Log(TAG, "id : "+id);
		mcDebug.Log(TAG, "key : ***");
	}
	public boolean isInit(){
		return this._tracker != null;
	}
		
	/**
	 * revenue and currency go straight to the tracker under the fixed purchase event name.
	 */
	public void purchaseTrackAction(double revenue, String currency){

		if(this.isInit()){
			_tracker.trackAction(EVENT_PURCHASE, revenue, currency);
			mcDebug.Log(TAG, "purchaseTrackAction : "+revenue+" currency : "+currency);
		}
	}
	public void trackAction(String key){
		if(this.isInit()){
			this._tracker.trackAction(key);
			mcDebug.Log(TAG, "trackAction : "+key);
		}
	}
	public void trackInstall(){
		if(this.isInit()){
			this._tracker.trackInstall();
			mcDebug.Log(TAG, "trackInstall");
		}
	}
	public void trackUpdate(){
		if(this.isInit()){
			this._tracker.trackUpdate();
			mcDebug.Log(TAG, "trackUpdate");
		}
	}
	
	
	
	
}
