package mt.io.syncforicloud.activities;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;


import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import androidx.activity.compose.ComponentActivityKt;
import kotlin.jvm.functions.Function2;

import app.sync.ActivityInjector;
import app.sync.DownloadQueueContent;

import androidx.appcompat.app.AppCompatActivity;

public final class DownloadQueueActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public static final int STABILITY;

    public SavedStateHandleHolder stateHolder;

    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    static {
        STABILITY = 0;
    }

    public DownloadQueueActivity() {
        // This is registered in the constructor, before any lifecycle callback runs.
        addOnContextAvailableListener(new ActivityInjector(this, 0));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This must come first, because it calls super.onCreate before any content is set.
        onCreateBase(savedInstanceState);
        ComponentActivityKt.setContent(this, null, (Function2) DownloadQueueContent.screen);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The field is read into a local so the null check and the write use the same reference.
        // Clearing the holder drops the extras stored in onCreateBase.
        SavedStateHandleHolder holder = stateHolder;
        if (holder != null) {
            holder.clear();
        }
    }

    // Created lazily with double-checked locking
    public final ActivityComponentManager getComponentManager() {
        // Because componentManager is volatile, this unlocked first check never sees a partly
        // built instance.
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
        // The assignment runs only when the application implements GeneratedComponentManager; otherwise stateHolder
        // stays null and onDestroy skips it.
        if (getApplication() instanceof GeneratedComponentManager && (stateHolder = getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            stateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }
}
