/*
 * Supplies fixed composable lambdas for the avatar UI: a loading spinner and an error icon typed
 * as slot content for Coil's SubcomposeAsyncImage, a "take a photo" label, and a preview of an
 * editable user avatar. Holding them as object properties creates each lambda once and lets
 * callers reuse the same instance.
 */
package com.dradalin.ui.core.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope
import com.dradalin.ui.R
import com.dradalin.ui.core.dimens.dp12
import com.dradalin.ui.core.dimens.dp24
import com.dradalin.ui.theme.ClerkMaterialTheme

/**
 * Holds references to the internal Composable lambdas used by [AvatarView].
 */
internal object `ComposableSingletons$AvatarViewKt` {
  /**
   * The Loading state is ignored, so every loading phase shows the same 24dp spinner.
   */
  internal val loadingSpinner: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit =
    @Composable { it ->
      CircularProgressIndicator(
        modifier =
          Modifier.size(dp24),
      )
    }

  internal val takePhotoText: @Composable () -> Unit =
    { Text(stringResource(id = R.string.take_a_photo), style = ClerkMaterialTheme.typography.bodyLarge) }

  /**
   * Error details are ignored, so any load failure shows the organization icon in the theme
   * foreground color, with no content description.
   */
  internal val errorIcon: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit =
    @Composable { it ->
      Icon(
        painter = painterResource(id = R.drawable.ic_organization),
        contentDescription = null,
        tint = ClerkMaterialTheme.colors.foreground,
      )
    }

  /**
   * The background and 12dp padding give the preview a themed surface around the avatar.
   */
  internal val editableUserAvatarPreviewContent: @Composable () -> Unit =
    {
      Box(
        modifier =
          Modifier
            .background(ClerkMaterialTheme.colors.background)
            .padding(dp12),
        contentAlignment = Alignment.TopStart,
      ) {
        // Renders an extra-large, circle-shaped user avatar with the edit button shown.
        AvatarView(
          null,
          AvatarSize.X_LARGE,
          CircleShape,
          AvatarType.USER,
          hasEditButton = true,
        )
      }
    }
}
