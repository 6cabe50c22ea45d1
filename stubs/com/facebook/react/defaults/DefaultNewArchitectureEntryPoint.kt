// Stand-in for React Native's DefaultNewArchitectureEntryPoint: it keeps the release level set
// before loading and, once loaded, the level whose feature flags apply and whether Fabric is on.
package com.facebook.react.defaults

import com.facebook.react.common.ReleaseLevel

object DefaultNewArchitectureEntryPoint {
  var releaseLevel: ReleaseLevel = ReleaseLevel.STABLE

  var loadedReleaseLevel: ReleaseLevel? = null
    private set

  var fabricEnabled: Boolean = false
    private set

  /**
   * Fabric always turns on here; React Native's load takes flags for it.
   */
  fun load() {
    loadedReleaseLevel = releaseLevel
    fabricEnabled = true
  }
}
