/*
 * Sets up the application process. The AppComponent is built on demand through
 * ApplicationComponentManager, and a HiltWorkerFactory is filled from a map of worker class names
 * to their providers. WorkManager receives that factory through workManagerConfiguration. onCreate
 * sets up dependencies first, then applies dynamic colors, registers itself for activity and
 * process lifecycle callbacks, starts Mobile Ads and finally creates the AppOpenAdManager.
 * workerFactory and appOpenAdManager are lateinit, so reading either before onCreate has assigned
 * it throws.
 */
package mt.io.syncforicloud

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import com.google.android.gms.ads.MobileAds
import com.google.android.material.color.DynamicColors
import com.google.common.collect.ImmutableMap
import androidx.hilt.work.HiltWorkerFactory
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager

class SyncForiCloudFilesApp : Application(), GeneratedComponentManager<Any>,
    Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver, Configuration.Provider {

    /**
     * The lambda builds AppComponent on an ApplicationContextModule bound to this application when
     * the manager asks for it.
     */
    private val componentManager = ApplicationComponentManager { AppComponent(ApplicationContextModule(this)) }

    lateinit var workerFactory: HiltWorkerFactory

    lateinit var appOpenAdManager: AppOpenAdManager
    private var initialized = false

    /**
     * The initialized flag ensures the component lookup and factory are done once, but super
     * onCreate still runs on every call.
     */
    fun initializeDependencies() {
        if (!initialized) {
            initialized = true
            val component = componentManager.generatedComponent() as AppComponent
            // Worker class names mapped to the providers that create them.
            val workerProviders = ImmutableMap.of(
                "mt.io.syncforicloud.workmanagers.workers.DownloadQueueWorker", component.downloadQueueWorkerProvider,
                "mt.io.syncforicloud.workmanagers.workers.PhotoBackupPreparationWorker", component.photoBackupPreparationWorkerProvider,
                "mt.io.syncforicloud.workmanagers.workers.PhotoBackupWorker", component.photoBackupWorkerProvider,
                "mt.io.syncforicloud.workmanagers.workers.UploadQueueWorker", component.uploadQueueWorkerProvider
            )
            workerFactory = HiltWorkerFactory(workerProviders)
        }
        // Application.onCreate is reached from here and not from onCreate below, so it must stay
        // in this method.
        super<Application>.onCreate()
    }

    override fun onCreate() {
        initializeDependencies()
        DynamicColors.applyToActivitiesIfAvailable(this)
        registerActivityLifecycleCallbacks(this)
        MobileAds.initialize(this, AdInitListener())
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // The ad manager is assigned last, after the lifecycle callbacks that read it have already
        // been registered.
        appOpenAdManager = AppOpenAdManager()
    }

    companion object {}

    // WorkManager creates the workers through the factory built in initializeDependencies.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    /**
     * Returns the component the manager holds, the same object initializeDependencies casts to
     * AppComponent.
     */
    override fun generatedComponent(): Any {
        return componentManager.generatedComponent()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Fails if onCreate has not set up the ad manager yet.
        appOpenAdManager
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
