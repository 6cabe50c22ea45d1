// Stand-ins for Expo's host-side classes: the host program is not rebuilt here.
package expo.modules

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.widget.TextView
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage
import expo.modules.core.interfaces.Package

/** What Expo's autolinking generates: the Expo packages of the installed modules. */
object ExpoModulesPackage {
  val packageList: MutableList<Package> = mutableListOf()
}

/** Forwards application events to the application lifecycle listeners of the Expo packages. */
object ApplicationLifecycleDispatcher {
  private fun listeners(application: Application) =
    ExpoModulesPackage.packageList.flatMap { it.createApplicationLifecycleListeners(application) }

  @JvmStatic
  fun onApplicationCreate(application: Application) {
    listeners(application).forEach { it.onCreate(application) }
  }

  @JvmStatic
  fun onConfigurationChanged(application: Application, newConfig: Configuration) {
    listeners(application).forEach { it.onConfigurationChanged(newConfig) }
  }
}

object ExpoReactHostFactory {
  /** A host whose surface for a component is a view that shows the component's name. */
  fun getDefaultReactHost(context: Context, packageList: List<ReactPackage>): ReactHost =
    object : ReactHost {
      override fun createSurface(context: Context, moduleName: String) =
        TextView(context).apply { text = moduleName }
    }
}

/** Forwards the activity's start to the delegate it wraps. */
class ReactActivityDelegateWrapper(
  activity: Activity,
  isNewArchitectureEnabled: Boolean,
  private val delegate: ReactActivityDelegate,
) : ReactActivityDelegate(activity, null) {
  override fun getMainComponentName(): String? = delegate.mainComponentName

  override fun onCreate(savedInstanceState: Bundle?) = delegate.onCreate(savedInstanceState)
}
