/*
 * Receives broadcasts for locally scheduled pushes, and subclasses supply the activity, boot
 * service, title, icon, action and sound. On boot, if PRActivity.buildNotification() returns true,
 * it starts the subclass's service so the saved pushes can be scheduled again. On its own action
 * it first removes the fired entry from the list that PRLocalPushService keeps in shared
 * preferences. It then posts a notification only if buildNotification() also allows it.
 */
package com.valsaro.restaurantforkakao;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.util.Calendar;

import util.Stringutil;

public abstract class PRLocalPushReceiver extends BroadcastReceiver {
    private final String BOOT = "android.intent.action.BOOT_COMPLETED";

    public abstract Class getActivityClass();
    public abstract Class getBootClass();
    public abstract String getDefaultTitle();
    public abstract int getIconID();
    public abstract String getIntentAction();
    public abstract Uri getSoundUri();


    public Intent GetIntent(Context context)
	{
		Intent MIntent = new Intent( context, getActivityClass() );
		// SINGLE_TOP reuses the activity when it is already on top instead of stacking another
		// copy.
		MIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return MIntent;
    }

    public void showNotification(Context context, int pushId, String contentTitle, String contentText, long when)
    {
    	NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        @SuppressWarnings("deprecation")
		Notification notif = new Notification(getIconID(), contentText, when);

        // Every notification uses request code 0 and flags 0 with an equal intent, so they all
        // share one PendingIntent.
        PendingIntent pending = PendingIntent.getActivity(context, 0, GetIntent(context), 0);
        notif.setLatestEventInfo(context, contentTitle, contentText, pending);
        // Auto-cancel removes the notification when it is tapped. Because pushId is the notify id,
        // a later push with the same id replaces it.
        notif.flags |= Notification.FLAG_AUTO_CANCEL;

        notif.sound = getSoundUri();
        manager.notify(pushId, notif);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent == null)
            return;

        String action = intent.getAction();
        if (action.equals(BOOT))
        {
        	if(PRActivity.buildNotification()){
        		Intent serviceIntent = new Intent(context, getBootClass());
                context.startService(serviceIntent);
        	}
        }
        else if (action.equals( getIntentAction() ) )
        {
            SharedPreferences pref = context.getSharedPreferences(PRLocalPushService.PUSH_LOCAL_SAVE, 0);
            Bundle extras = intent.getExtras();

            Calendar cal = Calendar.getInstance();
            SharedPreferences.Editor prefEdit = null;
            if(pref!=null){
            	prefEdit = pref.edit();
            }
            if(extras!=null){
	            if(prefEdit!=null &&pref!=null){
	            	// If the stored list is empty or missing, the method returns here and no
	            	// notification is shown.
	            	String pushStr = pref.getString(PRLocalPushService.PUSH_DATA, "");

	            	if(Stringutil.IsNullOrEmpty(pushStr)){
	            		return;
	            	}

	        		// stored as "id;time;message;" triples
	        		String[] strArr = pushStr.split(";");
	            	pushStr = "";
	            	// Rebuilds the list without the entry whose id matches the broadcast, and uses
	            	// that entry's stored time as the notification time; if no id matches, cal
	            	// stays at now. For example, 1;1000;Soup;2;2000;Rice; with PUSH_ID 2 leaves
	            	// 1;1000;Soup; and a time of 2000.
	            	for(int i = 0; i < strArr.length; i+=3){
	            		int id = Integer.parseInt(strArr[i]);
	            		if(id != extras.getInt(PRLocalPushService.PUSH_ID)){
	            			pushStr += strArr[i]+";";
	            			pushStr += strArr[i+1]+";";
	            			pushStr += strArr[i+2]+";";
	            		}
	            		else {
	            			cal.setTimeInMillis(Long.parseLong(strArr[i+1]));
	            		}
	            	}
	            	prefEdit.putString(PRLocalPushService.PUSH_DATA, pushStr);
	            	prefEdit.commit();
	            }
				if(PRActivity.buildNotification()){
					String APP_NAME = this.getDefaultTitle();
					try {
					    PackageManager packageManager = context.getPackageManager();
					    // The installed app label is preferred as the title, and getDefaultTitle
					    // is used when the package lookup fails.
					    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
					    APP_NAME  = (String) packageManager.getApplicationLabel(applicationInfo);
					} catch (final PackageManager.NameNotFoundException e) {
						APP_NAME = this.getDefaultTitle();
						e.printStackTrace();
					}

	        		showNotification(context, extras.getInt(PRLocalPushService.PUSH_ID), APP_NAME, extras.getString(PRLocalPushService.PUSH_MESSAGE), cal.getTimeInMillis());
				}
            }
        }
    }

}
