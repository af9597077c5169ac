package mt.io.syncforicloud.util

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Plain Application: the app's own one joins the build with its dependency graph.
@Config(application = android.app.Application::class)
class CupboardTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test fun storedAccountInfoGivesItsWebServices() {
        assertNull(Cupboard.getWebServices(context))
        Cupboard.setAccountTechnicalInfo(context,
            """{"webservices":{"drivews":{"url":"https://drive.example:443","status":"active"},"docws":{"url":"https://docs.example"}}}""")
        val services = Cupboard.getWebServices(context)!!
        assertEquals("https://drive.example:443", services.drivews.url)
        assertEquals("https://docs.example", services.docws.url)
    }
}
