/*
 * Runs a full sync by calling markPhotoDeleted(true) on the view model.
 */
package app.async

class FullSyncCoroutine(private val repository: PhotosSyncViewModel) {
    suspend fun sync() {
        repository.markPhotoDeleted(true)
    }
}
