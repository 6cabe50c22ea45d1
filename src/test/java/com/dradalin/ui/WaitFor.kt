package com.dradalin.ui

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule

/** Waits until [condition] holds, letting the main thread run what the service's answers set off. */
fun ComposeTestRule.waitFor(condition: () -> Boolean) =
  waitUntil(5_000) {
    waitForIdle()
    condition()
  }

/** Waits until some node shows [text], such as a message in the service's answer. */
fun ComposeTestRule.waitForText(text: String) = waitFor { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
