package example

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.dradalin.api.Clerk
import com.dradalin.ui.userprofile.UserProfileView
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signinservice.SignInServiceStandIn

/**
 * The README's example, the host's part for the library: it starts the sign-in stand-in, loads
 * Clerk from it, shows UserProfileView in an activity under Robolectric and prints what it shows.
 * Run it with `mvn -B -q test -Dtest=UserProfileExample`.
 */
@RunWith(RobolectricTestRunner::class)
class UserProfileExample {
  @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()

  @Test
  fun showUserProfile() {
    val service = SignInServiceStandIn(applicationName = "Security")
    service.signInAs(service.addUser("Ada", "Lovelace", "ada@example.com"))
    // Loaded before setContent so the view starts with the signed-in user.
    runBlocking { Clerk.load(service.baseUrl).getOrThrow() }

    rule.setContent { UserProfileView() }

    // Each text node may hold several strings, and all of them are flattened into one line.
    val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
    println("UserProfileView shows: " + texts.flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }.joinToString(" | "))
    service.stop()
  }
}
