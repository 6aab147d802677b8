/*
 * Static Kakao client settings and the preferences file name.
 */
package com.kakao.example.android.common;

public class C {
	public static final String PREF_KEY = "test.kakao.auth.pref.key";

	public static String CLIENT_ID 			= "YOUR_CLIENT_ID";
	public static String CLIENT_SECRET 		= "YOUR_CLIENT_SECRET";
	/**
	 * Built once at class initialization, so later changes to CLIENT_ID leave this URI unchanged.
	 */
	public static String CLIENT_REDIRECT_URI = "kakao" + CLIENT_ID + "://exec";

}
