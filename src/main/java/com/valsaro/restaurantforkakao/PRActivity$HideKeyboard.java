/*
 * Hides the soft keyboard using the window token of the view focused in PRActivity.instance, and
 * does nothing when no view has focus; hideInputMethod posts it to the UI thread.
 */
package com.valsaro.restaurantforkakao;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class PRActivity$HideKeyboard implements Runnable {
  @Override
  public void run() {
    InputMethodManager manager = (InputMethodManager) PRActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (manager != null && PRActivity.instance.getCurrentFocus() != null) {
        manager.hideSoftInputFromWindow(PRActivity.instance.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }
}
