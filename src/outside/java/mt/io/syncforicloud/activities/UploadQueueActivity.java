package mt.io.syncforicloud.activities;

import C3.b_2;

import F4.i;

import Z1.V_2;

import android.app.Activity;
import android.os.Bundle;

import b2.c_2;

import b3.a_2;

import c.d_2;

import app.sync.FabHolder;
import screens.InjectionListener;

import h.n_2;

public final class UploadQueueActivity extends n_2 implements b_2 {
    public static final int STABILITY;

    public a_2 stateHolder;

    public volatile z3.b_2 componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    static {
        STABILITY = 0;
    }

    public UploadQueueActivity() {
        // This is registered from the constructor, ahead of every lifecycle callback.
        m(new InjectionListener(this, 5));
    }

    @Override
    public final Object a() {
        return getComponentManager().a();
    }

    @Override
    public final V_2 getDefaultViewModelProviderFactory() {
        return i.F(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This calls super.onCreate, which must happen before the content is set.
        onCreateBase(savedInstanceState);
        d_2.a(this, FabHolder.fabAction);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A local copy keeps the check and the write on one reference. Setting d to null releases
        // the creation extras.
        a_2 holder = stateHolder;
        if (holder != null) {
            holder.d = null;
        }
    }

    // Created lazily with double-checked locking
    public final z3.b_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new z3.b_2((Activity) this);
                }
            }
        }
        return componentManager;
    }

    // Hands the creation extras to the state holder when the application provides components
    public final void onCreateBase(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // stateHolder is assigned only if the application implements b_2; if not, it stays null.
        if (getApplication() instanceof b_2 && (stateHolder = getComponentManager().c()).u()) {
            stateHolder.d = (c_2) getDefaultViewModelCreationExtras();
        }
    }
}
