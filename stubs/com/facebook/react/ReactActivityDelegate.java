// Stand-in for React Native's ReactActivityDelegate: shows the surface of the main component, from
// the application's ReactHost, as the activity's content.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivityDelegate {
  private final Activity activity;
  private final String mainComponentName;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    this.activity = activity;
    this.mainComponentName = mainComponentName;
  }

  public String getMainComponentName() {
    return mainComponentName;
  }

  public void onCreate(Bundle savedInstanceState) {
    String name = getMainComponentName();
    if (name != null) {
      ReactHost host = ((ReactApplication) activity.getApplication()).getReactHost();
      activity.setContentView(host.createSurface(activity, name));
    }
  }
}
