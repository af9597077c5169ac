/*
 * Handles callbacks for FilesListActivity. As an Observer, any non-null list triggers a storage
 * permission request. As an ActivityResultCallback, a successful picker result becomes upload
 * queue entries, then the upload job starts and UploadQueueActivity opens. An i of 3 treats the
 * picks as photos sent to the image upload URL, and any other value treats them as files sent to
 * docws with the current folder's id. The enqueue work runs in a new coroutine on Dispatchers.IO,
 * so the callback returns at once.
 */
package app.sync

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import app.util.AppUtils
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mt.io.syncforicloud.activities.FilesListActivity
import mt.io.syncforicloud.activities.UploadQueueActivity
import mt.io.syncforicloud.util.Cupboard

/**
 * i picks the branch, and it decides what o must be: every result branch casts it to
 * ActivityResult. A mismatched registration throws ClassCastException.
 */
class FilesListCallbacks(private val instance: FilesListActivity, private val i: Int) : Observer<Any?>,
    ActivityResultCallback<Any?> {

    override fun onChanged(o: Any?) {
        // The nullable cast lets null through, but a non-List value throws ClassCastException.
        val queue = o as List<*>?

        when (i) {
            // Both branches behave the same, so only nullness matters; an empty list still
            // triggers the permission request.
            0 -> {
                if (queue != null) {
                    instance.requestStoragePermission()
                }
            }
            else -> {
                if (queue != null) {
                    instance.requestStoragePermission()
                }
            }
        }
    }

    override fun onActivityResult(o: Any?) {

        when (i) {
            3 -> {
                val result = o as ActivityResult
                // A cancelled picker skips tracking, enqueuing and navigation altogether.
                if (result.resultCode == Activity.RESULT_OK) {
                    // This standalone scope is not cancelled with the activity, so the enqueue
                    // work keeps running if the activity is destroyed.
                    CoroutineScope(Dispatchers.IO).launch {
                        var imageUri: Uri?

                        val clipData = result.data?.clipData
                        // A single pick arrives as the intent's data Uri with no ClipData; a
                        // multiple pick arrives as ClipData.
                        if (clipData == null) {
                            val returnUri = result.data?.data
                            // Tracking happens before the Uri is checked, so a result with no Uri
                            // is still recorded, with false and a count of 1.
                            Cupboard.trackUploadAction(
                                Firebase.analytics,
                                Cupboard.TRACK_TYPE_PHOTO,
                                false, 1
                            )
                            imageUri = returnUri
                            // A null Uri ends the coroutine without enqueuing, starting the job or
                            // opening the queue screen.
                            imageUri?.let {
                                // When the web services or the image URL are missing, the upload
                                // is still enqueued, with an empty URL.
                                val url =
                                    Cupboard.getWebServices(instance)?.uploadimagews?.url
                                        ?: ""
                                // Photo entries leave the first two strings empty and pass the
                                // image URL last, while the file branch fills the first two and
                                // leaves the last empty. The !! throws NullPointerException inside
                                // the coroutine if the repository is null.
                                AppUtils.enqueueUpload(
                                    instance, "", "", it, "PHOTO", url,
                                    instance.uploadListRepository!!
                                )
                                AppUtils.startUploadJob(instance)
                                instance.startActivity(
                                    Intent(
                                        instance,
                                        UploadQueueActivity::class.java
                                    )
                                )
                            }
                        } else {
                            // The item count is tracked before the empty check, so an empty
                            // ClipData is still recorded.
                            Cupboard.trackUploadAction(
                                Firebase.analytics,
                                Cupboard.TRACK_TYPE_PHOTO,
                                true, clipData.itemCount
                            )
                            // An empty ClipData returns without starting the job or opening the
                            // queue screen.
                            if (clipData.itemCount <= 0) {
                                return@launch
                            }
                            // Here i is the clip index and shadows the constructor's i.
                            for (i in 0 until clipData.itemCount) {
                                val clipItem = clipData.getItemAt(i)
                                // The URL is looked up again for every item.
                                val url =
                                    Cupboard.getWebServices(instance)?.uploadimagews?.url
                                        ?: ""
                                AppUtils.enqueueUpload(
                                    instance, "", "", clipItem.uri, "PHOTO", url,
                                    instance.uploadListRepository!!
                                )
                            }
                            // The job starts once, after all items are queued. For example, 3
                            // picked photos give 3 enqueue calls, then one job start and one
                            // screen open.
                            AppUtils.startUploadJob(instance)
                            instance.startActivity(
                                Intent(
                                    instance,
                                    UploadQueueActivity::class.java
                                )
                            )
                        }
                    }
                }
            }

            else -> {
                // Reached for every i other than 3, so a result registered here must also be an
                // ActivityResult.
                val activityResult = o as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    CoroutineScope(Dispatchers.IO).launch {
                        var fileUri: Uri?
                        val clipData = activityResult.data?.clipData
                        if (clipData == null) {
                            val returnUri = activityResult.data?.data
                            Cupboard.trackUploadAction(
                                Firebase.analytics,
                                Cupboard.TRACK_TYPE_FILE, false, 1
                            )
                            fileUri = returnUri
                            fileUri?.let {
                                val docWS =
                                    Cupboard.getWebServices(instance)?.docws?.url ?: ""
                                // The folder id is read from the folder details LiveData when the
                                // coroutine runs; with no value set, the entry gets an empty id.
                                val docWSId = instance.getAccountViewModel().folderDetailsLiveData.value?.docwsid
                                    ?: ""
                                AppUtils.enqueueUpload(
                                    instance, docWS, docWSId, it, "FILE", "",
                                    instance.uploadListRepository!!
                                )
                                // These values are read again only for the debug log, so they can
                                // differ from the enqueued values if the folder changed in
                                // between.
                                val webServiceUrl =
                                    Cupboard.getWebServices(instance)?.docws?.url ?: ""
                                val webServiceUploadId = instance.getAccountViewModel().folderDetailsLiveData.value
                                val docWsId = webServiceUploadId?.docwsid ?: ""
                                Log.d(
                                    "FileUpload",
                                    "DocsWs:$webServiceUrl\nDocsWsId:$docWsId\nFile Location:$it"
                                )
                                AppUtils.startUploadJob(instance)
                                instance.startActivity(
                                    Intent(
                                        instance,
                                        UploadQueueActivity::class.java
                                    )
                                )
                            }
                        } else {
                            Cupboard.trackUploadAction(
                                Firebase.analytics,
                                Cupboard.TRACK_TYPE_FILE, true, clipData.itemCount
                            )
                            // As in the photo path, an empty ClipData stops before any queue work.
                            if (clipData.itemCount <= 0) {
                                return@launch
                            }
                            // Each item gets its own enqueue call and log line; the job start and
                            // screen open follow once, after the loop.
                            for (i in 0 until clipData.itemCount) {
                                val clipItem = clipData.getItemAt(i)
                                val docWS =
                                    Cupboard.getWebServices(instance)?.docws?.url ?: ""
                                val docWSId = instance.getAccountViewModel().folderDetailsLiveData.value?.docwsid
                                    ?: ""
                                AppUtils.enqueueUpload(
                                    instance, docWS, docWSId, clipItem.uri, "FILE", "",
                                    instance.uploadListRepository!!
                                )
                                val webServiceUrl =
                                    Cupboard.getWebServices(instance)?.docws?.url ?: ""
                                val webServiceUploadId = instance.getAccountViewModel().folderDetailsLiveData.value
                                val docWsId = webServiceUploadId?.docwsid ?: ""
                                Log.d(
                                    "FileUpload",
                                    "DocsWs:$webServiceUrl\nDocsWsId:$docWsId\nFile Location:${clipItem.uri}"
                                )
                            }
                            AppUtils.startUploadJob(instance)
                            instance.startActivity(
                                Intent(
                                    instance,
                                    UploadQueueActivity::class.java
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
