/*
 * Main list screen, whose UI is the Compose content from FilesListContent. Its two view models
 * each take creation extras from FilesListAction, called with a different index. A network
 * callback is registered in onCreate and unregistered in onDestroy. Observers from
 * FilesListCallbacks watch the download and photo queues. requestStoragePermission processes both
 * queues, either directly on Android 11 and later or once WRITE_EXTERNAL_STORAGE is granted. The
 * photo and file picker results are passed to FilesListCallbacks with indexes 3 and 4.
 */
package mt.io.syncforicloud.activities

import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import mt.io.syncforicloud.util.Cupboard
import mt.io.syncforicloud.util.RateApp
import app.repository.PhotoBackupAuditRepository
import app.repository.PhotoBackupListRepository
import app.repository.UploadListRepository
import app.sync.ActivityBase
import app.sync.FilesListAction
import app.sync.FilesListCallbacks
import app.sync.FilesListContent
import app.sync.NetworkStateCallback
import app.sync.ui.AccountViewModel
import app.sync.ui.DownloadViewModel

class FilesListActivity : ActivityBase(1) {
    @JvmField var uploadListRepository: UploadListRepository? = null
    @JvmField var photoBackupAuditRepository: PhotoBackupAuditRepository? = null
    @JvmField var photoBackupListRepository: PhotoBackupListRepository? = null

    /**
     * FilesListAction is called with index 0 for the account model and 1 for the download model.
     * Its result is cast to CreationExtras, and that cast throws if the result is not
     * CreationExtras.
     */
    internal val accountViewModel: AccountViewModel by viewModels(extrasProducer = { FilesListAction(this, 0)() as CreationExtras })
    internal val filesListViewModel: DownloadViewModel by viewModels(extrasProducer = { FilesListAction(this, 1)() as CreationExtras })

    private lateinit var connectivityManager: ConnectivityManager
    // Held so that it can be unregistered when the activity is destroyed.
    private var networkCallback: NetworkStateCallback? = null

    /**
     * When granted, the download queue is processed before the photo queue. When denied, nothing
     * happens and both queues stay unprocessed until the next request.
     */
    private val storagePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            filesListViewModel.processDownloadQueue()
            filesListViewModel.processPhotoQueue()
        }
    }

    // The photo picker's result (FilesListAction 3).
    val photoPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { FilesListCallbacks(this, 3).onActivityResult(it) }

    // The file picker's result (FilesListAction 2).
    val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { FilesListCallbacks(this, 4).onActivityResult(it) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
		
		Cupboard.getSavedLoginInformationAsImmutableMap(this)
		

        // The non-null assertion assumes the connectivity service is always present.
        connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager::class.java)!!
        // Matches only networks that have internet capability and that the system has validated.
        // The callback hears about changes to such networks only.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .build()
        networkCallback = NetworkStateCallback(this).also { connectivityManager.registerNetworkCallback(networkRequest, it) }
		
		// Builds the whole screen from FilesListContent, invoking it with the current composer and
		// 0.
		setContent {
			FilesListContent(this, 1).invoke(currentComposer, 0)
		}
		

        // The rating prompt is offered only to a logged-in user outside demo mode.
        if (Cupboard.isLoggedIn(this) && !Cupboard.isDemoMode(this)) {
            RateApp.open(this)
        }

        // A queue filled on the main screen asks for storage permission, then is processed.
        filesListViewModel.downloadQueue.observe(this, FilesListCallbacks(this, 0))
        // Both observers follow this activity's lifecycle, so they stop receiving updates once it
        // is destroyed.
        filesListViewModel.photoQueue.observe(this, FilesListCallbacks(this, 1))
    }

    override fun onDestroy() {
        // Must mirror the registration in onCreate. Otherwise the system keeps calling a callback
        // that was built around a destroyed activity.
        networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
        super.onDestroy()
    }

    /**
     * From API 30 (R) the queues are processed with no request. Below that, a granted permission
     * processes them at once. The rationale branch and the fallback branch both launch the system
     * request directly, without showing any explanation.
     */
    fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.d("Permission", "Permission not needed")
            filesListViewModel.processDownloadQueue()
            filesListViewModel.processPhotoQueue()
        } else {
            val permissionToRequest = android.Manifest.permission.WRITE_EXTERNAL_STORAGE

            when {
                checkSelfPermission(
                    permissionToRequest
                ) == PackageManager.PERMISSION_GRANTED -> {
                    filesListViewModel.processDownloadQueue()
                    filesListViewModel.processPhotoQueue()
                    Log.d("Permission", "Permission already granted")
                }

                ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    permissionToRequest
                ) -> {
                    storagePermissionLauncher.launch(permissionToRequest)
                }

                else -> {
                    storagePermissionLauncher.launch(permissionToRequest)
                }
            }
        }
    }

    fun getFilesListViewModel(): DownloadViewModel {
        return filesListViewModel
    }

    fun getAccountViewModel(): AccountViewModel = accountViewModel

    companion object {
        private const val DEFAULT_FLAG = 0

    }
}
