/*
 * One runnable type for the four bundle-only callbacks; kind selects which method of the wrapped
 * callback receives extras.
 */
package app.customtabs;

import android.os.Bundle;

public final class CallbackRunnable implements Runnable {

    // 0: unminimized, 1: message channel ready, 2: warmup completed, else: minimized
    public final int kind;
    public final CustomTabsCallbackWrapper callback;
    public final Bundle extras;

    /**
     * Arguments come in the order kind, extras, wrapper. The wrapper passes 0, 1, 2 and 3, and any
     * value outside 0 to 2 falls through to onMinimized.
     */
    public CallbackRunnable(int kind, Bundle extras, CustomTabsCallbackWrapper wrapper) {
        this.kind = kind;
        this.callback = wrapper;
        this.extras = extras;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                callback.callback.onUnminimized(extras);
                return;
            case 1:
                callback.callback.onMessageChannelReady(extras);
                return;
            case 2:
                callback.callback.onWarmupCompleted(extras);
                return;
            default:
                callback.callback.onMinimized(extras);
                return;
        }
    }
}
