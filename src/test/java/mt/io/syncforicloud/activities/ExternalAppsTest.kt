/*
 * Opens ExternalAppsActivity with the APP extra choosing a companion app, and checks both
 * outcomes. When the app is missing, the screen shows its install text and the button starts a
 * VIEW intent for its store listing. When the app's launcher activity is registered, the screen
 * starts that activity and finishes.
 */
package mt.io.syncforicloud.activities

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import mt.io.syncforicloud.R
import mt.io.syncforicloud.SyncForiCloudFilesApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExternalAppsTest {
    private val app: SyncForiCloudFilesApp = ApplicationProvider.getApplicationContext()

    /**
     * Builds the activity through its full lifecycle with the given APP value.
     */
    private fun open(which: Int) = Robolectric.buildActivity(ExternalAppsActivity::class.java,
        Intent(app, ExternalAppsActivity::class.java).putExtra("APP", which)).setup().get()

    @Test fun companionAppNotInstalledShowsTheInstallTextAndOpensItsStoreListing() {
        val screen = open(2)
        assertEquals(app.getString(R.string.sync_contacts_on_this_device), screen.binding.included.appTitle.text)
        screen.binding.included.launchApp.performClick()
        val store = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.granita.contacticloudsync", store.dataString)
    }

    @Test fun installedCompanionAppIsLaunched() {
        val main = ComponentName("com.granita.icloudmail", "com.granita.icloudmail.Main")
        // The launcher intent filter makes the package manager report a launchable main activity
        // for that package.
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(main)
            addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val screen = open(3)
        assertEquals("com.granita.icloudmail", shadowOf(screen).nextStartedActivity.`package` ?: "")
        assertTrue(screen.isFinishing)
    }
}
