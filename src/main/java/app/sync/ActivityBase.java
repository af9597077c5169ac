/*
 * Base activity that wires dependency injection and view-model setup for several concrete
 * activities chosen by an int kind. The constructor registers an ActivityInjector that runs once a
 * context is available; that injector calls generatedComponent(), which goes through
 * getComponentManager() to lazily build the ActivityComponentManager. onCreate then pulls the
 * SavedStateHandleHolder from the same manager, and onDestroy clears it. The switch branches in
 * each lifecycle and component method do identical work, so kind only matters in the constructor.
 */
package app.sync;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import mt.io.syncforicloud.activities.FileActivity;
import mt.io.syncforicloud.activities.FilesListActivity;
import mt.io.syncforicloud.activities.InitialChecksActivity;

public abstract class ActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Stays null until onCreate runs with a GeneratedComponentManager application; onDestroy
     * checks for that null.
     */
    public SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Volatile so the double-checked creation in getComponentManager() publishes a fully built
     * manager to other threads.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Fixed at construction; chooses which activity class and injector kind the constructor
     * registers.
     */
    public final int kind;
    /**
     * Private monitor used only to guard creation of componentManager.
     */
    public final Object lock;
    /**
     * Read and set by ActivityInjector so injection runs at most once per instance, even if the
     * context becomes available again.
     */
    public boolean injected;

    public ActivityBase(int kind) {
        super();
        this.kind = kind;
        this.lock = new Object();
        this.injected = false;
        // The kind tells which concrete activity gets injected
        switch (kind) {
            // Kind 1 casts this to FilesListActivity and uses injector kind 2. A subclass whose
            // class does not match its kind fails here with ClassCastException.
            case 1:
                addOnContextAvailableListener(new ActivityInjector((FilesListActivity) this, 2));
                return;
            case 2:
                addOnContextAvailableListener(new ActivityInjector((InitialChecksActivity) this, 3));
                return;
            // Every other kind, 0 included, is treated as FileActivity with injector kind 1, e.g.
            // kind 0 registers new ActivityInjector(this, 1).
            default:
                addOnContextAvailableListener(new ActivityInjector((FileActivity) this, 1));
                return;
        }
    }

    @Override
    public final Object generatedComponent() {
        // Every branch returns the same component, so kind does not change the result; the first
        // call creates the manager.
        switch (this.kind) {
            case 0:
                return getComponentManager().generatedComponent();
            case 1:
                return getComponentManager().generatedComponent();
            default:
                return getComponentManager().generatedComponent();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (this.kind) {
            case 0:
                // Wraps the default factory from AppCompatActivity with Hilt's activity factory so
                // view models can be injected.
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 1:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        switch (this.kind) {
            case 0:
                // Setup is skipped unless the application itself implements GeneratedComponentManager<Object>, which leaves
                // savedStateHandleHolder null.
                super.onCreate(bundle);
                if (getApplication() instanceof GeneratedComponentManager) {
                    // May create the component manager here if injection has not already done so.
                    SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
                    this.savedStateHandleHolder = holder;
                    // Creation extras are stored only when isInvalid() reports true.
                    if (holder.isInvalid()) {
                        this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                    }
                }
                break;
            case 1:
                super.onCreate(bundle);
                if (getApplication() instanceof GeneratedComponentManager) {
                    SavedStateHandleHolder holder2 = getComponentManager().getSavedStateHandleHolder();
                    this.savedStateHandleHolder = holder2;
                    if (holder2.isInvalid()) {
                        this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                    }
                }
                break;
            default:
                super.onCreate(bundle);
                if (getApplication() instanceof GeneratedComponentManager) {
                    SavedStateHandleHolder holder3 = getComponentManager().getSavedStateHandleHolder();
                    this.savedStateHandleHolder = holder3;
                    if (holder3.isInvalid()) {
                        this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        switch (this.kind) {
            case 0:
                // The holder is cleared after super.onDestroy, and the null check covers an application
                // that never set savedStateHandleHolder.
                super.onDestroy();
                SavedStateHandleHolder viewModelStoreHolder = this.savedStateHandleHolder;
                if (viewModelStoreHolder != null) {
                    viewModelStoreHolder.clear();
                }
                break;
            case 1:
                super.onDestroy();
                SavedStateHandleHolder viewModelStoreHolder2 = this.savedStateHandleHolder;
                if (viewModelStoreHolder2 != null) {
                    viewModelStoreHolder2.clear();
                }
                break;
            default:
                super.onDestroy();
                SavedStateHandleHolder viewModelStoreHolder3 = this.savedStateHandleHolder;
                if (viewModelStoreHolder3 != null) {
                    viewModelStoreHolder3.clear();
                }
                break;
        }
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the manager exists, and the
     * inner test stops two threads that both saw null from creating two managers.
     */
    public final ActivityComponentManager getComponentManager() {
        switch (this.kind) {
            case 0:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new ActivityComponentManager(this);
                        }
                    }
                }
                return this.componentManager;
            case 1:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new ActivityComponentManager(this);
                        }
                    }
                }
                return this.componentManager;
            default:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new ActivityComponentManager(this);
                        }
                    }
                }
                return this.componentManager;
        }
    }
}
