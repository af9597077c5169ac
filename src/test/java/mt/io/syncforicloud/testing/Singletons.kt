/*
 * Helpers shared by the tests: resetting process-wide singletons, polling the main looper, letting
 * Compose's frame run after a test, and putting a signed-in, online user in place. Tests call
 * freshSingletons before building screens, then signIn, and use waitFor for anything the app does
 * off the main thread.
 */
package mt.io.syncforicloud.testing

import android.content.Context
import icloudstandin.ICloudStandIn
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import mt.io.syncforicloud.util.Cupboard
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.impl.WorkManagerImpl
import mt.io.syncforicloud.database.AppDatabase
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Test helper: Robolectric makes a new Application for each test in one process, while the app's
 * database and WorkManager are process-wide singletons; this lets a test start with its own.
 */
fun freshSingletons() {
    // Clearing the database instance and both WorkManagerImpl static fields, the latter by
    // reflection on their private names, makes the next lookup build new ones for the current
    // Application.
    AppDatabase.instance = null
    for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}

/** Runs the main looper until [condition] holds, for at most 15 seconds. */
fun waitFor(condition: () -> Boolean) {
    // waitFor never fails by itself: after 15 seconds it simply returns, and the caller's next
    // assert reports the failure. Each round runs the posted main-looper work, then sleeps 20 ms
    // so background threads can make progress.
    val end = System.currentTimeMillis() + 15000
    while (!condition() && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
}

/**
 * After a test and its compose rule, lets Compose's main dispatcher run the frame it has scheduled.
 * Robolectric empties the looper between tests, and a dispatcher whose frame was dropped never
 * schedules another, which stalls every later composition in the process.
 */
class MainLooperDrain : ExternalResource() {
    /**
     * Advances the main looper by one second, running the frame Compose has posted.
     */
    override fun after() = ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
}

/** A user signed in as [appleId] on the stand-in: session cookies, account data, logged in, online. */
fun signIn(context: Context, server: ICloudStandIn, appleId: String = "user@example.com") {
    // No sign-in request is sent: the session comes straight from the server, and no auth token is
    // stored, unlike storeSession in StartTest.
    val session = server.validSession(appleId)
    SharedPrefsCookiePersistor(context).saveAll(session.cookies)
    Cupboard.setAccountTechnicalInfo(context, session.accountInfoJson)
    Cupboard.setLoggedIn(context, true)
    withInternet(context)
}

/** Gives the device a network with internet access, as the workers' sync conditions ask. */
fun withInternet(context: Context) {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    // The capability is attached to whatever network the shadow reports as active.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}
