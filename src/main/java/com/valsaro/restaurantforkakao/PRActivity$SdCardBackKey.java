/*
 * Key listener for the missing SD card dialog: a back key event with repeat count 0 dismisses the
 * dialog and ends the process, and any other key returns false so the dialog handles it as usual.
 */
package com.valsaro.restaurantforkakao;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PRActivity$SdCardBackKey implements DialogInterface.OnKeyListener {
  PRActivity$SdCardBackKey(PRActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    boolean handled = false;
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        dialog.dismiss();
        System.exit(0);
        handled = true;
    }
    return handled;
  }
final PRActivity activity;
}
