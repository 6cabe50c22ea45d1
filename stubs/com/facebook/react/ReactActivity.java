// Stand-in for React Native's ReactActivity: the host program is not rebuilt here. It hands the
// activity's start to the delegate that createReactActivityDelegate() gives.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivity extends Activity {
  private ReactActivityDelegate delegate;

  /** The name of the component registered from JavaScript that this activity shows. */
  protected String getMainComponentName() {
    return null;
  }

  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created here; React Native's ReactActivity creates it in its constructor.
    delegate = createReactActivityDelegate();
    delegate.onCreate(savedInstanceState);
  }

  /** No JavaScript back handler runs in this stand-in, so a press goes to the default handling. */
  @Override
  public void onBackPressed() {
    invokeDefaultOnBackPressed();
  }

  public void invokeDefaultOnBackPressed() {
    super.onBackPressed();
  }
}
