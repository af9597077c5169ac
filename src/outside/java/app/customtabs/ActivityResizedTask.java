/*
 * Captured resize report that, when run, forwards height, width and extras, in that order, to the
 * callback held by the wrapper.
 */
package app.customtabs;

import android.os.Bundle;

import com.google.android.gms.internal.ads.zzbdt;

public final class ActivityResizedTask implements Runnable {

    public final CustomTabsCallbackWrapper callback;
    public final int height;
    public final int width;
    public final Bundle extras;

    public ActivityResizedTask(CustomTabsCallbackWrapper callback, int height, int width, Bundle extras) {
        this.callback = callback;
        this.height = height;
        this.width = width;
        this.extras = extras;
    }

    @Override
    public final void run() {
        // Reads the callback from the wrapper at run time; the wrapper sets it once in its
        // constructor.
        zzbdt innerCallback = callback.callback;

        int h = height;
        int w = width;
        Bundle bundle = extras;

        innerCallback.onActivityResized(h, w, bundle);
    }
}
