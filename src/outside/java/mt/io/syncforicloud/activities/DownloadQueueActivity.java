package mt.io.syncforicloud.activities;

import C3.b_2;

import F4.i;

import Z1.V_2;

import android.app.Activity;
import android.os.Bundle;

import b2.c_2;

import b3.a_2;

import c.d_2;

import screens.InjectionListener;
import app.sync.TopBarHolder;

import h.n_2;

public final class DownloadQueueActivity extends n_2 implements b_2 {
    public static final int STABILITY;

    public a_2 stateHolder;

    public volatile z3.b_2 componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    static {
        STABILITY = 0;
    }

    public DownloadQueueActivity() {
        // This is registered in the constructor, before any lifecycle callback runs.
        m(new InjectionListener(this, 0));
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
        // This must come first, because it calls super.onCreate before any content is set.
        onCreateBase(savedInstanceState);
        d_2.a(this, TopBarHolder.topBarAction);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The field is read into a local so the null check and the write use the same reference.
        // Clearing d drops the extras stored in onCreateBase.
        a_2 holder = stateHolder;
        if (holder != null) {
            holder.d = null;
        }
    }

    // Created lazily with double-checked locking
    public final z3.b_2 getComponentManager() {
        // Because componentManager is volatile, this unlocked first check never sees a partly
        // built instance.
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
        // The assignment runs only when the application implements b_2; otherwise stateHolder
        // stays null and onDestroy skips it.
        if (getApplication() instanceof b_2 && (stateHolder = getComponentManager().c()).u()) {
            stateHolder.d = (c_2) getDefaultViewModelCreationExtras();
        }
    }
}
