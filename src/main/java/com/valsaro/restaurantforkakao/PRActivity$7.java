package com.valsaro.restaurantforkakao;

import android.content.DialogInterface;

class PRActivity$7 implements DialogInterface.OnClickListener {
  PRActivity$7(PRActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int whichButton) {
    // The Exit button dismisses the dialog and ends the process.
    dialog.dismiss();
    System.exit(0);
  }
final PRActivity activity;
}
