package com.dradalin.ui.core.appbar

/**
 * The action of a top bar's back button, or null for none: the host's action when the bar uses
 * it (none when the host gives none), else the bar's own.
 */
internal fun resolveBackAction(
  hasBackButton: Boolean,
  usesHostBackAction: Boolean,
  onBackPressed: () -> Unit,
  hostBackAction: (() -> Unit)?,
): (() -> Unit)? =
  when {
    // Without a back button, neither action is used.
    !hasBackButton -> null
    // May be null, giving no action even though the bar has a back button.
    usesHostBackAction -> hostBackAction
    else -> onBackPressed
  }
