/*
 * Keeps a file-item queue and a photo queue as LiveData. Each process method takes its queue,
 * resets it to null, and turns each element into a DownloadListEntity that carries the
 * queued-status string and the current time. It then hands that list, with this view model, to
 * runDownloads or runPhotoDownloads on an IO coroutine.
 */
package app.sync.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.entity.DownloadListEntity
import app.repository.DownloadListRepository
import app.repository.PhotosRepository
import app.repository.UploadListRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mt.io.syncforicloud.R
import mt.io.syncforicloud.SyncForiCloudFilesApp
import mt.io.syncforicloud.entity.photos.PhotoItemEntity
import mt.io.syncforicloud.json.itemdetailsinfolders.Items
import mt.io.syncforicloud.util.Cupboard

class DownloadViewModel(
    val appContext: SyncForiCloudFilesApp,
    val photosRepository: PhotosRepository,
    val uploadListRepository: UploadListRepository,
    val downloadListRepository: DownloadListRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    // Hilt's assisted factory: the graph builds this view model with its dependencies.
    interface Factory {
        fun create(): DownloadViewModel
    }


    // LiveData holding state if download of all items is running...
    val isRunning = MutableLiveData(false)

    // LiveData holding the items queue that is being processed
    val downloadQueue = MutableLiveData<List<Items>?>()

    // LiveData holding the photo queue that is being processed
    val photoQueue = MutableLiveData<List<PhotoItemEntity>?>()

    // Last photo refresh
    val dateRefreshInfoPane = MutableLiveData<java.util.Date>()

    /**
     * Property initialisers and init blocks run in declaration order, so loadPhotos is called
     * before accountInfo is computed.
     */
    init {
        // fetch photo data
        photosRepository.loadPhotos()
    }

    // Account Info
    val accountInfo=if (mt.io.syncforicloud.util.Cupboard.getAccountTechnicalInfo(
            appContext
        ) != null
    ) {
        // Reads the stored JSON a second time and parses it into AccountTechnicalInfo; the result
        // is fixed at construction, so later changes to the stored info are not seen.
        com.google.gson.Gson().fromJson(
            mt.io.syncforicloud.util.Cupboard.getAccountTechnicalInfo(appContext),
            mt.io.syncforicloud.json.accountinfo.AccountTechnicalInfo::class.java
        )
    } else {
        null
    }

    /**
     * LiveData.value may only be set on the main thread, so this and processPhotoQueue must be
     * called from it.
     */
    fun processDownloadQueue() {
        var items = downloadQueue.value

        android.util.Log.d("Download", "Start processing ${items?.size} items")

        // Clean-up
        val queuedItems = downloadQueue.value
        // Clearing before the launch means a second call, made before new items are set, finds
        // null and launches nothing.
        downloadQueue.value = null

        android.util.Log.d("Download", "Download queue reset")

        // A null queue launches nothing; an empty list still launches the coroutine with an empty
        // list.
        if (queuedItems != null) {
            val downloadList = ArrayList<DownloadListEntity>()
            queuedItems.forEach {
                // The first field falls back to an empty string when the web services or their
                // docws entry are absent.
                downloadList.add(
                    DownloadListEntity(
                        Cupboard.getWebServices(appContext)?.docws?.url ?: "",
                        it.zone,
                        it.drivewsid,
                        it.fileName,
                        appContext.getString(R.string.file_queued),
                        1,
                        System.currentTimeMillis()
                    )
                )
            }

            CoroutineScope(Dispatchers.IO).launch { runDownloads(this@DownloadViewModel, downloadList) }
        }
    }

    fun processPhotoQueue() {

        val items = photoQueue.value

        android.util.Log.d("Download", "Start processing ${items?.size} photos")

        // Clean-up
        val queuedItems = photoQueue.value
        photoQueue.value = null

        if (queuedItems != null) {
            val downloadList = ArrayList<DownloadListEntity>()
            queuedItems.forEach {

                // Unlike file entries, the first field is empty, the zone is "photo", and the slot
                // that drivewsid fills holds the original-resolution download URL; a missing
                // decoded name becomes the text "null" through toString.
                downloadList.add(
                    DownloadListEntity(
                        "",
                        "photo",
                        it.fields?.resOriginalRes?.value?.downloadURL ?: "",
                        it.fields?.filenameEnc?.decodedFileName.toString(),
                        appContext.getString(R.string.file_queued),
                        1,
                        System.currentTimeMillis()
                    )
                )
            }

            CoroutineScope(Dispatchers.IO).launch { runPhotoDownloads(this@DownloadViewModel, downloadList) }
        }
    }
}
