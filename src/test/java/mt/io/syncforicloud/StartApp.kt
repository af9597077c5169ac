/*
 * Walks the app from its launcher activity through at most five screens. For each one it prints
 * the texts and the semantics tree and saves a rendering of the window. Before launch, the server
 * URL and a session token go into the auth_store preferences and the session's cookies into the
 * cookie persistor, so the launcher finds a signed-in account.
 */
package mt.io.syncforicloud

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import icloudstandin.ICloudStandIn
import java.io.File
import mt.io.syncforicloud.activities.InitialChecksActivity
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The start (not part of `mvn test`; run it with `mvn test -Dtest=StartApp`): the launcher under
 * Robolectric against the iCloud stand-in, signed in as user@example.com. Each screen it reaches is
 * printed (its texts) and saved as target/start-N-Name.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * An empty compose rule launches nothing; show uses it to read the Compose tree of the
     * activities the test builds itself.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Idles the main looper every 50 ms for the whole time given and never returns early, so
     * settle(3) always takes about 3 seconds.
     */
    private fun settle(seconds: Int) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    /**
     * Collects text depth-first, from TextViews only; Compose text is not a TextView, which is why
     * show also prints the semantics tree.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun show(index: Int, activity: Activity) {
        val root = activity.window.decorView
        println("== Screen $index: ${activity.javaClass.simpleName}")
        texts(root).filter { it.isNotBlank() }.forEach { println("  $it") }
        // runCatching keeps a screen without Compose content from failing the walk; in that case
        // nothing is printed.
        runCatching { compose.onRoot().printToString() }.onSuccess { println(it) }
        // Uses the decor view's laid-out size; with GraphicsMode NATIVE the draw produces real
        // pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-$index-${activity.javaClass.simpleName}.png").outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    @Test fun start() {
        val server = ICloudStandIn.start()
        try {
            val context: Context = ApplicationProvider.getApplicationContext()
            val session = server.validSession("user@example.com")
            context.getSharedPreferences("auth_store", Context.MODE_PRIVATE).edit()
                .putString("icloud_server", server.url).putString("authToken", session.sessionToken).apply()
            SharedPrefsCookiePersistor(context).saveAll(session.cookies)

            var activity: Activity = Robolectric.buildActivity(InitialChecksActivity::class.java).setup().get()
            var index = 1
            settle(2)
            show(index, activity)
            // Follows each screen that the current one opens.
            while (index < 5) {
                // Ends at the first screen that starts no activity; otherwise it builds the
                // started class from the intent's component name, passing the intent itself.
                val next = shadowOf(activity).nextStartedActivity ?: break
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                    .setup().get()
                settle(3)
                show(++index, activity)
            }
        } finally {
            // The server is shut down in finally, so a failing screen still stops it.
            server.shutdown()
        }
    }
}
