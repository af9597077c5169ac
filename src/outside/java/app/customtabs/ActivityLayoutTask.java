/*
 * Runnable that carries one layout report from the binder call and replays it on the wrapped
 * callback when run. CustomTabsCallbackWrapper posts it to its main-thread handler.
 */
package app.customtabs;

import android.os.Bundle;

public final class ActivityLayoutTask implements Runnable {

    public final CustomTabsCallbackWrapper callback;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    /**
     * Holds the value the wrapper receives as visibleTopPx, which is passed back in the same sixth
     * position.
     */
    public final int flags;
    public final Bundle extras;

    public ActivityLayoutTask(CustomTabsCallbackWrapper callback, int left, int top, int right, int bottom, int flags, Bundle extras) {
        this.callback = callback;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.flags = flags;
        this.extras = extras;
    }

    @Override
    public final void run() {
        CustomTabsCallback innerCallback = callback.callback;

        int l = left;
        int t = top;
        int r = right;
        int bot = bottom;

        int topSecond = flags;
        Bundle bundle = extras;

        innerCallback.onActivityLayout(l, t, r, bot, topSecond, bundle);
    }
}
