// Stand-in for the ad-content SDK's settings holder (com.playhaven.src.common.PHConfig): the fields
// JPlayHaven sets before its first request. Nothing is sent anywhere, so nothing reads them back.
package com.playhaven.src.common;

public class PHConfig {
	public static String token;
	public static String secret;
	public static String api;
}
