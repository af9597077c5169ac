/*
 * Shows the contents of one cloud drive folder as a list inside a FileshareToDriveActivity.
 * onCreateView inflates and binds the layout by hand. onViewCreated then sets up the list adapter,
 * swipe refresh, file picker, toolbar menu and back handling, hands stored session values to the
 * fragment-scoped drive view model, and asks it to fetch files. Fetched items come back through
 * the view model's data LiveData into the adapter, and load errors come back through dataLoadError
 * as a snackbar. Account URLs and the home flag live in activity-scoped view models shared with
 * the activity, while the binding exists only between onCreateView and onDestroyView.
 */
package mt.io.syncforicloud.fragments.fileShare

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.fragment.app.x0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar

import mt.io.syncforicloud.R
import mt.io.syncforicloud.activities.fileShare.FileshareToDriveActivity
import mt.io.syncforicloud.persistentcookiejar.PersistentCookieJar
import mt.io.syncforicloud.persistentcookiejar.cache.SetCookieCache
import mt.io.syncforicloud.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import mt.io.syncforicloud.viewmodels.FileShare.FileShareAccountInfoViewModel

import okhttp3.OkHttpClient

import adapters.FileShareDriveListAdapter
import databinding.FileShareDriveBinding
import drive.FileShareDriveViewModel
import layouts.DemoFilesListBinding
import session.readSessionToken
import sharing.FileShareViewModel
import viewutil.ViewFinder

/**
 * Tapping a folder item loads that folder into this same fragment, replacing the list rather than
 * pushing a new fragment.
 */
class FileShareDriveFolderFragment : Fragment() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not hold views after
     * they are gone; every binding!! in onViewCreated relies on onCreateView having run first.
     */
    var binding: FileShareDriveBinding? = null

    /**
     * Built in onViewCreated, but installed on the list only when the list has no adapter yet.
     */
    var adapter: FileShareDriveListAdapter? = null

    /**
     * activityViewModels instances are shared with the host activity and its other fragments,
     * whereas driveViewModel belongs to this fragment alone and outlives view recreation.
     */
    val fileShareViewModel: FileShareViewModel by activityViewModels()
    val accountInfoViewModel: FileShareAccountInfoViewModel by activityViewModels()
    val driveViewModel: FileShareDriveViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Set the folder ID from the arguments
        driveViewModel.folderId = arguments?.getString("FOLDER_ID")
        // The container is passed only for layout parameters; attachToRoot false leaves adding the
        // view to the fragment manager.
        val view = inflater.inflate(R.layout.fragment_fileshare_drive, container, false)
        // Bind the layout's views by hand, reporting the first one that is missing
        var missingId = R.id.drive_toolbar
        val toolbar = ViewFinder.findChildView(R.id.drive_toolbar, view) as Toolbar?
        if (toolbar != null) {
            // missingId is advanced just before each lookup, so at the throw it names the first
            // view not found; e.g. toolbar and progress bar present but include absent leaves it
            // at R.id.include.
            missingId = R.id.files_top_progress_bar
            val progressBar = ViewFinder.findChildView(R.id.files_top_progress_bar, view) as ProgressBar?
            if (progressBar != null) {
                missingId = R.id.include
                val includeView = ViewFinder.findChildView(R.id.include, view)
                if (includeView != null) {
                    val include = DemoFilesListBinding.bind(includeView)
                    missingId = R.id.upload_floating_button
                    val uploadButton = ViewFinder.findChildView(R.id.upload_floating_button, view) as MaterialButton?
                    if (uploadButton != null) {
                        // The root view must be a CoordinatorLayout, otherwise this cast throws
                        // before the binding is stored.
                        val binding = FileShareDriveBinding(view as CoordinatorLayout, toolbar, progressBar, include, uploadButton, 1)
                        this.binding = binding
                        val root: CoordinatorLayout = binding.root
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * onPause and onResume make the same call on the parent fragment manager, differing only in
     * the 1 or 0 argument, and both do it before the superclass method.
     */
    override fun onPause() {
        val parentFm = parentFragmentManager
        parentFm.v(x0_2(parentFm, 1), false)
        super.onPause()
    }

    override fun onResume() {
        val parentFm = parentFragmentManager
        parentFm.v(x0_2(parentFm, 0), false)
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        // Only items whose type is "FOLDER" react; the progress bar shown here is hidden again by
        // the data observer once results arrive.
        adapter = FileShareDriveListAdapter(context) { _, item ->
            if (item.item?.type == "FOLDER") {
                driveViewModel.setFolder(item)
                (binding!!.progressBar as ProgressBar).visibility = View.VISIBLE
                driveViewModel.retrieveFiles()
            }
        }

        // Set up RecyclerView
        val listView = (binding!!.include as DemoFilesListBinding).filesFoldersListView as RecyclerView
        listView.layoutManager = LinearLayoutManager(requireContext())
        ((binding!!.include as DemoFilesListBinding).swipeRefreshLayout as SwipeRefreshLayout).setOnRefreshListener { driveViewModel.retrieveFiles() }
        (binding!!.uploadButton as MaterialButton).setOnClickListener {
            @SuppressLint("WrongConstant") val intent = Intent("android.intent.action.GET_CONTENT")
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true)
            intent.type = "*/*"
            startActivityForResult(intent, 0)
        }
        registerForContextMenu((binding!!.include as DemoFilesListBinding).filesFoldersListView as RecyclerView)
        // Pass the stored session to the view model
        if (driveViewModel.isLoggedIn()) {
            // The cookie jar reads and writes the "CookiePersistence" preferences, so cookies
            // saved by earlier clients are sent by the one built below.
            val sharedPreferences = requireActivity().getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)
            val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(sharedPreferences))

            val preferences = requireActivity().getSharedPreferences("auth_store", Context.MODE_PRIVATE)

            // Token, DSID and validation value come from storage, and the drivews and docws URLs
            // from the shared account info; any missing one is passed as an empty string.
            driveViewModel.initSession(
                requireActivity().readSessionToken() ?: "",
                preferences.getString("DSID", "") ?: "",
                preferences.getString("X-APPLE-WEBAUTH-VALIDATE", "") ?: "",
                accountInfoViewModel.accountTechnicalInfo?.webservices?.drivews?.url ?: "",
                accountInfoViewModel.accountTechnicalInfo?.webservices?.docws?.url ?: "",
                OkHttpClient().newBuilder().cookieJar(cookieJar).build()
            )
        }
        // Show progress bar and load the folder contents
        if (!driveViewModel.isFirstLoad) {
            (binding!!.progressBar as ProgressBar).visibility = View.VISIBLE
            // Fetching happens only while isFirstLoad is false; the kiosk branch below sets it
            // true on an empty list, which stops later view creations from fetching here.
            driveViewModel.retrieveFiles()
        }

        // A recreated view starts with no adapter, so this installs the fresh one; the null check
        // keeps an adapter already attached to the list.
        if (((binding!!.include as DemoFilesListBinding).filesFoldersListView as RecyclerView).adapter == null) {
            // Set adapter for RecyclerView
            ((binding!!.include as DemoFilesListBinding).filesFoldersListView as RecyclerView).adapter = adapter
        }
        // With kiosk_mode set to 1 the data observer is never attached, so fetched results do not
        // reach the list. The adapter is set just above, so an empty one skips the loader.
        if (requireContext().getSharedPreferences("auth_store", Context.MODE_PRIVATE).getInt("kiosk_mode", 0) == 1) {
            if (((binding!!.include as DemoFilesListBinding).filesFoldersListView as RecyclerView).adapter?.itemCount == 0) {
                driveViewModel.isFirstLoad = true
                (binding!!.progressBar as ProgressBar).visibility = View.GONE
            }
        } else {
            // Tied to the view's lifecycle, so updates stop when the view is destroyed; a payload
            // whose item is null is skipped and leaves the progress bar showing.
            driveViewModel.data.observe(viewLifecycleOwner) {
                it.item?.let { itemDetails ->
                    (((binding!!.include as DemoFilesListBinding).filesFoldersListView as RecyclerView).adapter as FileShareDriveListAdapter).submitList(itemDetails)
                    (binding!!.progressBar as ProgressBar).visibility = View.GONE
                }
            }
        }
        // Only a true value shows the snackbar; false is ignored.
        driveViewModel.dataLoadError.observe(viewLifecycleOwner) {
            if (it) {
                Snackbar.make(
                    requireView(),
                    getString(R.string.fileshare_list_load_error),
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
        // Puts any list the view model already holds straight into the adapter, so a recreated
        // view shows items without waiting for a fetch.
        if (driveViewModel.setList != null && driveViewModel.setList?.items?.isNotEmpty() == true) {
            (((binding!!.include as DemoFilesListBinding).filesFoldersListView as RecyclerView).adapter as FileShareDriveListAdapter).submitList(
                driveViewModel.setList?.items!!
            )
        }
        (activity as FileshareToDriveActivity).supportActionBar?.m(true)
        val currentActivity = activity as FileshareToDriveActivity
        // The title follows the current folder and becomes empty when the view model has none.
        currentActivity.updateTitle(driveViewModel.getFolder()?.name ?: "")
        // Passing the view's lifecycle owner ties the callback to this view, so a recreated view
        // does not add a second one. Back pops one entry, or finishes the activity when the stack
        // is empty.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (parentFragmentManager.backStackEntryCount > 0) {
                parentFragmentManager.popBackStack()
            } else {
                requireActivity().finish()
            }
        }

        (binding!!.toolbar as Toolbar).menu.clear()
        (binding!!.toolbar as Toolbar).inflateMenu(R.menu.fileshare_drive_menu);
        (binding!!.toolbar as Toolbar).setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                // The flag is set on the shared view model before the whole back stack is popped
                // inclusively; returning true marks the click handled, and other items return
                // false.
                R.id.menu_home -> {
                    fileShareViewModel.hasClickedHome = true
                    parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    true
                }

                else -> false
            }
        }

    }
}
