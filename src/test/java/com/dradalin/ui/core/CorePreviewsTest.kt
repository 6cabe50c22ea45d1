/*
 * Renders preview composables from the core UI package under Robolectric and checks each one for a
 * text, a content description or a semantics action it should show. Each preview is paired with a
 * check lambda. The list of pairs goes to showInTurn, together with a wrapper that places each
 * content inside ClerkMaterialTheme. Every check queries the same compose rule, so it reads
 * whatever that rule is currently showing.
 */
package com.dradalin.ui.core

import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dradalin.ui.core.avatar.`ComposableSingletons$AvatarViewKt`
import com.dradalin.ui.core.input.ClerkCodeInputFieldPreview
import com.dradalin.ui.core.input.ClerkPhoneNumberFieldPreview
import com.dradalin.ui.core.input.ClerkTextFieldPreview
import com.dradalin.ui.core.input.ClerkTextFieldStatesPreview
import com.dradalin.ui.core.menu.`ComposableSingletons$ItemMoreMenuKt`
import com.dradalin.ui.core.scaffold.`ComposableSingletons$ClerkThemedAuthScaffoldKt`
import com.dradalin.ui.core.scaffold.`ComposableSingletons$ClerkThemedProfileScaffoldKt`
import com.dradalin.ui.showInTurn
import com.dradalin.ui.theme.ClerkMaterialTheme
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CorePreviewsTest {
  /**
   * The rule hosts the content, and every check lambda below queries its semantics tree.
   */
  @get:Rule val rule = createComposeRule()

  @Test
  fun everyPreviewRenders() {
    // Builds a Pair of content and check. The check returns Any, so assertion calls with different
    // return types can sit in one list.
    fun preview(content: @Composable () -> Unit, check: () -> Any) = content to check
    val previews =
      listOf(
        preview(`ComposableSingletons$AvatarViewKt`.editableUserAvatarPreviewContent) { rule.onNodeWithContentDescription("Edit").assertExists() },
        preview(`ComposableSingletons$AvatarViewKt`.takePhotoText) { rule.onNodeWithText("Take a photo").assertExists() },
        preview(`ComposableSingletons$ItemMoreMenuKt`.itemMoreMenuPreviewContent) {
          // onNode requires exactly one matching node, so the menu preview must expose a single
          // clickable node. The menu item is only looked for after that click.
          rule.onNode(androidx.compose.ui.test.hasClickAction()).performClick()
          rule.onNodeWithText("Remove email").assertExists()
        },
        preview(`ComposableSingletons$ClerkThemedAuthScaffoldKt`.textFieldPreviewContent) { rule.onNode(androidx.compose.ui.test.hasSetTextAction()).assertExists() },
        preview(`ComposableSingletons$ClerkThemedProfileScaffoldKt`.securityPreviewContent) { rule.onNodeWithText("Security").assertExists() },
        preview({ ClerkCodeInputFieldPreview() }) { rule.onNodeWithText("Resend").assertExists() },
        preview({ ClerkPhoneNumberFieldPreview() }) { rule.onNodeWithText("+44 20 1234 5678").assertExists() },
        preview({ ClerkTextFieldPreview() }) { assertTrue(rule.onAllNodesWithText("Supporting text").fetchSemanticsNodes().isNotEmpty()) },
        preview({ ClerkTextFieldStatesPreview() }) { assertTrue(rule.onAllNodesWithText("Supporting text").fetchSemanticsNodes().size == 7) },
      )
    // Each content is placed inside ClerkMaterialTheme before it is shown.
    rule.showInTurn(previews) { ClerkMaterialTheme(content = it) }
  }
}
