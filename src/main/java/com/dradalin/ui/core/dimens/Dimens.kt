/*
 * Shared spacing and size constants in dp, each named by its value.
 */
package com.dradalin.ui.core.dimens

import androidx.compose.ui.unit.dp

val dp1 = 1.dp
val dp2 = 2.dp
val dp4 = 4.dp
val dp6 = 6.dp
val dp8 = 8.dp
val dp12 = 12.dp
val dp16 = 16.dp
val dp20 = 20.dp
val dp24 = 24.dp
val dp32 = 32.dp
val dp48 = 48.dp
val dp64 = 64.dp
val dp68 = 68.dp
