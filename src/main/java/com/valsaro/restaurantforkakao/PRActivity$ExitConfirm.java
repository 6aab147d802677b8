/*
 * Runs when the exit dialog's button is clicked, whichever button it is: it saves through
 * SaveManager.trySave(true, false), dismisses the dialog, starts local push scheduling only when
 * startServer is set, then ends the process.
 */
package com.valsaro.restaurantforkakao;

import android.content.DialogInterface;

import app.data.SaveManager;

class PRActivity$ExitConfirm implements DialogInterface.OnClickListener {
  PRActivity$ExitConfirm(PRActivity activity, final boolean startServer) {
    this.activity = activity;
    this.startServer = startServer;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    SaveManager.getInstance().trySave(true, false);
    dialog.dismiss();
    if (startServer) {
        PRActivity.StartLocalPush();
    }
    System.exit(0);
  }
final PRActivity activity;
  private final boolean startServer;
}
