// Stand-in for React Native's ReactApplicationContext: its JS modules log each call.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.Arrays;

public class ReactApplicationContext extends ContextWrapper {
  public ReactApplicationContext(Context base) {
    super(base);
  }

  public <T> T getJSModule(Class<T> jsInterface) {
    return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
        (proxy, method, args) -> {
          // Only logs the call, unlike React Native, which forwards it to JavaScript.
          Log.i("ReactNativeJS", method.getName() + " " + Arrays.toString(args));
          return null;
        }));
  }
}
