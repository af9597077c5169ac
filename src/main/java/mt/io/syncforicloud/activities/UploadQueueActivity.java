/*
 * Shows the upload queue screen in Compose with Hilt injection. An ActivityInjector registered in
 * the constructor with id 5 runs when the context becomes available. onCreate then calls
 * onCreateBase, which runs super.onCreate and passes creation extras to the state holder, before
 * setting UploadQueueContent.screen. The lock-guarded component manager backs both
 * generatedComponent and the state holder, which onDestroy clears.
 */
package mt.io.syncforicloud.activities;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;


import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import androidx.activity.compose.ComponentActivityKt;
import kotlin.jvm.functions.Function2;

import app.sync.UploadQueueContent;
import app.sync.ActivityInjector;

import androidx.appcompat.app.AppCompatActivity;

public final class UploadQueueActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public static final int STABILITY;

    public SavedStateHandleHolder stateHolder;

    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    static {
        STABILITY = 0;
    }

    public UploadQueueActivity() {
        // Added in the constructor so it is registered before super.onCreate dispatches
        // context-available listeners.
        addOnContextAvailableListener(new ActivityInjector(this, 5));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models requested from this activity are created through its Hilt component, with
        // the superclass factory passed along as the default.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        onCreateBase(savedInstanceState);
        ComponentActivityKt.setContent(this, null, (Function2) UploadQueueContent.screen);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A local copy keeps the check and the write on one reference. Clearing the holder releases
        // the creation extras.
        SavedStateHandleHolder holder = stateHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    // Created lazily with double-checked locking
    public final ActivityComponentManager getComponentManager() {
        // Checked again inside the lock so two racing threads build only one manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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
        // stateHolder is assigned only if the application implements GeneratedComponentManager; if not, it stays null.
        if (getApplication() instanceof GeneratedComponentManager && (stateHolder = getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            // A holder that does not report isInvalid() is left unchanged.
            stateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
}
