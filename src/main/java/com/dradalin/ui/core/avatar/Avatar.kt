/*
 * Draws user and organization images. OrganizationLogo shows the logo Clerk loaded, at the theme's
 * image height. AvatarView shows any image URL in a fixed-size shape, with a spinner while it
 * loads and a fallback icon on failure or without a URL. With hasEditButton, AvatarView adds
 * EditMenu, whose one item opens the camera. The returned preview bitmap is compressed to JPEG and
 * uploaded through Clerk.setProfileImage as the user's image.
 */
package com.dradalin.ui.core.avatar

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.compose.SubcomposeAsyncImage
import com.dradalin.api.Clerk
import com.dradalin.api.ui.ClerkTheme
import com.dradalin.ui.R
import com.dradalin.ui.core.dimens.dp24
import com.dradalin.ui.core.dimens.dp32
import com.dradalin.ui.core.dimens.dp48
import com.dradalin.ui.core.dimens.dp64
import com.dradalin.ui.theme.ClerkMaterialTheme
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.launch

/**
 * The side of the square an avatar fills; SMALL to LARGE reuse the shared dimension constants,
 * X_LARGE is 96 dp.
 */
enum class AvatarSize(val size: Dp) {
  SMALL(dp24),
  MEDIUM(dp48),
  LARGE(dp64),
  X_LARGE(96.dp),
}

/**
 * Picks the scaling: USER images are cropped to fill the shape, ORGANIZATION images are fitted
 * whole.
 */
enum class AvatarType { USER, ORGANIZATION }

/** The organization's logo at the theme's image height, or nothing without a logo. */
@Composable
fun OrganizationLogo(modifier: Modifier = Modifier, clerkTheme: ClerkTheme? = null, imageUrl: String? = Clerk.organizationLogoUrl) {
  // Without a URL nothing is drawn, not even an empty space of the logo's height.
  imageUrl ?: return
  // The height is the given theme's imageHeight, or 32 dp when the theme or its image height is
  // null.
  AsyncImage(model = imageUrl, contentDescription = null, modifier = modifier.height(clerkTheme?.sizes?.imageHeight ?: dp32))
}

/**
 * The image at [imageUrl] in [shape], a spinner while it loads and the fallback icon without it.
 * [hasEditButton] adds a menu whose "take a photo" takes a picture and makes it the user's image.
 */
@Composable
fun AvatarView(
  imageUrl: String?,
  size: AvatarSize = AvatarSize.MEDIUM,
  shape: Shape = CircleShape,
  avatarType: AvatarType = AvatarType.USER,
  modifier: Modifier = Modifier,
  hasEditButton: Boolean = false,
) {
  Box(modifier = modifier.size(size.size)) {
    // The image fills the box and is clipped to the shape, over the muted background that shows
    // through wherever a fitted image leaves space.
    SubcomposeAsyncImage(
      model = imageUrl,
      contentDescription = null,
      modifier = Modifier.matchParentSize().clip(shape).background(ClerkMaterialTheme.colors.muted),
      contentScale = if (avatarType == AvatarType.USER) ContentScale.Crop else ContentScale.Fit,
      loading = `ComposableSingletons$AvatarViewKt`.loadingSpinner,
      error = `ComposableSingletons$AvatarViewKt`.errorIcon,
    )
    // The edit button sits in the bottom-end corner, drawn over the image.
    if (hasEditButton) EditMenu(Modifier.align(Alignment.BottomEnd))
  }
}

@Composable
private fun EditMenu(modifier: Modifier) {
  var expanded by remember { mutableStateOf(false) }
  val scope = rememberCoroutineScope()
  // TakePicturePreview hands back a small bitmap, or null when the user cancels, in which case
  // nothing is uploaded.
  val camera =
    rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { photo: Bitmap? ->
      photo ?: return@rememberLauncherForActivityResult
      // JPEG at quality 90; these bytes become the raw body of the upload.
      val jpeg = ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
      // The upload runs in the composition's scope, which is cancelled when EditMenu leaves the
      // composition.
      scope.launch { Clerk.setProfileImage(jpeg) }
    }
  Box(modifier = modifier) {
    IconButton(onClick = { expanded = true }, modifier = Modifier.size(dp32).background(ClerkMaterialTheme.colors.background, CircleShape)) {
      Icon(Icons.Filled.Edit, stringResource(R.string.edit), tint = ClerkMaterialTheme.colors.foreground)
    }
    DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
      DropdownMenuItem(
        text = `ComposableSingletons$AvatarViewKt`.takePhotoText,
        onClick = {
          expanded = false
          camera.launch(null)
        },
      )
    }
  }
}
