package com.dradalin.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule

/** Waits until [condition] holds, letting the main thread run what the service's answers set off. */
fun ComposeTestRule.waitFor(condition: () -> Boolean) =
  waitUntil(5_000) {
    // Idling inside the poll lets recomposition catch up with state set by the service's answers
    // before the check. waitUntil gives up and throws after 5 seconds.
    waitForIdle()
    condition()
  }

/** Waits until some node shows [text], such as a message in the service's answer. */
fun ComposeTestRule.waitForText(text: String) = waitFor { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

/** Shows each screen in turn, inside [frame], and runs its check once it has settled. */
fun ComposeContentTestRule.showInTurn(
  screens: List<Pair<@Composable () -> Unit, () -> Any>>,
  frame: @Composable (@Composable () -> Unit) -> Unit = { it() },
) {
  // setContent runs once per test, so the screens are swapped through this state instead.
  var shown by mutableStateOf(0)
  setContent { frame(screens[shown].first) }
  screens.indices.forEach { index ->
    shown = index
    // Without this the check could still see the previous screen.
    waitForIdle()
    screens[index].second()
  }
}
