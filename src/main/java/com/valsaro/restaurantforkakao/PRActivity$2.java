package com.valsaro.restaurantforkakao;

import android.content.Context;

import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * Surface view handed to the director; it keeps a reference to the owning activity.
 */
class PRActivity$2 extends CCGLSurfaceView {
  PRActivity$2(PRActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }
final PRActivity activity;
}
