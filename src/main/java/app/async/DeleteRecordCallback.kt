/*
 * Runs on OkHttp's thread after each delete request and decides whether the chain goes on. A
 * failure or a non-2xx answer ends the chain with an error event and clears loading. A success
 * with skip true removes the confirmed head of pendingRecords and lets FullSyncCoroutine carry on
 * while records remain. Otherwise loading is cleared and OnceSyncCoroutine reads the library
 * again.
 */
package app.async

import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mt.io.syncforicloud.R
import mt.io.syncforicloud.json.TrackException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The answer to one records/modify request of markPhotoDeleted. With skip true the request was for
 * the first of pendingRecords: it leaves the list and the next one is sent. Once nothing is left
 * the library is read again, so the deleted photos leave the list.
 */
class DeleteRecordCallback(private val viewModel: PhotosSyncViewModel, private val skip: Boolean) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        viewModel.setLoading(false)
        viewModel.errorEvent.postValue(TrackException("Delete photos", viewModel.context.getString(R.string.network_error), R.drawable.photos_error))
    }

    override fun onResponse(call: Call, response: Response) {
        // The code and success flag are read before close; the body is never read.
        val code = response.code
        val successful = response.isSuccessful
        response.close()
        if (!successful) {
            viewModel.setLoading(false)
            viewModel.errorEvent.postValue(TrackException("Delete photos", "Unsuccessful response: $code", R.drawable.photos_error))
            return
        }
        if (skip) {
            val records = viewModel.pendingRecords
            if (!records.isNullOrEmpty()) {
                // Example: with three pending records, the first answer leaves two and the chain
                // goes on; the third answer leaves none and falls through to the reload below.
                records.removeAt(0)
            }
            if (!records.isNullOrEmpty()) {
                // Loading stays on here, since the chain is not finished.
                CoroutineScope(Dispatchers.IO).launch { FullSyncCoroutine(viewModel).sync() }
                return
            }
        }
        viewModel.setLoading(false)
        CoroutineScope(Dispatchers.IO).launch { OnceSyncCoroutine(viewModel).sync() }
    }
}
