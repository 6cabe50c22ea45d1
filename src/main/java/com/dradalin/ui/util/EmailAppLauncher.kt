package com.dradalin.ui.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

object EmailAppLauncher {
  /** Opens the user's email app; false when none is installed. */
  fun open(context: Context): Boolean =
    try {
      // NEW_TASK lets a Context that is not an activity start the app. When nothing matches, the
      // exception ends up as false.
      context.startActivity(
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_EMAIL).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      )
      true
    } catch (e: ActivityNotFoundException) {
      false
    }
}
