// Stand-in for React Native's ReactActivity: a plain Activity.
package com.facebook.react;

import android.app.Activity;

/**
 * Unlike React Native's, this hosts no JavaScript.
 */
public class ReactActivity extends Activity {
}
