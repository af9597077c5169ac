package mt.io.syncforicloud.testing

import androidx.work.impl.WorkManagerImpl
import mt.io.syncforicloud.database.AppDatabase

/**
 * Test helper: Robolectric makes a new Application for each test in one process, while the app's
 * database and WorkManager are process-wide singletons; this lets a test start with its own.
 */
fun freshSingletons() {
    AppDatabase.instance = null
    for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}
