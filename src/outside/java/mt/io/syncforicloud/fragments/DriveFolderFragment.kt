/*
 * Shows the contents of one drive folder as a selectable list, with refresh, document upload and
 * logout actions. The fragment-scoped DriveFolderViewModel holds this folder's id, session,
 * loading state and item details. FilesListViewModel and AccountViewModel are shared with the
 * hosting activity. onCreateView builds the binding, and onViewCreated loads the account when a
 * session exists. It then makes sure an adapter is installed, builds the selection tracker over
 * it, and wires observers, back handling and the toolbar menu. A download-complete receiver is
 * registered only between onResume and onPause, and the current selection drives the activity
 * title.
 */
package mt.io.syncforicloud.fragments

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.d_2
import androidx.appcompat.app.p_2
import androidx.appcompat.app.y0_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.fragment.app.x0_2
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import databinding.IncludeLayoutBinding
import mt.io.syncforicloud.R
import mt.io.syncforicloud.activities.FilesListActivity
import mt.io.syncforicloud.activities.InitialChecksActivity
import mt.io.syncforicloud.adapters.FileDetailsLookup
import mt.io.syncforicloud.adapters.FileFolderListViewAdapter
import mt.io.syncforicloud.persistentcookiejar.PersistentCookieJar
import mt.io.syncforicloud.persistentcookiejar.cache.SetCookieCache
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import mt.io.syncforicloud.viewmodels.AccountViewModel
import mt.io.syncforicloud.viewmodels.DriveFolderViewModel
import mt.io.syncforicloud.viewmodels.FilesListViewModel
import okhttp3.OkHttpClient
import tools.AccountUtils
import tools.ItemSelectionTracker
import tools.SelectionTrackerBuilder
import views.ViewFinder

class DriveFolderFragment : Fragment() {
    /**
     * Scoped to this fragment, so each folder fragment has its own folder state; the next two are
     * shared with the activity and every fragment it hosts.
     */
    private val driveFolderViewModel: DriveFolderViewModel by viewModels()
    private val filesListViewModel : FilesListViewModel by activityViewModels()
    private val accountViewModel: AccountViewModel by activityViewModels()
    /**
     * Set only in onCreateView and cleared in onDestroyView; reading binding outside that span
     * throws, since the getter force-unwraps.
     */
    private var _binding: d_2? = null
    private val binding get() = _binding!!

    private var appBarHelper : p_2? =null
    /**
     * Assigned near the end of onViewCreated; the adapter click lambdas read it only on a click,
     * which comes after that assignment.
     */
    private lateinit var selectionTracker : ItemSelectionTracker

    private var toolbarHelper: p_2? = null



    /**
     * Every access to the folder view model in this class goes through this getter as well.
     */
    fun getDriveFolderViewModel(): DriveFolderViewModel {
        return driveFolderViewModel
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewModel = getDriveFolderViewModel()
        // Null when the fragment has no arguments or no "FOLDER_ID" entry.
        viewModel.folderId = arguments?.getString("FOLDER_ID")

        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_drive_folder, container, false)
        // Tracks which lookup failed, so the exception below names the first missing required
        // view: the toolbar, then the include.
        var missingId = R.id.drive_toolbar
        val toolbar = ViewFinder.findChildViewById(R.id.drive_toolbar, rootView) as MaterialToolbar?
        if (toolbar != null) {
            missingId = R.id.include
            val includeView = ViewFinder.findChildViewById(R.id.include, rootView)
            if (includeView != null) {
                // The binding is built only when both views exist; the root is cast to
                // CoordinatorLayout, which throws ClassCastException for any other layout root.
                _binding = d_2(rootView as CoordinatorLayout, toolbar, IncludeLayoutBinding.bind(includeView), 24)
                return binding.p()
            }
        }
        // Reached when either required view is absent, with its resource name in the message.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the view hierarchy can be released while the fragment
        // instance lives on.
        _binding = null
    }



    override fun onPause() {
        // Queue a pending action on the parent fragment manager
        parentFragmentManager.v(x0_2(parentFragmentManager, 1), false)
        // Pairs with the registration in onResume, so the receiver only hears completions while
        // the fragment is resumed.
        activity?.unregisterReceiver(downloadCompleteReceiver)
        super.onPause()

    }
    override fun onResume() {
        // Queue a pending action on the parent fragment manager
        parentFragmentManager.v(x0_2(parentFragmentManager, 0), false)
        // Only DownloadManager's completion broadcast reaches the receiver.
        activity?.registerReceiver(downloadCompleteReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The toolbar's own menu is handled separately in setupToolbarMenu.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (getDriveFolderViewModel().hasSession()) {
            // Uses the same "CookiePersistence" preferences that logout later hands to the view
            // model, so the client sends the cookies stored earlier.
            val cookiePersistor =  SharedPrefsCookiePersistor(requireActivity().getSharedPreferences("CookiePersistence", AppCompatActivity.MODE_PRIVATE))

            val cookieJar = PersistentCookieJar(SetCookieCache(), cookiePersistor)

            val builder = OkHttpClient().newBuilder()
                .cookieJar(cookieJar)

            val client = builder.build()
            val setting = requireActivity().getSharedPreferences("auth_store", AppCompatActivity.MODE_PRIVATE)

            // Every value falls back to "" rather than null: no account id, a missing stored
            // preference, or no technical info or service URL yet in the shared
            // FilesListViewModel.
            getDriveFolderViewModel().loadAccount(
                    AccountUtils.getAccountId(requireActivity()) ?: "",
                    setting.getString("DSID", "") ?: "",
                    setting.getString("X-APPLE-WEBAUTH-VALIDATE", "") ?: "",
                    filesListViewModel.accountTechnicalInfo?.webservices?.drivews?.url ?: "",
                    filesListViewModel.accountTechnicalInfo?.webservices?.docws?.url ?: "",
                    client)
        }

        // redirectToInitialChecks leaves only when setup is incomplete; otherwise the loader stays
        // visible until the loading observer hides it.
        if (!getDriveFolderViewModel().hasLoaded) {
            // Show the loader until the folder has loaded
            binding.f.circularProgress.visibility =
                View.VISIBLE
            redirectToInitialChecks()

        }
        // Kiosk mode is an int of 1 under "kiosk_mode" in auth_store; it marks the folder loaded
        // and hides the loader at once.
        if (requireContext().getSharedPreferences("auth_store", Context.MODE_PRIVATE).getInt("kiosk_mode", 0) == 1 ) {
            // In kiosk mode, we can skip the loader
            if (binding.f.filesfolderslistview.adapter == null) {
                // If adapter is null, initialize with an empty list
                getDriveFolderViewModel().hasLoaded = true
                binding.f.circularProgress.visibility = View.GONE

                binding.f.filesfolderslistview.adapter =
                    FileFolderListViewAdapter(requireContext(), ArrayList()) { position ->
                        getDriveFolderViewModel().setSelected(position)
                        selectionTracker.setItemsSelected(listOf(position.toLong()), true)
                    }

            }

        }
        // Makes sure some adapter exists, because the tracker built below casts the adapter to
        // FileFolderListViewAdapter and wraps it in the key provider.
        if (binding.f.filesfolderslistview.adapter == null) {
            // If adapter is null, initialize with an empty list
            val list = binding.f.filesfolderslistview
            list.adapter = FileFolderListViewAdapter(
                requireContext(),
                ArrayList()
            ) { position ->
                getDriveFolderViewModel().setSelected(position)
                selectionTracker.setItemsSelected(listOf(position.toLong()), true)
            }

        }


        // The account info observer is registered only when kiosk mode is off.
        if (requireContext().getSharedPreferences("auth_store", Context.MODE_PRIVATE).getInt("kiosk_mode", 0) != 1 ) {
            getDriveFolderViewModel().accountInfo.observe(viewLifecycleOwner) { accountTechnicalInfo ->
            }
        }


        // Observers tied to viewLifecycleOwner stop at onDestroyView, so this callback never
        // touches binding after it is cleared.
        getDriveFolderViewModel().loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                // Show loader
                binding.f.circularProgress.visibility =
                    View.VISIBLE
            } else  {
                // Hide loader
                binding.f.circularProgress.visibility =
                        View.GONE

            }
        }

        getDriveFolderViewModel().error.observe(viewLifecycleOwner) { error ->
        }


        getDriveFolderViewModel().empty.observe(viewLifecycleOwner) { isEmpty ->
        }

        // Each emission replaces the adapter with one over the current items, but only when there
        // are items; a null or empty list keeps the previous adapter.
        getDriveFolderViewModel().folder.observe(viewLifecycleOwner) { it ->
            if (!getDriveFolderViewModel().itemDetails?.items.isNullOrEmpty()) {
                val list = binding.f.filesfolderslistview
                list.adapter = FileFolderListViewAdapter(
                    requireContext(),
                    getDriveFolderViewModel().itemDetails?.items!!
                ) { position ->
                    getDriveFolderViewModel().setSelected(position)
                    selectionTracker.setItemsSelected(listOf(position.toLong()), true)
                }
                // The tracker was built before this data arrived, so the new adapter gets it too.
                (list.adapter as FileFolderListViewAdapter).selectionTracker = selectionTracker

            }
        }

        // When the view model already holds items, they are shown straight away, and this adapter
        // is the one the tracker below is built over.
        if (!getDriveFolderViewModel().itemDetails?.items.isNullOrEmpty()) {
            val list = binding.f.filesfolderslistview
            list.adapter = FileFolderListViewAdapter(
                requireContext(),
                getDriveFolderViewModel().itemDetails?.items!!
            ) { position ->
                getDriveFolderViewModel().setSelected(position)
                selectionTracker.setItemsSelected(listOf(position.toLong()), true)
            }

        }



        // Set after the adapter choice; the list needs a layout manager before it can show any
        // rows.
        binding.f.filesfolderslistview.layoutManager= LinearLayoutManager(requireContext())

        // The key provider and the adapter's tracker field both wrap the adapter current at this
        // point; later adapters get the tracker from the folder observer.
        selectionTracker = SelectionTrackerBuilder(
                binding.f.filesfolderslistview,
                FileKeyProvider(binding.f.filesfolderslistview.adapter as FileFolderListViewAdapter),
                FileDetailsLookup(binding.f.filesfolderslistview, 0),
                y0_2(21)
            )
                .apply { selectionPredicate = androidx.work.p_2(29) }
                .build()
        (binding.f.filesfolderslistview.adapter as FileFolderListViewAdapter).selectionTracker = selectionTracker

        // The first selected key is read back as a position into itemDetails.items, since the
        // click lambdas select position.toLong(). For example, selecting row 3 gives key 3L and
        // the title items[3].name, or "" when that name is null. With a selection but null
        // itemDetails, checkNotNull throws IllegalStateException.
        selectionTracker.addObserver(SelectionChangeObserver(selectionTracker, {
            if (selectionTracker.hasSelection()) {
                val show = checkNotNull(getDriveFolderViewModel().itemDetails).items[selectionTracker.selection.first().toInt()].name
                (requireActivity() as FilesListActivity).updateTitle(show ?: "")
            } else {
                (requireActivity() as FilesListActivity).updateTitle("")
            }
        }, 0))

        // Same action as the refresh menu item.
        binding.f.swipeRefreshLayout.setOnRefreshListener {

            getDriveFolderViewModel().refreshAll()

        }

        registerForContextMenu(binding.f.filesfolderslistview)


        (activity as FilesListActivity).q()?.m(true)
        (activity as FilesListActivity).updateTitle(getDriveFolderViewModel().currentFolder()?.name ?: "")
        // Clear the selection on back press
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Registered with the view's lifecycle owner, so the callback is removed when the view
            // is destroyed.
            if (selectionTracker.hasSelection()) {

                // Clearing the selection consumes the back press, so the first back press only
                // deselects.
                selectionTracker.clearSelection()
            } else {
                // Nothing to clear: back goes on to the activity.
                isEnabled = false
                // Disabling this callback first sends the re-dispatch to the next callback or the
                // activity default instead of back into this one; it is then re-enabled for the
                // next press.
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
        setupToolbarMenu()
    }

    /**
     * Below API 29 the picker needs read-storage permission. If it is missing, a dialog explains
     * why, and its OK button requests the permission, whose answer arrives in
     * storagePermissionLauncher. On API 29 and up the picker opens directly.
     */
    fun checkStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                openFilePicker()
            } else {
                val dialog =
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(getString(R.string.permission_required))
                        .setMessage(getString(R.string.permission_required_for_download_message))
                        .setPositiveButton(getString(R.string.ok)) { _, _ ->
                            storagePermissionLauncher.launch(
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        }
                        .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                            dialog.dismiss()
                        }
                dialog.create().show()
            }
        } else {
            openFilePicker()
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, as the Activity Result API requires. A denied permission shows the
     * no-permission snackbar.
     */
    private val storagePermissionLauncher: ActivityResultLauncher<String?> = registerForActivityResult(

        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            openFilePicker()
        } else {
            showNoPermissionSnackbar()
        }
    }

    /**
     * The picked documents go to the shared FilesListViewModel rather than the folder view model.
     */
    private val documentPickerLauncher: ActivityResultLauncher<Intent?> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> filesListViewModel.onFilesPicked(result) }

        private val downloadCompleteReceiver: BroadcastReceiver = DownloadCompleteReceiver(0)

    /**
     * Runs when the view has not loaded yet and after logout. It does nothing when setup is
     * complete; otherwise it starts InitialChecksActivity and finishes the host activity.
     */
    fun redirectToInitialChecks() {
        if (!getDriveFolderViewModel().isSetupComplete) {
            startActivity(Intent(requireContext(), InitialChecksActivity::class.java))
            activity?.finish()
        }
    }


    /**
     * The snackbar is anchored to the parent of the view that onCreateView returned.
     */
    fun showNoPermissionSnackbar() {
        val snackBarView = Snackbar.make(
            binding.f.swipeRefreshLayout,
            getString(R.string.no_permission_to_access_files),
            Snackbar.LENGTH_LONG
        )
        (snackBarView.setAnchorView(binding.p().parent as View) as Snackbar).show()
    }
    /**
     * Asks for one or more openable documents of any MIME type.
     */
    fun openFilePicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.type = "*/*"

        try {
            val docwsid = getDriveFolderViewModel().itemDetails?.docwsid
            // The picker opens only when the current folder has a non-blank docwsid; otherwise the
            // upload action does nothing. A failure to launch it is shown in a snackbar.
            if (!docwsid.isNullOrBlank()) {
                documentPickerLauncher.launch(intent)
            }
        } catch (e: Exception) {
            // Catching Exception also covers an ActivityNotFoundException when no app can handle
            // the open-document intent.
            Snackbar.make(
                binding.f.swipeRefreshLayout,
                getString(R.string.default_error_message),
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * The menu is cleared before inflating, so a second call, such as from a recreated view, does
     * not stack duplicate items. Returning true marks a click as handled; other ids return false.
     */
    fun setupToolbarMenu() {
        binding.e.menu.clear()
        binding.e.inflateMenu(R.menu.fileslistmenu)
        binding.e.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_upload -> {
                    checkStoragePermission()
                    true
                }
                R.id.menu_refresh -> {
                    getDriveFolderViewModel().refreshAll()
                    true
                }
                // Nothing happens until the user confirms in the dialog.
                R.id.menu_logout -> {
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(getString(R.string.logout) + "?")
                        .setMessage(getString(R.string.are_you_sure_you_want_to_logout))
                        .setPositiveButton(getString(R.string.logout)) { dialog, _ ->
                            getDriveFolderViewModel().logout(
                                SharedPrefsCookiePersistor(
                                    requireActivity().getSharedPreferences(
                                        "CookiePersistence",
                                        AppCompatActivity.MODE_PRIVATE
                                    )
                                )
                            )
                            dialog.dismiss()
                            // The redirect leaves only if isSetupComplete is false after logout;
                            // otherwise the user stays on this screen.
                            redirectToInitialChecks()
                        }
                        .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                    true
                }
                else -> false
            }
        }
    }
}
