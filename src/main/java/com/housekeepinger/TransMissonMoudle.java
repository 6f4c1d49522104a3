/*
 * Pushes named events with map payloads to the JavaScript side through the device event emitter of
 * the context it was built with.
 */
package com.housekeepinger;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class TransMissonMoudle extends ReactContextBaseJavaModule {
  public TransMissonMoudle(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * Fire-and-forget: nothing is returned or awaited.
   */
  public void sendRn(String eventName, WritableMap map) {
    getReactApplicationContext()
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(eventName, map);
  }
}
