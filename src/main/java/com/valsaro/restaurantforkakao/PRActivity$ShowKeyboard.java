/*
 * Focuses the given EditText, then asks the input method to show the keyboard for it; focus comes
 * first because the keyboard attaches to the focused view. showInputMethod posts it.
 */
package com.valsaro.restaurantforkakao;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class PRActivity$ShowKeyboard implements Runnable {
  private final EditText edit;

  PRActivity$ShowKeyboard(EditText edit) {
    this.edit = edit;
  }

  @Override
  public void run() {
    edit.requestFocus();
    InputMethodManager manager = (InputMethodManager) PRActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
    manager.showSoftInput(edit, 0);
  }
}
