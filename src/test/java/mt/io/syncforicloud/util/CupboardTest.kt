/*
 * Checks two Cupboard stores: account JSON saved as text is parsed into web-service URLs, and the
 * client id stays the same on later calls.
 */
package mt.io.syncforicloud.util

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CupboardTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test fun storedAccountInfoGivesItsWebServices() {
        // Nothing is stored yet in this test's Application, so the lookup gives null.
        assertNull(Cupboard.getWebServices(context))
        // The drivews URL keeps its port exactly as given, and a docws entry without a status
        // still parses.
        Cupboard.setAccountTechnicalInfo(context,
            """{"webservices":{"drivews":{"url":"https://drive.example:443","status":"active"},"docws":{"url":"https://docs.example"}}}""")
        val services = Cupboard.getWebServices(context)!!
        assertEquals("https://drive.example:443", services.drivews.url)
        assertEquals("https://docs.example", services.docws.url)
    }

    @Test fun clientIdIsTheStoredOneOnLaterCalls() {
        val first = Cupboard.getClientId(context)
        assertEquals(first, Cupboard.getClientId(context))
    }
}
