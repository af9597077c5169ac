package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import app.util.AppUtils
import app.share.IntentFilterViewModel
import app.sync.ui.AccountViewModel
import app.sync.ui.DownloadViewModel
import mt.io.syncforicloud.json.itemdetailsinfolders.ItemDetails
import mt.io.syncforicloud.util.Cupboard
import kotlinx.coroutines.CoroutineScope

/**
 * Uploads the stream shared through a SEND intent under the docwsid of detailsViewModel's current
 * details, then calls AppUtils.startUploadJob.
 */
class ShareIntentUploadJob(
    private val intentViewModel: IntentFilterViewModel,
    private val context: Context,
    private val detailsViewModel: AccountViewModel,
    private val uploadViewModel: DownloadViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val intent = intentViewModel.intent
        var uri: Uri? = null
        // Take the shared file from a SEND intent's stream extra.
        if (intent?.action == Intent.ACTION_SEND) {
            val extra = intentViewModel.intent?.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM)
            uri = extra as? Uri
        }
        val webServices = Cupboard.getWebServices(context)
        val url = webServices?.docws?.url ?: ""
        // A null value gives an empty parent id; a non-null value of another type throws
        // ClassCastException.
        val details = detailsViewModel.folderDetailsLiveData.value as ItemDetails?
        val parentId = details?.docwsid ?: ""
        // uri stays null unless the intent was ACTION_SEND with a Uri stream extra; without one
        // there is nothing to upload.
        AppUtils.enqueueUpload(
            context,
            url,
            parentId,
            uri ?: return,
            "FILE",
            "",
            uploadViewModel.uploadListRepository
        )
        // Reached only when enqueueUpload returns normally; an exception from it skips startUploadJob.
        AppUtils.startUploadJob(context)
    }
}
