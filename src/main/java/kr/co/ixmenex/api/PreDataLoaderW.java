package kr.co.ixmenex.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the install-reward state in the app's preferences, so it survives restarts: 0 before the
 * first start, 100 once started, 200 while the reward is being requested, 300 once rewarded, and
 * negative codes for refusals.
 */
final class PreDataLoaderW {
    private static final String PREFS = "ixmenex_api";
    private static final String KEY_STATE = "state";

    private PreDataLoaderW() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static int getState(Context context) {
        return prefs(context).getInt(KEY_STATE, 0);
    }

    static void setState(Context context, int state) {
        prefs(context).edit().putInt(KEY_STATE, state).commit();
    }
}
