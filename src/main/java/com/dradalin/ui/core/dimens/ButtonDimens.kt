package com.dradalin.ui.core.dimens

import androidx.compose.ui.unit.dp

val Dp1 = dp1
val Dp2 = 2.dp
val Dp6 = dp6
val Dp12 = dp12
val Dp24 = dp24
