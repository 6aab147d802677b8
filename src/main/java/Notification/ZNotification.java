/*
 * Static pass-through that forwards r and msg to the activity's MyNotification.
 */
package Notification;

import com.valsaro.restaurantforkakao.PRActivity;

public class ZNotification{
	
	public static void Notification(String r,String msg){

		PRActivity.getInstance().MyNotification(r, msg);	
	}

	
}
