/*
 * Holds the event module, null until createNativeModules runs; each later call replaces it.
 */
package com.housekeepinger;

import com.facebook.react.bridge.ReactApplicationContext;

public class TransMissonPackage {
  public TransMissonMoudle transMissonMoudle;

  public void createNativeModules(ReactApplicationContext reactContext) {
    transMissonMoudle = new TransMissonMoudle(reactContext);
  }
}
