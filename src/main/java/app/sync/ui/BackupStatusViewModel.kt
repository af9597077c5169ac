package app.sync.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.work.WorkManager
import app.repository.PhotoBackupAuditRepository
import app.repository.PhotoBackupListRepository
import mt.io.syncforicloud.SyncForiCloudFilesApp
import mt.io.syncforicloud.database.AppDatabase
import mt.io.syncforicloud.persistentcookiejar.PersistentCookieJar
import mt.io.syncforicloud.persistentcookiejar.cache.SetCookieCache
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import mt.io.syncforicloud.util.Cupboard
import okhttp3.OkHttpClient

class BackupStatusViewModel(
    context: SyncForiCloudFilesApp,
    db: AppDatabase,
    dao: PhotoBackupListRepository,
    daoAudit: PhotoBackupAuditRepository
): AndroidViewModel(context) {
    // Hilt's assisted factory: the graph builds this view model with its dependencies.
    interface Factory {
        fun create(): BackupStatusViewModel
    }


    private val appContext: SyncForiCloudFilesApp
    /**
     * Starts as Disabled. The init block then replaces it with the stored setting.
     */
    val backupStatusFlow = mutableStateOf(
        value = BackupStatusState(
            status = BackupStatus.Disabled
        )
    )

    /**
     * Both LiveData sources are created once at construction from the given repositories.
     */
    val backupListData =
        dao.fetchNotBackedUpAsLiveData()

    val backupAuditData =
        daoAudit.fetchLastAuditAsLiveData()

    // Get shared preferences
    private val sharedPreferences: SharedPreferences = context
        .getSharedPreferences(
            "CookiePersistence",
            Context.MODE_PRIVATE
        )


    val stateFlow = mutableStateOf(value = InitialBackupState())

    /**
     * Initializers above run first, so sharedPreferences exists here. appContext must be set
     * before updateBackupStatus reads it.
     */
    init {
        // 1. Init the app context and load the web services
        this.appContext = context // saving the application context
        Cupboard.getWebServices(appContext)

        // 2. Obtain the WorkManager instance

        WorkManager.getInstance(context);

        // 3. Generate cookie jar backed by the cookie shared preferences
        val cookiePersistor = SharedPrefsCookiePersistor(sharedPreferences)
        val cookieJar: PersistentCookieJar = PersistentCookieJar(
            SetCookieCache(),
            cookiePersistor
        )

        // 3b. Create a client using the new cookie jar
        OkHttpClient()
            .newBuilder()
            .cookieJar(cookieJar = cookieJar)
            .build()

        // 4. Update backup status
        updateBackupStatus()
    }

    /**
     * Only produces Disabled or Idle. Call it again after the backup preference changes.
     */
    fun updateBackupStatus() {

        var state = BackupStatusState(
            status = BackupStatus.Disabled
        )

        // The !! throws NullPointerException if the stored preference is null.
        if (Cupboard.getPhotoBackupEnabled(appContext)!!) {
            state = BackupStatusState(
                status = BackupStatus.Idle
            )
        }

        backupStatusFlow.value = state
    }
}
