/*
 * Handles the missing SD card dialog's Exit button: it dismisses the dialog, then ends the process
 * with System.exit(0).
 */
package com.valsaro.restaurantforkakao;

import android.content.DialogInterface;

class PRActivity$SdCardExit implements DialogInterface.OnClickListener {
  PRActivity$SdCardExit(PRActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int whichButton) {
    dialog.dismiss();
    System.exit(0);
  }
final PRActivity activity;
}
