/*
 * Queues every shared URI for upload into the folder shown now, then starts the upload job once
 * after all are queued.
 */
package app.ui

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import app.sync.ui.AccountViewModel
import app.sync.ui.DownloadViewModel
import app.util.AppUtils
import mt.io.syncforicloud.util.Cupboard

suspend fun shareItems(
    list: ArrayList<Parcelable>,
    context: Context,
    viewModel: AccountViewModel,
    accountViewModel: DownloadViewModel
) {
    for (item in list) {
        val docsUrl = Cupboard.getWebServices(context)?.docws?.url ?: ""
        val dsid = viewModel.folderDetailsLiveData.value?.docwsid ?: ""
        // Each list element must be a Uri; any other Parcelable throws here.
        val uri = (item as? Uri)!!
        AppUtils.enqueueUpload(context, docsUrl, dsid, uri, "FILE", "", accountViewModel.uploadListRepository)
    }
    
    AppUtils.startUploadJob(context)
}
