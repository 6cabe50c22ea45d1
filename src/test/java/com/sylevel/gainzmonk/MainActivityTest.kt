/*
 * Starts MainActivity and MainApplication under Robolectric and checks the React Native and Expo
 * setup. A Package added to ExpoModulesPackage.packageList before any test provides a lifecycle
 * listener. That listener logs application creation and configuration changes into the shared
 * events list. The tests then check the loaded release level and fabric flag, the text and theme
 * shown, that back finishes the root activity, and that a configuration change reaches the
 * listener.
 */
package com.sylevel.gainzmonk

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import expo.modules.ExpoModulesPackage
import expo.modules.core.interfaces.ApplicationLifecycleListener
import expo.modules.core.interfaces.Package
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  companion object {
    /**
     * Shared by every test in the class and filled by the listener below.
     */
    val events = mutableListOf<String>()

    /**
     * Runs once before any test, so the package is in the list by the time the application is
     * created.
     */
    @BeforeClass
    @JvmStatic
    fun registerExpoPackage() {
      // Appends to the existing list, so packages already registered stay in place.
      ExpoModulesPackage.packageList += object : Package {
        override fun createApplicationLifecycleListeners(context: Context) =
          listOf(object : ApplicationLifecycleListener {
            override fun onCreate(application: Application) {
              events += "create"
            }

            override fun onConfigurationChanged(newConfig: Configuration) {
              events += "orientation ${newConfig.orientation}"
            }
          })
      }
    }
  }

  @Test
  fun startLoadsStableAndShowsMainThroughTheExpoDelegate() {
    assertEquals(ReleaseLevel.STABLE, DefaultNewArchitectureEntryPoint.loadedReleaseLevel)
    assertTrue(DefaultNewArchitectureEntryPoint.fabricEnabled)
    // Requires application creation to have passed through Expo's lifecycle listeners.
    assertTrue("create" in events)

    val activity = Robolectric.setupActivity(MainActivity::class.java)

    // The content view's first child is expected to be a TextView; the cast fails otherwise.
    val shown = (activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView).text
    println("MainActivity shows: $shown")
    assertEquals("main", shown)
    assertEquals(R.style.AppTheme, activity.themeResId)
  }

  @Test
  fun backOnTheRootActivityFinishesIt() {
    val activity = Robolectric.setupActivity(MainActivity::class.java)

    // The default back handling is expected to finish a root activity.
    activity.onBackPressed()

    assertTrue(activity.isFinishing)
  }

  @Test
  fun configurationChangeReachesTheExpoListeners() {
    val app = ApplicationProvider.getApplicationContext<MainApplication>()
    // Copies the current configuration and changes only its orientation.
    val config = Configuration(app.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }

    app.onConfigurationChanged(config)

    // The listener logs the orientation's int value, so the expected string is built from the same
    // constant.
    assertEquals("orientation ${Configuration.ORIENTATION_LANDSCAPE}", events.last())
  }
}
