/*
 * Creates one event module at app start and keeps it in the static transMissonPackage so code
 * outside React can reach it.
 */
package com.housekeepinger;

import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;

public class MainApplication extends Application {
  public static TransMissonPackage transMissonPackage = new TransMissonPackage();

  @Override
  public void onCreate() {
    super.onCreate();
    // make the module before WeChat returns
    transMissonPackage.createNativeModules(new ReactApplicationContext(this));
  }
}
