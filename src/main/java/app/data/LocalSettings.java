/*
 * Stores boolean flags in the activity's private "localSetting" SharedPreferences. Reads default
 * to true whenever the activity, the preferences or the key is missing.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.valsaro.restaurantforkakao.PRActivity;

public final class LocalSettings {
    /**
     * A missing key, context or preferences object yields true, not false.
     */
    public static Boolean getLocalBoolean(String key) {
        Context context = PRActivity.getInstance();
        if (context == null)
            return true;
        SharedPreferences pref = context.getSharedPreferences("localSetting", Context.MODE_PRIVATE);
        return (pref != null)? pref.getBoolean(key, true): true;
    }

    /**
     * Returns false when there is no activity, preferences object or editor.
     */
    public static Boolean setLocalBoolean(String key, Boolean value) {
        Context context = PRActivity.getInstance();
        if (context == null)
            return false;
        SharedPreferences pref = context.getSharedPreferences("localSetting", Context.MODE_PRIVATE);
        if (pref == null)
            return false;
        SharedPreferences.Editor editor = pref.edit();
        if (editor == null)
            return false;
        editor.putBoolean(key, value);
        // commit writes to storage synchronously before the method returns true.
        editor.commit();
        return true;
    }

}
