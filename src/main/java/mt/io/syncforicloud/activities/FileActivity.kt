/*
 * Shows one file's details and queues that file for download. Four intent extras go into
 * FileViewModel once, on first creation. Then a permission chain runs, both automatically on first
 * creation and from the button. On Android 13 and later it first asks for notification permission.
 * requestDownloadPermission then asks for storage access, but only below Android 10. Every path
 * that reaches startDownload builds a DownloadListEntity and hands it to DatabaseTaskCoroutine on
 * the IO dispatcher.
 */
package mt.io.syncforicloud.activities

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.activity.viewModels
import app.entity.DownloadListEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.sync.DatabaseTaskCoroutine
import mt.io.syncforicloud.R
import mt.io.syncforicloud.util.Cupboard
import store.FileActivityBinding
import app.sync.ActivityBase
import app.sync.ui.FileViewModel

/**
 * Screen for a single file: reads the file details from the intent,
 * asks for the needed permissions and queues the file for download.
 */
class FileActivity : ActivityBase(0) {

	private lateinit var binding: FileActivityBinding

	/**
	 * Holds the title, URL, path and name across recreation. onCreate fills it only when there is
	 * no saved state, so these values outlive rotation.
	 */
	internal val fileViewModel: FileViewModel by viewModels()

	/**
	 * Registered during construction, because registerForActivityResult must be called before the
	 * activity starts. If access is granted the file is queued; if not, only the denial dialog
	 * appears and nothing is stored.
	 */
	val storagePermissionLauncher =
		registerForActivityResult(ActivityResultContracts.RequestPermission()
		) { doesHaveStoragePerm ->
			if (doesHaveStoragePerm) {
				startDownload()
			} else {
				showPermissionDeniedDialog()
			}
		}

	/**
	 * The last step of the notification request. Granting moves on to the storage step, while
	 * denying ends the chain with the denial dialog. Cancel in the notification dialog, by
	 * contrast, still continues to the storage step.
	 */
	val notificationPermissionLauncher =
		registerForActivityResult(ActivityResultContracts.RequestPermission()
		) { doesHaveNotificationPerm ->
			if (doesHaveNotificationPerm) {
				requestDownloadPermission()
			} else {
				showPermissionDeniedDialog()
			}
		}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Extras "1" to "4" map to title, URL, path and name, and a missing extra becomes null. On
		// recreation the view model already holds the values, so the extras are not read again.
		if (savedInstanceState == null) {
			fileViewModel.currentTitle = intent.getStringExtra("1")
			fileViewModel.currentUrl = intent.getStringExtra("2")
			fileViewModel.currentPath = intent.getStringExtra("3")
			fileViewModel.currentName = intent.getStringExtra("4")
		}


		binding = FileActivityBinding.inflate(layoutInflater)
		setContentView(binding.root)

		setSupportActionBar(binding.toolbar)
		supportActionBar?.title = fileViewModel.currentTitle
		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		Cupboard.getSavedLoginInformationAsImmutableMap(this)

		// Runs the same chain as the automatic start below, so the user can try again after a
		// denial or a failed entry.
		binding.included.button.setOnClickListener {
			// POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Older
			// devices go straight to the storage step.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				if (ContextCompat.checkSelfPermission(
						this,
						Manifest.permission.POST_NOTIFICATIONS
					) ==
					PackageManager.PERMISSION_GRANTED
				) {
					requestDownloadPermission()
				} else {
					// OK opens the system notification request. Cancel skips notifications but
					// still goes on towards the download.
					AlertDialog.Builder(this)
						.setTitle(getString(R.string.permission_required))
						.setMessage(getString(R.string.permission_notification))
						.setPositiveButton(getString(R.string.ok)) { _, _ ->
							notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
						}
						.setNegativeButton(getString(R.string.cancel)) { _, _ ->
							requestDownloadPermission()
						}
						.create()
						.show()
				}
			} else {
				requestDownloadPermission()
			}


		}

		// Only on first creation. Each startDownload call inserts a new entry, so repeating it
		// after rotation would queue the file twice.
		if (savedInstanceState == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				if (ContextCompat.checkSelfPermission(
						this,
						Manifest.permission.POST_NOTIFICATIONS
					) ==
					PackageManager.PERMISSION_GRANTED
				) {
					requestDownloadPermission()
				} else {
					AlertDialog.Builder(this)
						.setTitle(getString(R.string.permission_required))
						.setMessage(getString(R.string.permission_notification))
						.setPositiveButton(getString(R.string.ok)) { _, _ ->
							notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
						}
						.setNegativeButton(getString(R.string.cancel)) { _, _ ->
							requestDownloadPermission()
						}
						.create()
						.show()
				}
			} else {
				requestDownloadPermission()
			}
		}

	}


	/**
	 * The toolbar's up arrow closes this screen and returns to the previous one.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			android.R.id.home -> {
				finish()
				true
			}

			else -> super.onOptionsItemSelected(item)
		}
	}

	/**
	 * From API 29 (Q) no WRITE_EXTERNAL_STORAGE request is made and the download starts at once.
	 * Below that, a granted permission starts it. Otherwise an explanation dialog appears: OK
	 * launches the system request, and Cancel shows the denial dialog without queuing anything.
	 */
	fun requestDownloadPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			startDownload()
			return
		}

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
			PackageManager.PERMISSION_GRANTED) {
			startDownload()
		} else {
			AlertDialog.Builder(this)
				.setTitle(getString(R.string.permission_required))
				.setMessage(getString(R.string.permission_required_for_download_message))
				.setPositiveButton(getString(R.string.ok)) { _, _ ->
					storagePermissionLauncher.launch(
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
				}
				.setNegativeButton(getString(R.string.cancel)) { _, _ ->
					showPermissionDeniedDialog()
				}
				.create()
				.show()
		}
	}

	fun getFileViewModel(): FileViewModel {
		return fileViewModel
	}

	/**
	 * Only informs the user. No entry is written, so the button is the way to retry.
	 */
	fun showPermissionDeniedDialog() {
		AlertDialog.Builder(this)
			.setTitle(getString(R.string.permission_denied))
			.setMessage(getString(R.string.no_permission_to_download_mesage))
			.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
				dialog.dismiss()
			}
			.create()
			.show()
	}

	companion object {
		private const val DEFAULT_FLAG = 0
	}


	fun startDownload() {
		// Queues the file when every detail is present; otherwise stores a failed entry naming the missing ones

		val downloadEntity: DownloadListEntity = if (!getFileViewModel().currentUrl.isNullOrBlank() &&
			!getFileViewModel().currentPath.isNullOrBlank() &&
			!getFileViewModel().currentName.isNullOrBlank() &&
			!getFileViewModel().currentTitle.isNullOrBlank()) {
			// A status of 1 marks an entry as queued.
			DownloadListEntity(
				docsServiceRoot = getFileViewModel().currentUrl.toString(),
				node = getFileViewModel().currentName.toString(),
				webServiceUrl = getFileViewModel().currentPath.toString(),
				title = getFileViewModel().currentTitle.toString(),
				description = getString(R.string.file_queued),
				status = 1,
				dateTimeStarted = System.currentTimeMillis()
			)
		} else {
			// The missing fields are appended in the order path, URL, name, title. For example, a
			// null path and a blank title give "docsWsId null;fileName null;". The fields still
			// receive toString() of the values, so a null field is stored as the text "null".
			var messages = ""
			if (getFileViewModel().currentPath.isNullOrBlank()) {
				messages = "${messages}docsWsId null;"
			}
			if (getFileViewModel().currentUrl.isNullOrBlank()) {
				messages = "${messages}docsServiceRoot null;"
			}
			if (getFileViewModel().currentName.isNullOrBlank()) {
				messages = "${messages}node null;"
			}
			if (getFileViewModel().currentTitle.isNullOrBlank()) {
				messages = "${messages}fileName null;"
			}
			DownloadListEntity(
				docsServiceRoot = getFileViewModel().currentUrl.toString(),
				node = getFileViewModel().currentName.toString(),
				webServiceUrl = getFileViewModel().currentPath.toString(),
				title = getFileViewModel().currentTitle.toString(),
				description = messages,
				status = -1,
				dateTimeStarted = System.currentTimeMillis()
			)
		}

		// The insert runs on the IO dispatcher. Its scope is not tied to the activity, so it is
		// not cancelled when the activity finishes. The download queue worker starts after it.
		CoroutineScope(Dispatchers.IO).launch {
			DatabaseTaskCoroutine(this@FileActivity, downloadEntity).run()
		}

	}

}
