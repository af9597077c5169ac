/*
 * Produces SyncConditions objects that decide whether a queue may run right now. The answer is
 * true only when the active network reports internet capability.
 */
package mt.io.syncforicloud

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory

/**
 * Hilt's implementation of the workers' assisted factory for their sync conditions: a queue runs
 * only while the phone has a network connection.
 */
class SyncConditionsFactory(private val provider: DependencyProvider) {

    /**
     * Returns a new SyncConditions on every call, holding the application context taken from
     * AppComponent's module.
     */
    fun create(): SyncConditions =
        SyncConditions(ApplicationContextModule_ProvideContextFactory.provideContext(provider.component.applicationContextModule))

    class SyncConditions(private val context: Context) {
        fun areMet(): Boolean {
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network the capabilities are null, so the answer is false.
            val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }
}
