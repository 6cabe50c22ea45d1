// Stand-in for Expo's SplashScreenManager. The activity starts under its splash theme; the real
// manager keeps the splash until JavaScript draws, which here is at once, so the application's
// theme takes over as soon as the activity registers.
package expo.modules.splashscreen

import android.app.Activity

object SplashScreenManager {
  fun registerOnActivity(activity: Activity) {
    activity.setTheme(activity.applicationInfo.theme)
  }
}
