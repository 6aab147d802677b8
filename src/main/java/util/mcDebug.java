/*
 * Logging wrappers that write to Android's debug, error or warning log only while PRActivity
 * reports debug mode, using the tag "AppLog" when the given tag is null or empty.
 */
package util;

import android.util.Log;

import com.valsaro.restaurantforkakao.PRActivity;

public class mcDebug {
	public static void Log(String strTag, String strMsg) {
		if (PRActivity.isDebugMode() == true)	{
			if(Stringutil.IsNullOrEmpty(strTag))
				strTag = "AppLog";
			Log.d(strTag, strMsg);
		}
	}
	public static void Error(String strTag, String strMsg) {
		if (PRActivity.isDebugMode() == true)	{
			if(Stringutil.IsNullOrEmpty(strTag))
				strTag = "AppLog";
			Log.e(strTag, strMsg);
		}
	}
	public static void Warning(String strTag, String strMsg) {
		if (PRActivity.isDebugMode() == true)	{
			if(Stringutil.IsNullOrEmpty(strTag))
				strTag = "AppLog";
			Log.w(strTag, strMsg);
		}
	}
}
