// Stand-in for the push SDK's registration helper (com.google.android.gcm.GCMRegistrar), written from
// mcPushHelper. There is no push service: register() makes a registration id on this device, keeps
// it, and hands it to the app the way the push service does, as a REGISTRATION broadcast to the
// app's own receiver with the id in "registration_id".
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import java.util.Arrays;
import java.util.UUID;

public final class GCMRegistrar {
	private static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String PERMISSION_RECEIVE = "com.google.android.c2dm.permission.RECEIVE";
	private static final String EXTRA_REGISTRATION_ID = "registration_id";
	private static final String PREFS = "push_registration";
	private static final String KEY_ID = "id";

	private GCMRegistrar() {
	}

	/** Push needs Android 2.2 or later. */
	public static void checkDevice(Context context) {
		if (Build.VERSION.SDK_INT < 8)
			throw new UnsupportedOperationException("push needs API 8, device has " + Build.VERSION.SDK_INT);
	}

	/** The app must ask for the receive permission and have a receiver for the registration broadcast. */
	public static void checkManifest(Context context) {
		String pkg = context.getPackageName();
		PackageManager pm = context.getPackageManager();
		PackageInfo info;
		try {
			info = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if (info.requestedPermissions == null || !Arrays.asList(info.requestedPermissions).contains(PERMISSION_RECEIVE))
			throw new IllegalStateException("manifest lacks permission " + PERMISSION_RECEIVE);
		if (pm.queryBroadcastReceivers(new Intent(ACTION_REGISTRATION).setPackage(pkg), 0).isEmpty())
			throw new IllegalStateException("manifest has no receiver for " + ACTION_REGISTRATION);
	}

	/** The kept id, or "" before the first registration. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_ID, "");
	}

	public static void register(final Context context, String senderId) {
		final String id = senderId + ":" + UUID.randomUUID();
		prefs(context).edit().putString(KEY_ID, id).commit();
		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName());
				intent.putExtra(EXTRA_REGISTRATION_ID, id);
				context.sendBroadcast(intent);
			}
		});
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
