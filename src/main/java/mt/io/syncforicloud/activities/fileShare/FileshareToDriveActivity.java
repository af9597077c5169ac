/*
 * Entry screen for files shared from other apps. The constructor registers an injector that runs
 * once a context is available. onCreate then prepares Hilt's saved-state holder, gets
 * IntentFilterViewModel, gives it the launching intent and sets the Compose screen. One
 * ActivityComponentManager, made on first use, serves both generatedComponent and the state
 * holder, and onDestroy clears the holder.
 */
package mt.io.syncforicloud.activities.fileShare;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;


import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import androidx.activity.compose.ComponentActivityKt;
import kotlin.jvm.functions.Function2;

import app.share.IntentFilterViewModel;
import app.sync.ActivityInjector;
import app.sync.ComposeScreenContent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Receives ACTION_SEND / ACTION_SEND_MULTIPLE from other apps and shows the share screen, which
 * uploads the shared files into the chosen Drive folder.
 */
public final class FileshareToDriveActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Stays null unless the application manages components; onCreateBase sets it and onDestroy
     * clears it.
     */
    public SavedStateHandleHolder stateHolder;

    /**
     * Volatile so the double-checked creation in getComponentManager publishes a fully built
     * manager to other threads.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean initialized = false;

    // Holds the share intent for the share screen.
    public IntentFilterViewModel viewModel;

    public FileshareToDriveActivity() {
        // Registered in the constructor, before any lifecycle callback runs; kinds above 6 are
        // this activity's.
        addOnContextAvailableListener(new ActivityInjector(this, 7));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can build the view models it knows about.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must run first: it calls super.onCreate and gives the state holder its extras before the
        // first view model is requested.
        onCreateBase(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(IntentFilterViewModel.class);
        // The intent reaches the view model before setContent, so the share screen can read it on
        // its first composition.
        viewModel.setIntent(getIntent());
        ComponentActivityKt.setContent(this, null, (Function2) new ComposeScreenContent(this, 1));
    }

    // The folder fragment names the folder being browsed.
    public final void updateTitle(String title) {
        setTitle(title);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Copied to a local before the null check; it stays null when onCreateBase did not set it.
        SavedStateHandleHolder holder = stateHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    // Created lazily with double-checked locking
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The second check stops two threads that both passed the first check from each
                // making a manager.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    // Hands the creation extras to the state holder when the application provides components
    public final void onCreateBase(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The assignment runs only when the application is a GeneratedComponentManager, because &&
        // stops early otherwise. Extras are set only while the holder reports isInvalid.
        if (getApplication() instanceof GeneratedComponentManager && (stateHolder = getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            stateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
}
