package com.valsaro.restaurantforkakao;

import android.content.Context;
import android.content.Intent;

/**
 * Arms the local pushes for KaokaoPushReceiver; started by the activity and again at boot.
 */
public class KakaoLocalPushService extends PRLocalPushService {

	@Override
	public Intent getIntent() {
		return new Intent(this, KaokaoPushReceiver.class);
	}
	@Override
	public String getIntentAction() {
		return "com.valsaro.restaurantforkakao.push";
	}
	@Override
	public Context getPushContext() {
		return this;
	}
}
