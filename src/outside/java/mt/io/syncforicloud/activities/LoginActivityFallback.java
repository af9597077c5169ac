package mt.io.syncforicloud.activities;

import android.os.Bundle;

import c.d_2;

import app.sync.BottomBarHolder;

import h.n_2;

public final class LoginActivityFallback extends n_2 {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d_2.a(this, BottomBarHolder.firstAction);
    }
}
