/*
 * Launches FilesListActivity without signing in and checks that a node with the text Log in
 * exists; MainLooperDrain is the outer rule around the activity's compose rule.
 */
package mt.io.syncforicloud.activities

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import mt.io.syncforicloud.testing.MainLooperDrain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule(order = 1) val rule = createAndroidComposeRule<FilesListActivity>()
    @get:Rule(order = 0) val drained = MainLooperDrain()

    @Test fun userNotLoggedInIsOfferedTheSignIn() {
        rule.onNodeWithText("Log in").assertExists()
    }
}
