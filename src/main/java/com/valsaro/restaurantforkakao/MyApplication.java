/*
 * Application subclass whose onCreate only defers to the framework and adds no startup work.
 */
package com.valsaro.restaurantforkakao;

import android.app.Application;

public class MyApplication extends Application {
   @Override
   public void onCreate() {
      super.onCreate();
   }
}
