package com.valsaro.restaurantforkakao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the registration id that the push service hands out after GCMRegistrar.register and
 * gives it to mcPushHelper, which uploads it if an upload was waiting for it.
 */
public class GCMReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		mcPushHelper.setToken(intent.getStringExtra("registration_id"));
	}
}
