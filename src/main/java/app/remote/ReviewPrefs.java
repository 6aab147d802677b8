/*
 * Deletes the "reward" key from private "review" preferences with commit. It needs a live
 * PRActivity instance, since there is no null check.
 */
package app.remote;

import android.content.Context;
import android.content.SharedPreferences;

import com.valsaro.restaurantforkakao.PRActivity;

public final class ReviewPrefs {

	public static void clearReward() {
		SharedPreferences p = PRActivity.getInstance().getSharedPreferences("review", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = p.edit();
		e.remove("reward");
		e.commit();
	}
}
