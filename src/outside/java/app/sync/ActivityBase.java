package app.sync;

import Z1.V_2;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import mt.io.syncforicloud.activities.FileActivity;
import mt.io.syncforicloud.activities.FilesListActivity;
import mt.io.syncforicloud.activities.InitialChecksActivity;

/**
 * The switches in the methods below run the same code for every kind, so only the constructor
 * depends on it.
 */
public abstract class ActivityBase extends AppCompatActivity implements C3.b_2 {
    public b3.a_2 viewModelStore;
    public volatile z3.b_2 componentManager;
    public final int kind;
    public final Object lock;
    public boolean injected;

    public ActivityBase(int kind) {
        super();
        this.kind = kind;
        this.lock = new Object();
        this.injected = false;
        // The kind tells which concrete activity gets injected
        switch (kind) {
            case 1:
                m(new ActivityInjector((FilesListActivity) this, 2));
                return;
            case 2:
                m(new ActivityInjector((InitialChecksActivity) this, 3));
                return;
            default:
                m(new ActivityInjector((FileActivity) this, 1));
                return;
        }
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                return getComponentManager().a();
            case 1:
                return getComponentManager().a();
            default:
                return getComponentManager().a();
        }
    }

    @Override
    public final V_2 getDefaultViewModelProviderFactory() {
        switch (this.kind) {
            case 0:
                return F4.i.F(this, super.getDefaultViewModelProviderFactory());
            case 1:
                return F4.i.F(this, super.getDefaultViewModelProviderFactory());
            default:
                return F4.i.F(this, super.getDefaultViewModelProviderFactory());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        switch (this.kind) {
            case 0:
                // Setup is skipped unless the application itself implements C3.b_2, which leaves
                // viewModelStore null.
                super.onCreate(bundle);
                if (getApplication() instanceof C3.b_2) {
                    b3.a_2 holder = getComponentManager().c();
                    this.viewModelStore = holder;
                    // Creation extras are stored only when u() reports true.
                    if (holder.u()) {
                        this.viewModelStore.d = (b2.c_2) getDefaultViewModelCreationExtras();
                    }
                }
                break;
            case 1:
                super.onCreate(bundle);
                if (getApplication() instanceof C3.b_2) {
                    b3.a_2 holder2 = getComponentManager().c();
                    this.viewModelStore = holder2;
                    if (holder2.u()) {
                        this.viewModelStore.d = (b2.c_2) getDefaultViewModelCreationExtras();
                    }
                }
                break;
            default:
                super.onCreate(bundle);
                if (getApplication() instanceof C3.b_2) {
                    b3.a_2 holder3 = getComponentManager().c();
                    this.viewModelStore = holder3;
                    if (holder3.u()) {
                        this.viewModelStore.d = (b2.c_2) getDefaultViewModelCreationExtras();
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        switch (this.kind) {
            case 0:
                // d is cleared after super.onDestroy, and the null check covers an application
                // that never set viewModelStore.
                super.onDestroy();
                b3.a_2 viewModelStoreHolder = this.viewModelStore;
                if (viewModelStoreHolder != null) {
                    viewModelStoreHolder.d = null;
                }
                break;
            case 1:
                super.onDestroy();
                b3.a_2 viewModelStoreHolder2 = this.viewModelStore;
                if (viewModelStoreHolder2 != null) {
                    viewModelStoreHolder2.d = null;
                }
                break;
            default:
                super.onDestroy();
                b3.a_2 viewModelStoreHolder3 = this.viewModelStore;
                if (viewModelStoreHolder3 != null) {
                    viewModelStoreHolder3.d = null;
                }
                break;
        }
    }

    /**
     * componentManager is volatile and checked again under lock, so only one manager is created
     * per activity and other threads see it fully built.
     */
    public final z3.b_2 getComponentManager() {
        switch (this.kind) {
            case 0:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new z3.b_2((Activity) this);
                        }
                    }
                }
                return this.componentManager;
            case 1:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new z3.b_2((Activity) this);
                        }
                    }
                }
                return this.componentManager;
            default:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new z3.b_2((Activity) this);
                        }
                    }
                }
                return this.componentManager;
        }
    }
}
