package app.ui

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import app.entity.PhotoBackupListEntity
import app.share.IntentFilterViewModel
import app.sync.ui.AccountViewModel
import app.sync.ui.DownloadViewModel

/**
 * Mode 0 invokes iconButton, 1 invokes PhotoList, and any other value invokes ShareScreen.
 * Each cast must match what the creator stored for that mode.
 */
class PhotoListLambda(
    private val photos: Any?,
    private val photoPicker: Any?,
    private val extra: Any?,
    private val changedFlags: Int,
    private val mode: Int
) : @Composable () -> Unit {
    // The compiled form takes the composer and changed flags; changedFlags is no longer read.
    @Composable
    override fun invoke() {
        // The three slots hold different arguments depending on the mode.
        when (mode) {
            0 -> {
                iconButton(
                    photos as () -> Unit,
                    photoPicker as ImageVector,
                    extra as String
                )
            }
            1 -> {
                val photoList = photos as List<PhotoBackupListEntity>
                PhotoList(photoList, photoPicker as LazyGridState, extra as G3.a_2)
            }
            else -> {
                // Here photos holds the DownloadViewModel, photoPicker the AccountViewModel and
                // extra the IntentFilterViewModel; a mismatch throws ClassCastException.
                val intentFilterViewModel = extra as IntentFilterViewModel
                ShareScreen(
                    photos as DownloadViewModel,
                    photoPicker as AccountViewModel,
                    intentFilterViewModel
                )
            }
        }
    }
}
