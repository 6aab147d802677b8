/*
 * Implements JFreeGem over the Tapjoy SDK. install connects with the stored key and secret, keeps
 * the connection in a static field and attaches logging notifiers. update fetches the user's point
 * balance into points and then reports success to the callback; check and gem read that cached
 * value. spand spends the whole cached balance and zeroes it on success. offers, pause, resume,
 * spand and update do nothing until install has set connect.
 */
package com.valsaro.othersdk;

import com.dalsalix.sdk.JFreeGem;
import com.dalsalix.sdk.free.JFreeCallback;
import com.valsaro.restaurantforkakao.PRActivity;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyViewNotifier;

import app.data.ThirdPartyKeys;

import util.mcDebug;

public class mcTapjoy extends JFreeGem {
	public static final String TAG = "mcTapjoy";
	/**
	 * Cached balance from the last successful update; it stays 0 until then and is reset to 0 only
	 * after a successful spend.
	 */
	int points = 0;

	/**
	 * Static, so one connection is shared by every instance once any instance has run install.
	 */
	private static TapjoyConnect connect;
	
	
	public final static void offers(){
		if(connect!=null){
			TapjoyConnect.getTapjoyConnectInstance().showOffers();
		}
	}

	@Override
	public final boolean hud(){
		return true;
	}

	@Override
	public final int gem(){
		return points;
	}


	@Override
	public final void pause() {
		if(connect!=null){
			TapjoyConnect.getTapjoyConnectInstance().appPause();
			// Display ad refresh is turned off while paused and turned back on in resume.
			TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(false);
		}
	}

	@Override
	public final void resume() {
		if(connect!=null){
			TapjoyConnect.getTapjoyConnectInstance().appResume();
			TapjoyConnect.getTapjoyConnectInstance().enableDisplayAdAutoRefresh(true);
		}
	}

	@Override
	public final void install() {
		TapjoyConnect.requestTapjoyConnect(PRActivity.getInstance(), ThirdPartyKeys.getTapjoyKey(), ThirdPartyKeys.getTapjoySecret());
		connect		=	TapjoyConnect.getTapjoyConnectInstance();
		
		// Logs points earned by the user
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(new TapjoyEarnedPointsNotifier()
		{
			@Override
			public void earnedTapPoints(int amount)
			{
				mcDebug.Error(TAG, "You've just earned ["+amount+"] Tap Points!" );
			}
		});
		  
		
		connect.setTapjoyViewNotifier(new TapjoyViewNotifier() {
			
			@Override
			public void viewWillOpen(int viewType) {
				mcDebug.Error(TAG, "viewWillOpen: ["+viewType+"]");
			}
			
			@Override
			public void viewWillClose(int viewType) {
				mcDebug.Error(TAG, "viewWillClose: ["+viewType+"]");
			}
			
			@Override
			public void viewDidOpen(int viewType) {
				mcDebug.Error(TAG, "viewDidOpen: ["+viewType+"]");
			}
			
			@Override
			public void viewDidClose(int viewType) {
				mcDebug.Error(TAG, "viewDidClose: ["+viewType+"]");
			}
		});
	}
	
	@Override
	public final boolean check(){
		return this.points> 0;
	}

	@Override
	public final void spand(final JFreeCallback callback){
		// Spends exactly the cached amount, so points earned since the last update are left
		// unspent; nothing happens while the cache is 0.
		if(connect!=null && points >0 ){
			
			TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(points, new TapjoySpendPointsNotifier() {
				
				@Override
				public void getSpendPointsResponseFailed(String error) {
					mcDebug.Error(TAG, "spendPoint Error");
				}
				
				@Override
				public void getSpendPointsResponse(String currencyName, int pointTotal) {
					if(callback!=null){
						callback.onFreeGemSuccess();
					}
					// Zeroed after the callback runs, so a callback that reads gem() synchronously
					// still sees the old balance.
					points	=	0;
					mcDebug.Error(TAG, "spendPoint currencyName = "+currencyName+"  pointTotal = "+pointTotal);
				}
			});
		}
	}

	@Override
	public final void update(final JFreeCallback callback) {
		if(connect!=null){
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyNotifier()
		{
			@Override
			public void getUpdatePointsFailed(String error)
			{
				mcDebug.Error(TAG, "getPoint Error");
			}
			@Override
			public void getUpdatePoints(String currencyName, int pointTotal)
			{
				mcDebug.Error(TAG, "getPoint currencyName = "+currencyName+"  pointTotal = "+pointTotal);
				// The cache is replaced before the callback fires, so the callback can read the
				// new value through gem or check.
				points		=	pointTotal;
				if(callback!=null){
					callback.onFreeGemSuccess();
				}
			}
		});
		}
	}

}
