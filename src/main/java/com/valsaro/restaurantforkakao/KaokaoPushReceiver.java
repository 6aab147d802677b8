/*
 * Supplies this build's activity, boot-time service, fallback title, icon, broadcast action and
 * sound to the shared logic in PRLocalPushReceiver.
 */
package com.valsaro.restaurantforkakao;

import android.net.Uri;

public class KaokaoPushReceiver extends PRLocalPushReceiver{

	@Override
	public Class getActivityClass() {
		return KakaoActivity.class;
	}
	@Override
	public Class getBootClass() {
		return KakaoLocalPushService.class;
	}
	@Override
	public String getDefaultTitle() {
		return "Pucca Restaurant ";
	}
	@Override
	public int getIconID() {
		return R$drawable.ic_launcher;
	}
	@Override
	public String getIntentAction() {
		// onReceive only handles alarm broadcasts whose action equals this string.
		return "com.valsaro.restaurantforkakao.push";
	}
	@Override
	public Uri getSoundUri() {
		return Uri.parse("android.resource://com.valsaro.restaurantforkakao/"+R$raw.push3);
	}
}
