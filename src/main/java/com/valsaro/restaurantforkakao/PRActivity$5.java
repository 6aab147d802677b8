package com.valsaro.restaurantforkakao;

import android.content.DialogInterface;

class PRActivity$5 implements DialogInterface.OnCancelListener {
  PRActivity$5(PRActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // Cancelling the SD card dialog ends the whole process.
    System.exit(0);
  }
final PRActivity activity;
}
