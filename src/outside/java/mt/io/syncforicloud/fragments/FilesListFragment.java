/*
 * Shows the files list. The fragment inflates a layout that must hold a top progress bar and a
 * fragment container, and while it is resumed it listens for the system's download-complete
 * broadcast. Its view model is bound through a lazy creator in the constructor, and a single
 * download receiver is created per fragment instance and reused across each resume and pause
 * cycle.
 */
package mt.io.syncforicloud.fragments;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.s1_2;

import views.ViewFinder;

import viewmodel.ViewModelLazyCreator;

import mt.io.syncforicloud.R;
import mt.io.syncforicloud.viewmodels.FilesListViewModel;

import callbacks.DownloadCompleteReceiver;
import callbacks.ViewModelFactoryProvider;

import reflect.ReflectionHelper;

public final class FilesListFragment extends Fragment {

    public final DownloadCompleteReceiver downloadReceiver;

    public FilesListFragment() {
        // The view model is bound to this fragment; the returned lazy is not kept
        ViewModelLazyCreator.createViewModelLazy(
                this
                , ReflectionHelper.getKotlinClass(FilesListViewModel.class)
                , new s1_2(this, 10)
                , new ViewModelFactoryProvider(this, 4)
                , new s1_2(this, 11)
        );
        downloadReceiver = new DownloadCompleteReceiver(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts into the options menu so that the host calls this fragment's menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_files_list, container, false);
        // Both child views are required; report the first one that is missing
        int missingId = R.id.files_top_progress_bar;
        // Example: if the progress bar is found but the container is not, missingId has already
        // moved on to fragmentContainer, and the exception names that view.
        if ((ProgressBar) ViewFinder.findChildViewById(R.id.files_top_progress_bar, view) != null) {
            missingId = R.id.fragmentContainer;
            if ((FragmentContainerView) ViewFinder.findChildViewById(R.id.fragmentContainer, view) != null) {
                // The cast assumes the layout's root is a CoordinatorLayout; any other root type
                // throws ClassCastException here.
                CoordinatorLayout root = (CoordinatorLayout) view;
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        Context ctx = getActivity();
        if (ctx != null) {
            // Registration here and removal in onPause must stay paired, since
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered.
            IntentFilter filterComplete = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
            ctx.registerReceiver(downloadReceiver, filterComplete);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        Context ctx = getActivity();
        if (ctx != null) {
            ctx.unregisterReceiver(downloadReceiver);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
