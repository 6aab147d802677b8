/*
 * Schedules local push alarms and keeps them in shared preferences so they outlive a restart.
 * Given ServiceName and ServiceTime arrays, it sets one RTC_WAKEUP alarm per entry that broadcasts
 * the subclass's action with the message and an id. It saves the list as id;time;message; triples.
 * Without those arrays, as after a boot start, it rebuilds the alarms from the saved list and
 * fires overdue ones at once. PRLocalPushReceiver later removes each fired entry.
 */
package com.valsaro.restaurantforkakao;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.Calendar;

import util.Stringutil;

public abstract class PRLocalPushService extends Service {

	public static final String PUSH_LOCAL_SAVE = "push_pucca_local_save";
	public static final String PUSH_DATA = "pushData";
	public static final String PUSH_ID = "pushID";
	public static final String PUSH_MESSAGE = "pushMessage";
	/**
	 * Next alarm id: it starts at 1 and grows for the life of this service instance, giving each
	 * alarm its own PendingIntent request code.
	 */
	private int id = 1;

	public abstract Intent getIntent();
	public abstract String getIntentAction();
	public abstract Context getPushContext();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
        SharedPreferences pref = getApplicationContext().getSharedPreferences(PRLocalPushService.PUSH_LOCAL_SAVE, 0);
        SharedPreferences.Editor prefEdit = null;

        if(pref!=null){
        	prefEdit = pref.edit();
        }

		try
		{
			if (alarmManager != null)
			{
	            // Missing extras give null arrays, so aryName.length throws and control goes to
	            // the catch block. A START_STICKY restart passes a null intent with the same
	            // effect.
	            String[] aryName = intent.getStringArrayExtra("ServiceName");
	            long[] aryTime = intent.getLongArrayExtra("ServiceTime");

	            String pushData = "";

	            for (int i = 0; i < aryName.length; i++) {
	            	pushData += String.valueOf(id)+";";
		        	pushData += String.valueOf(aryTime[i])+";";
		        	pushData += aryName[i]+";";

	                Intent serviceIntent = getIntent();
	                serviceIntent.setAction(getIntentAction());
	                serviceIntent.putExtra(PUSH_MESSAGE, aryName[i]);
	                serviceIntent.putExtra(PUSH_ID, id);

	                // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent that has the same
	                // request code.
	                PendingIntent pending = PendingIntent.getBroadcast(getPushContext(), id++, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);

	                alarmManager.set(AlarmManager.RTC_WAKEUP, aryTime[i], pending);
				}
	            if(prefEdit!=null){
	            	// The saved list is overwritten, not added to, so it holds only this call's
	            	// pushes. Messages must contain no ';' for the triples to parse back.
	            	prefEdit.putString(PUSH_DATA, pushData);
	                prefEdit.commit();
	            }
			}
		} catch(Exception e)
		{
            // restore the saved pushes when no schedule came with the intent
            if(prefEdit!=null){
            	String pushStr = pref.getString(PUSH_DATA, "");

            	if(Stringutil.IsNullOrEmpty(pushStr)){
            		return START_STICKY;
            	}

        		String[] strArr = pushStr.split(";");
            	for(int i = 0; i < strArr.length; i+=3){
            		int id = Integer.parseInt(strArr[i].replace(" ", ""));
            		long time = Long.parseLong(strArr[i+1]);
            		String cell = strArr[i+2];

	                Intent serviceIntent = getIntent();
	                serviceIntent.setAction(getIntentAction());
	                serviceIntent.putExtra(PUSH_MESSAGE, cell);
	                serviceIntent.putExtra(PUSH_ID, id);

	                Calendar savedCal = Calendar.getInstance();
	                Calendar afterCal = Calendar.getInstance();
	                afterCal.setTimeInMillis(time);

	            	// A time already past, such as an alarm due while the device was off, is
	            	// broadcast at once. A future time is scheduled again under its saved id.
	            	if(afterCal.before(savedCal)){

	            		this.sendBroadcast(serviceIntent);

	            	}
	            	else{
	                    PendingIntent pending = PendingIntent.getBroadcast(getPushContext(), id, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		                alarmManager.set(AlarmManager.RTC_WAKEUP, afterCal.getTimeInMillis(), pending);
	            	}
            	}
            }
		}

		return START_STICKY;

	}
}
