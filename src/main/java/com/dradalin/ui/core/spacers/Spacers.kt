/*
 * Groups fixed spacers by axis; Vertical.Spacer24 inserts an empty gap of height dp24.
 */
package com.dradalin.ui.core.spacers

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dradalin.ui.core.dimens.dp24

object Spacers {
  object Vertical {
    @Composable
    fun Spacer24() = Spacer(Modifier.height(dp24))
  }
}
