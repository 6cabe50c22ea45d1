// Stand-ins for React Native's application-side types: the host program is not rebuilt here.
// A React host shows a component as a plain view that carries the component's name.
package com.facebook.react

import android.app.Application
import android.content.Context
import android.view.View
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint

interface ReactApplication {
  val reactHost: ReactHost
}

interface ReactHost {
  fun createSurface(context: Context, moduleName: String): View
}

/** A package of native modules and views. */
interface ReactPackage

/** What autolinking generates: the packages of the installed native libraries (none here). */
class PackageList(application: Application) {
  /**
   * Empty here; the list React Native generates always holds its MainReactPackage.
   */
  val packages: ArrayList<ReactPackage>
    get() = ArrayList()
}

object ReactNativeApplicationEntryPoint {
  /** Loads React Native with the new architecture, under the release level set beforehand. */
  @JvmStatic
  fun loadReactNative(context: Context) {
    DefaultNewArchitectureEntryPoint.load()
  }
}
