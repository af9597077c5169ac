/*
 * Runs a one-off sync that only calls discoverZones on the view model.
 */
package app.async

class OnceSyncCoroutine(private val repository: PhotosSyncViewModel) {
    suspend fun sync() {
        repository.discoverZones()
    }
}
