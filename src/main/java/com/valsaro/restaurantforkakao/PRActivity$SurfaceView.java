/*
 * The cocos2d GL surface that onCreate sets as content view and attaches to CCDirector; it holds
 * the activity reference.
 */
package com.valsaro.restaurantforkakao;

import android.content.Context;

import org.cocos2d.opengl.CCGLSurfaceView;

class PRActivity$SurfaceView extends CCGLSurfaceView {
  PRActivity$SurfaceView(PRActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }
final PRActivity activity;
}
