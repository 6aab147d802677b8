// Stand-in for the install/event tracker SDK (com.mobileapptracker.MobileAppTracker), written from
// mcHasOffers. Nothing is sent: the tracker keeps the actions it was given, and unless duplicates
// are allowed an action already kept under the same name is not kept again.
package com.mobileapptracker;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

public class MobileAppTracker {
	private static final String TAG = "MobileAppTracker";

	private static final class Action {
		final String name;
		final double revenue;
		final String currency;
		final String referrer;

		Action(String name, double revenue, String currency, String referrer) {
			this.name = name;
			this.revenue = revenue;
			this.currency = currency;
			this.referrer = referrer;
		}
	}

	private final ArrayList<Action> actions = new ArrayList<Action>();
	private boolean allowDuplicates = false;
	private boolean debugMode = false;
	private String referrer;

	public MobileAppTracker(Activity activity, String advertiserId, String key) {
	}

	public void setAllowDuplicates(boolean allow) {
		allowDuplicates = allow;
	}

	public void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public void setEventReferrer(String referrer) {
		this.referrer = referrer;
	}

	public void trackInstall() {
		track("install", 0, null);
	}

	public void trackUpdate() {
		track("update", 0, null);
	}

	public void trackAction(String name) {
		track(name, 0, null);
	}

	public void trackAction(String name, double revenue, String currency) {
		track(name, revenue, currency);
	}

	private void track(String name, double revenue, String currency) {
		if (!allowDuplicates) {
			for (Action a : actions) {
				if (a.name.equals(name)) {
					if (debugMode)
						Log.d(TAG, "duplicate " + name + " not kept");
					return;
				}
			}
		}
		Action a = new Action(name, revenue, currency, referrer);
		actions.add(a);
		if (debugMode)
			Log.d(TAG, "kept " + a.name + " " + a.revenue + " " + a.currency + " from " + a.referrer);
	}
}
