/*
 * Runs an incremental sync by calling markPhotoDeleted(true) on the view model.
 */
package app.async

class IncrementalSyncCoroutine(private val repository: PhotosSyncViewModel) {
    suspend fun sync() {
        repository.markPhotoDeleted(true)
    }
}
