package mt.io.syncforicloud.activities

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule val rule = createAndroidComposeRule<FilesListActivity>()

    @Test fun userNotLoggedInIsOfferedTheSignIn() {
        rule.onNodeWithText("Log in").assertExists()
    }
}
