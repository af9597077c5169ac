package mt.io.syncforicloud.activities

import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import mt.io.syncforicloud.util.Cupboard
import mt.io.syncforicloud.util.RateApp
import repository.PhotoBackupAuditRepository
import repository.PhotoBackupListRepository
import repository.UploadListRepository
import app.sync.ActivityBase
import app.sync.FilesListContent
import app.sync.NetworkStateCallback
import app.sync.ui.AccountViewModel
import app.sync.ui.DownloadViewModel

class FilesListActivity : ActivityBase() {
    private var fileDownloadManager: UploadListRepository? = null
    private var filesAdapterHolder: PhotoBackupAuditRepository? = null
    private var photoBackupListRepository: PhotoBackupListRepository? = null

    private val accountViewModel: AccountViewModel by viewModels()
    private val filesListViewModel: DownloadViewModel by viewModels()

    private lateinit var connectivityManager: ConnectivityManager

    /**
     * A grant processes both the download and photo queues. A refusal runs nothing and shows no
     * dialog.
     */
    private val storagePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            filesListViewModel.processDownloadQueue()
            filesListViewModel.processPhotoQueue()
        }
    }

    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { }

    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
		
		Cupboard.getSavedLoginInformationAsImmutableMap(this)
		

        connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager::class.java)!!
        // The callback only reports networks that have internet and have been validated by the
        // system.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .build()
        connectivityManager.registerNetworkCallback(networkRequest, NetworkStateCallback(this))
		
		setContent {
			FilesListContent(this)
		}
		

        // The rating prompt is offered only to a logged-in account that is not in demo mode.
        if (Cupboard.isLoggedIn(this) && !Cupboard.isDemoMode(this)) {
            RateApp.open(this)
        }

        // These empty observers keep both LiveData sources active while the activity is at least
        // started.
        filesListViewModel.downloadQueueState.observe(this) { }
        filesListViewModel.photoQueueState.observe(this) { }
    }

    fun requestStoragePermission() {
        // From API 30 no write permission is requested and both queues run straight away.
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

                // This branch and the fallback launch the same request, and both lead to the
                // system prompt.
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

    companion object {
        private const val DEFAULT_FLAG = 0

    }
}
