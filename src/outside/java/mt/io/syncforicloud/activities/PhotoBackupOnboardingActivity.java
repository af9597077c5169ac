package mt.io.syncforicloud.activities;

import C3.b_2;

import callbacks.ResultCallbacks;

import F4.i;

import actions.AccountLambdaHolder;

import Z1.V_2;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Y_2;

import b3.a_2;

import c.d_2;

import e.c_2;
import e.h_2;

import screens.InjectionListener;
import app.sync.ScaffoldContent;

import h.n_2;

public final class PhotoBackupOnboardingActivity extends n_2 implements b_2 {
    public static final int STABILITY;

    public a_2 stateHolder;

    public volatile z3.b_2 componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    static {
        STABILITY = 0;
    }

    public PhotoBackupOnboardingActivity() {
        // This is registered in the constructor, so it is in place before onCreate.
        m(new InjectionListener(this, 4));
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
        onCreateBase(savedInstanceState);

        // Access counts as granted in three cases: on API 33 or later with image or video access,
        // on API 34 or later with user-selected media, or on any version with
        // READ_EXTERNAL_STORAGE. The value is fixed for this onCreate, so a later grant shows only
        // after recreation.
        final boolean havePermission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && (t1.a_2.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    || t1.a_2.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED))
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && t1.a_2.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED)
                        ||  t1.a_2.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        final c_2 pickActivityLauncher =
                o(
                        new Y_2(1),
                        new ResultCallbacks(this, 18)
                );

        // The cast assumes o returns an h_2; any other launcher type fails here with
        // ClassCastException.
        final AccountLambdaHolder lambdaHolder = new AccountLambdaHolder((h_2) pickActivityLauncher, 9);

        final ScaffoldContent composable = new ScaffoldContent(havePermission, lambdaHolder, 1);
        d_2.a(this, new h0.i(1222768364, composable, true));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        a_2 holder = stateHolder;
        if (holder != null) {
            holder.d = null;
        }
    }

    // Created lazily with double-checked locking
    public final z3.b_2 getComponentManager() {
        // Because componentManager is volatile, the first check outside the lock is enough once it
        // is set.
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
        if (getApplication() instanceof b_2 && (stateHolder = getComponentManager().c()).u()) {
            // It is fully qualified because c_2 in this file names e.c_2.
            stateHolder.d = (b2.c_2) getDefaultViewModelCreationExtras();
        }
    }
}
