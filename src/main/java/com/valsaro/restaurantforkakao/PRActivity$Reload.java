/*
 * Restarts PRActivity in place: it finishes the activity and starts the same intent, with
 * transitions set to none and NO_ANIMATION added, so the swap shows no animation.
 */
package com.valsaro.restaurantforkakao;

import android.content.Intent;

class PRActivity$Reload implements Runnable {
  PRActivity$Reload(PRActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    final Intent intent = activity.getIntent();
    activity.overridePendingTransition(0, 0);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    activity.finish();
    activity.overridePendingTransition(0, 0);
    activity.startActivity(intent);
  }
final PRActivity activity;
}
