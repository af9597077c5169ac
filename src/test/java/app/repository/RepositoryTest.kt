/*
 * Checks three repositories against the database provided by the app's dependency graph: the
 * backup list's pending query, the audit's latest row and the upload queue read-back. Suspending
 * writes run in runBlocking, and LiveData reads go through await.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.entity.PhotoBackupAuditEntity
import app.entity.PhotoBackupListEntity
import app.entity.UploadListEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import mt.io.syncforicloud.AppComponent
import mt.io.syncforicloud.SyncForiCloudFilesApp
import mt.io.syncforicloud.database.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    // The database of the app's dependency graph.
    private val db = (ApplicationProvider.getApplicationContext<SyncForiCloudFilesApp>().generatedComponent() as AppComponent)
        .appDatabaseProvider.get() as AppDatabase

    /**
     * Registers an observer, then idles the main looper in 10 ms steps until the first emission,
     * for at most 5 seconds. On timeout it returns null, and the caller's !! throws.
     */
    private fun <T> LiveData<T>.await(): T? {
        var value: T? = null
        // set is tracked apart from value so that a null emission still ends the wait.
        var set = false
        observeForever { value = it; set = true }
        val end = System.currentTimeMillis() + 5000
        while (!set && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        return value
    }

    /**
     * Rows differ only in their title, which is also appended to the media content URI prefix.
     */
    private fun photo(title: String) =
        PhotoBackupListEntity(0, "", "content://media/$title", title, "", "0", "10", false, 0, "", false, 1L, 1L, 0)

    @Test fun backupListGivesOnlyItemsNotBackedUp() = runBlocking(Dispatchers.IO) {
        val repository = PhotoBackupListRepository(db.getBackupDao())
        repository.insertAll(listOf(photo("a.jpg"), photo("b.jpg")))
        val pending = repository.pendingItems()
        assertEquals(listOf("a.jpg", "b.jpg"), pending.map { it.title })
        // Giving the first pending row status 3 must drop it from the next pendingItems result.
        repository.update(pending[0].copy(status = 3))
        assertEquals(listOf("b.jpg"), repository.pendingItems().map { it.title })
    }

    @Test fun auditGivesTheLatestRun() {
        val repository = PhotoBackupAuditRepository(db.getPhotoBackupAuditDao())
        runBlocking {
            repository.insert(PhotoBackupAuditEntity(1, "Completed", 100L))
            // This row is inserted second and has the later creationDate, so it must be the one
            // reported as latest.
            repository.insert(PhotoBackupAuditEntity(-2, "Completed with errors", 200L))
        }
        val last = repository.fetchLastAuditAsLiveData().await()!!
        assertEquals(-2, last.status)
        assertEquals(200L, last.creationDate)
    }

    @Test fun uploadListReadsBackWhatWasQueued() {
        val repository = UploadListRepository(db.getUploadDao())
        val entry = UploadListEntity(0, "https://docws", "FOLDER::root", "content://x/1", "a.txt", "", "", "0", "5",
            false, 1, "FILE", "", false, 7L, 0)
        // Inserts through the DAO on the IO dispatcher two rows that differ only in title;
        // loadUploads must return a.txt and then b.txt.
        runBlocking { withContext(Dispatchers.IO) { db.getUploadDao().insertion.insert(arrayOf(entry, entry.copy(title = "b.txt"))) } }
        val rows = repository.loadUploads().await()!!
        assertEquals(listOf("a.txt", "b.txt"), rows.map { it.title })
        assertEquals("FOLDER::root", rows[0].docWebServiceId)
    }
}
