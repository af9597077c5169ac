package app.ui

import app.entity.PhotoBackupListEntity
import app.sync.intent.IntentFilterViewModel
import app.sync.ui.AccountViewModel
import app.sync.ui.DownloadViewModel

/**
 * Mode 0 invokes IconButton, 1 invokes PhotoList, and any other value invokes ShareIntentHandler.
 * Each cast must match what the creator stored for that mode.
 */
class PhotoListLambda(
    private val photos: Any?,
    private val photoPicker: Any?,
    private val extra: Any?,
    private val changedFlags: Int,
    private val mode: Int
) : Function2<Z.k_2, Int, Unit> {
    override fun invoke(composer: Z.k_2, changed: Int) {
        // The three slots hold different arguments depending on the mode.
        when (mode) {
            0 -> {
                IconButton(
                    photos as () -> Unit,
                    photoPicker as z0.f_2,
                    extra as String,
                    composer,
                    Z.L0_2.a(changedFlags or 1)
                )
            }
            1 -> {
                val photoList = photos as List<PhotoBackupListEntity>
                PhotoList(photoList, photoPicker as H.d_2, extra as G3.a_2, composer, Z.L0_2.a(changedFlags or 1))
            }
            else -> {
                // Here photos holds the DownloadViewModel, photoPicker the AccountViewModel and
                // extra the IntentFilterViewModel; a mismatch throws ClassCastException.
                val intentFilterViewModel = extra as IntentFilterViewModel
                ShareIntentHandler(
                    photos as DownloadViewModel,
                    photoPicker as AccountViewModel,
                    intentFilterViewModel,
                    composer,
                    Z.L0_2.a(changedFlags or 1)
                )
            }
        }
    }
}
