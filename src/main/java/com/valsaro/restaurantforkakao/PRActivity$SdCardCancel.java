/*
 * Ends the process when the missing SD card dialog is cancelled, so cancelling never returns to
 * the app.
 */
package com.valsaro.restaurantforkakao;

import android.content.DialogInterface;

class PRActivity$SdCardCancel implements DialogInterface.OnCancelListener {
  PRActivity$SdCardCancel(PRActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    System.exit(0);
  }
final PRActivity activity;
}
