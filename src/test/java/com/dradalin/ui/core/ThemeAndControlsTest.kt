/*
 * Robolectric tests for theming and the core controls: nested themes, buttons, social sign-in
 * buttons, text fields, top app bars and the avatar's photo flow. Native graphics mode lets
 * pixel() draw the activity's decor view into a bitmap and read real colors, which the button and
 * avatar tests compare. Semantics queries drive the clicks and text checks, while captured
 * variables and counters record which callbacks ran. The avatar test starts a SignInServiceStandIn
 * and loads Clerk before setting content, since the avatar reads Clerk.user.
 */
package com.dradalin.ui.core

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.text.InputType
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.dradalin.api.Clerk
import com.dradalin.api.sso.OAuthProvider
import com.dradalin.api.sso.setLogoUrl
import com.dradalin.api.ui.ClerkColors
import com.dradalin.api.ui.ClerkTheme
import com.dradalin.ui.R
import com.dradalin.ui.core.appbar.ClerkTopAppBar
import com.dradalin.ui.core.avatar.AvatarSize
import com.dradalin.ui.core.avatar.AvatarView
import com.dradalin.ui.core.button.social.ClerkSocialButton
import com.dradalin.ui.core.button.social.ClerkSocialRow
import com.dradalin.ui.core.button.standard.ClerkButton
import com.dradalin.ui.core.button.standard.ClerkButtonDefaults
import com.dradalin.ui.core.button.standard.ClerkButtonWithPressedState
import com.dradalin.ui.core.composition.LocalClerkLogoContent
import com.dradalin.ui.core.input.ClerkTextField
import com.dradalin.ui.navigation.LocalClerkHostBackAction
import com.dradalin.ui.theme.ClerkMaterialTheme
import com.dradalin.ui.theme.ClerkThemeProviderAccess
import java.io.File
import kotlin.math.abs
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import signinservice.SignInServiceStandIn

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThemeAndControlsTest {
  /**
   * Activity-based rule, so tests can reach rule.activity for its window, its content view and its
   * Robolectric shadow.
   */
  @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

  /** The color drawn a little inside the left edge of the node tagged [tag], halfway down. */
  private fun pixel(tag: String): Int {
    // Lets composition and layout settle, so the drawn frame matches the current state.
    rule.waitForIdle()
    val view = rule.activity.window.decorView
    // Draws the whole decor view into a new ARGB bitmap. Window bounds from semantics are then
    // used as coordinates into it.
    val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(android.graphics.Canvas(it)) }
    val bounds = rule.onNodeWithTag(tag).fetchSemanticsNode().boundsInWindow
    // Samples 6 px right of the left edge to stay off the border or corner. For example, left 0
    // and center y 24 read the pixel at (6, 24).
    return screen.getPixel(bounds.left.toInt() + 6, bounds.center.y.toInt())
  }

  /**
   * Matches clickable nodes that share a parent with the title text. This is how a given top bar's
   * back button is found.
   */
  private fun backButtonsBeside(title: String) = rule.onAllNodes(hasClickAction() and hasAnySibling(hasText(title)))

  @Test
  fun themeOverrideChangesOnlyWhatItSets() {
    // These are written during composition and read only after waitForIdle.
    var outer: ClerkColors? = null
    var overridden: ClerkColors? = null
    var nestedPrimary: Color? = null
    rule.setContent {
      ClerkMaterialTheme {
        outer = ClerkThemeProviderAccess.colors
        // This theme sets only primary. The assertion below expects every other color to equal the
        // outer theme's.
        ClerkMaterialTheme(ClerkTheme(colors = ClerkColors(primary = Color.Red))) {
          overridden = ClerkThemeProviderAccess.colors
          // A third level sets only danger, yet the test expects primary to still be red.
          // Overrides therefore stack on the enclosing theme instead of falling back to defaults.
          ClerkMaterialTheme(ClerkTheme(colors = ClerkColors(danger = Color.Green))) { nestedPrimary = ClerkMaterialTheme.colors.primary }
        }
      }
    }
    rule.waitForIdle()

    assertEquals(Color.Red, overridden!!.primary)
    // Copying the outer colors with only primary changed must give the overridden set, so no other
    // field may differ.
    assertEquals(outer!!.copy(primary = Color.Red), overridden)
    assertEquals(Color.Red, nestedPrimary)
  }

  @Test
  fun buttonShowsItsContentSpinnerAndStatesAndClicks() {
    // Save adds 1 and Off adds 10, so a total of exactly 1 shows that the disabled button ignored
    // its click.
    var clicks = 0
    rule.setContent {
      ClerkMaterialTheme {
        // The white background is the known color under a translucent disabled fill, which the
        // blend check below relies on.
        Column(Modifier.background(Color.White)) {
          ClerkButton("Save", { clicks++ }, icons = ClerkButtonDefaults.icons(R.drawable.clerk_phone, R.drawable.ic_triangle_right))
          // While loading, the label is expected to be replaced by a progress indicator.
          ClerkButton("Busy", {}, isLoading = true)
          ClerkButton("Off", { clicks += 10 }, Modifier.testTag("off"), isEnabled = false)
          ClerkButton("Up", {}, Modifier.testTag("up"))
          ClerkButtonWithPressedState("Down", {}, isPressed = true, modifier = Modifier.testTag("down"))
        }
      }
    }

    rule.onNodeWithText("Save").performClick()
    // The click is still injected on the disabled node. The counter shows that its callback did
    // not run.
    rule.onNodeWithText("Off").assertIsNotEnabled().performClick()

    assertEquals(1, clicks)
    rule.onNodeWithText("Busy").assertDoesNotExist()
    // Any node that has ProgressBarRangeInfo counts as the spinner.
    rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).assertExists()
    // Expected fill of an enabled, unpressed default button. It must equal the sampled pixel
    // exactly.
    val primary = Color(0xFF2F3037).toArgb()
    assertEquals(primary, pixel("up"))
    val down = pixel("down")
    val off = pixel("off")
    // The pressed and disabled fills must each differ from the normal fill and from each other.
    assert(down != primary && off != primary && down != off)
    // Half-alpha primary over white is the expected disabled look. The red channel 0x2F (about
    // 0.18) blends to about 0.59.
    val faded = Color(primary).copy(alpha = 0.5f).compositeOver(Color.White)
    val offColor = Color(off)
    // Only red and blue are compared, within 0.01, to absorb rounding to 8-bit pixel values.
    assert(abs(offColor.red - faded.red) < 0.01f && abs(offColor.blue - faded.blue) < 0.01f) { "disabled button shows $offColor, not $faded" }
  }

  @Test
  fun socialButtonsChooseLabelIconOrLogoByWidth() {
    // An 8x8 PNG in a temp file gives a logo that can be reached by file URI.
    val logo = File.createTempFile("logo", ".png").apply {
      outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    // Google and Apple get a null logo URL, and only Linear gets the file URI.
    setLogoUrl(OAuthProvider.GOOGLE, null)
    setLogoUrl(OAuthProvider.APPLE, null)
    setLogoUrl(OAuthProvider.LINEAR, logo.toURI().toString())
    var clicked: OAuthProvider? = null
    rule.setContent {
      ClerkMaterialTheme {
        Column {
          // At 240 dp the full label is expected. At 180 dp only the provider name is expected.
          // forceIconOnly drops the text regardless of width.
          Box(Modifier.width(240.dp)) { ClerkSocialButton(OAuthProvider.GOOGLE, onClick = { clicked = it }) }
          Box(Modifier.width(180.dp)) { ClerkSocialButton(OAuthProvider.APPLE) }
          Box(Modifier.width(240.dp)) { ClerkSocialButton(OAuthProvider.FACEBOOK, forceIconOnly = true) }
          // In the row, Hugging Face is expected to show its name. Linear, which has a logo, is
          // expected to show no name text but to carry the full label as its content description.
          ClerkSocialRow(persistentListOf(OAuthProvider.LINEAR, OAuthProvider.HUGGING_FACE), onClick = { clicked = it })
        }
      }
    }

    rule.onNodeWithText("Continue with Google").performClick()
    assertEquals(OAuthProvider.GOOGLE, clicked)
    rule.onNodeWithText("Apple").assertExists()
    rule.onNodeWithText("Continue with Apple").assertDoesNotExist()
    rule.onNodeWithText("Continue with Facebook").assertDoesNotExist()
    rule.onNodeWithText("Hugging Face").performClick()
    assertEquals(OAuthProvider.HUGGING_FACE, clicked)
    // Polls for up to five seconds, since the Linear node with that description may appear only
    // after the logo loads.
    rule.waitUntil(5_000) { rule.onAllNodes(hasContentDescriptionExactly("Continue with Linear")).fetchSemanticsNodes().isNotEmpty() }
    rule.onNodeWithText("Linear").assertDoesNotExist()
  }

  /**
   * Matches only when the whole content description list equals this single text.
   */
  private fun hasContentDescriptionExactly(text: String) = SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf(text))

  @Test
  fun textFieldShowsItsTextsTogglesThePasswordAndReportsFocus() {
    // Records every focus change in order.
    val focus = mutableListOf<Boolean>()
    // Compose state, so writes from onValueChange recompose the field.
    var value by mutableStateOf("secret")
    rule.setContent {
      ClerkMaterialTheme {
        Column {
          ClerkTextField(value, { value = it }, label = "Password", onFocusChange = { focus += it }, visualTransformation = PasswordVisualTransformation())
          ClerkTextField("x", {}, label = "Email", supportingText = "Invalid email", isError = true)
        }
      }
    }

    rule.onNodeWithText("Email").assertExists()
    rule.onNodeWithText("Invalid email").assertExists()
    // While masked, the six characters of the value show as six bullets.
    rule.onNodeWithText("••••••").assertExists()
    rule.onNodeWithContentDescription("Show password").performClick()
    rule.onNodeWithText("secret").assertExists()
    rule.onNodeWithContentDescription("Hide password").performClick()
    // After hiding the password again, clicking the field focuses it. The recorded focus sequence
    // must be false, then true.
    rule.onNodeWithText("••••••").performClick()
    rule.waitForIdle()
    assertEquals(listOf(false, true), focus)
    // The soft keyboard's Enter key: a newline in a multi-line editor, else the editor's action.
    rule.runOnIdle {
      // Walks two levels down from android.R.id.content to the view that creates the text input
      // connection.
      val composeView = (rule.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0)
      val editor = EditorInfo()
      val input = composeView.onCreateInputConnection(editor)!!
      // Whichever branch runs, the value must stay the same: Enter may neither add a newline nor
      // alter the password.
      if (editor.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE != 0) input.commitText("\n", 1) else input.performEditorAction(editor.imeOptions and EditorInfo.IME_MASK_ACTION)
    }
    rule.waitForIdle()
    // The text must be unchanged after Enter.
    assertEquals("secret", value)
  }

  @Test
  fun topBarResolvesItsBackActionAndShowsTitleLogoAndTrailingContent() {
    // own counts the bars' own callbacks, 1 for the first bar and 10 for the second. host counts
    // calls of the provided host back action.
    var own = 0
    var host = 0
    rule.setContent {
      ClerkMaterialTheme {
        CompositionLocalProvider(LocalClerkHostBackAction provides { host++ }) {
          Column {
            ClerkTopAppBar(onBackPressed = { own++ }, hasLogo = false, title = "Own")
            // With usesHostBackAction, this bar is expected to call the host action instead of its
            // onBackPressed, so own stays at 1.
            ClerkTopAppBar(onBackPressed = { own += 10 }, hasLogo = false, usesHostBackAction = true, title = "Host")
            // Logo content is provided only to the last two bars. The first two pass hasLogo =
            // false.
            CompositionLocalProvider(LocalClerkLogoContent provides { Text("Logo") }) {
              ClerkTopAppBar(onBackPressed = {}, hasBackButton = false, title = "None", trailingContent = { Text("Trailing") })
              ClerkTopAppBar(onBackPressed = {}, hasBackButton = false)
            }
          }
        }
      }
    }

    // Exactly one back button must sit beside the Own title.
    backButtonsBeside("Own").assertCountEquals(1)[0].performClick()
    backButtonsBeside("Host")[0].performClick()

    assertEquals(1 to 1, own to host)
    assertEquals(0, backButtonsBeside("None").fetchSemanticsNodes().size)
    rule.onNodeWithText("Trailing").assertExists()
    // Only one Logo text may appear, even though two bars sit under the logo provider.
    assertEquals(1, rule.onAllNodes(hasText("Logo")).fetchSemanticsNodes().size)
  }

  @Test
  fun avatarShowsImageOrFallbackAndTakesAPhotoForTheUser() {
    // The service runs with one signed-in user. Clerk.load must succeed before content is set, so
    // the avatar starts from that user's image URL.
    val service = SignInServiceStandIn("Security")
    service.signInAs(service.addUser("Ada", null, "ada@example.com"))
    runBlocking { Clerk.load(service.baseUrl).getOrThrow() }
    rule.setContent {
      ClerkMaterialTheme { AvatarView(Clerk.user?.imageUrl, AvatarSize.LARGE, modifier = Modifier.testTag("image"), hasEditButton = true) }
    }
    // A pixel counts as red when its red channel is above 200 and its green channel is below 60.
    val red = { color: Int -> android.graphics.Color.red(color) > 200 && android.graphics.Color.green(color) < 60 }
    // The avatar must not be red before the upload, otherwise the final wait could pass at once.
    assert(!red(pixel("image")))

    rule.onNodeWithContentDescription("Edit").performClick()
    rule.onNodeWithText("Take a photo").performClick()
    // Robolectric records the started camera intent instead of launching anything.
    val camera = shadowOf(rule.activity).nextStartedActivityForResult
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
    val photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.RED) }
    // Returns a solid red 8x8 bitmap in the data extra as the capture result.
    shadowOf(rule.activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))

    // First the user's image URL must point at the service; then the drawn avatar must turn red.
    rule.waitUntil(5_000) { Clerk.user?.imageUrl?.startsWith(service.baseUrl) == true }
    rule.waitUntil(5_000) { red(pixel("image")) }
    service.stop()
  }
}
