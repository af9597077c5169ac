/*
 * Receives Custom Tabs events over binder and replays them on the main thread through the stored
 * callback. Each void event is captured in a small Runnable that holds the wrapper and the event's
 * arguments, then posted to a main-looper handler. When it runs, the runnable reads the callback
 * back from the wrapper. Every method returns early when the callback is null, so a wrapper built
 * with null drops all events, and extraCallbackWithResult returns null.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.customtabs.ICustomTabsCallback;

import com.google.android.gms.internal.ads.zzbdt;

/** Forwards binder callbacks to the wrapped callback on the main thread. */
public final class CustomTabsCallbackWrapper extends ICustomTabsCallback.Stub {

    public final zzbdt callback;

    /**
     * Bound to the main looper at construction, so posted tasks run in order on the main thread
     * whatever thread the binder call arrived on.
     */
    public final Handler mainHandler;

    public CustomTabsCallbackWrapper(zzbdt binaryWrapper) {
        callback = binaryWrapper;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void extraCallback(String callbackName, Bundle args) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new ExtraCallbackRunnable(this, callbackName, args, 0));
    }

    /**
     * Called directly instead of posted, because the caller waits for the returned Bundle.
     */
    @Override
    public Bundle extraCallbackWithResult(String callbackName, Bundle args) {
        zzbdt intercept = callback;
        if (intercept == null) {
            return null;
        }
        return intercept.extraCallbackWithResult(callbackName, args);
    }

    @Override
    public void onActivityLayout(int left, int top, int right, int bottom, int visibleTopPx, Bundle extras) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new ActivityLayoutTask(this, left, top, right, bottom, visibleTopPx, extras));
    }

    @Override
    public void onActivityResized(int height, int width, Bundle extras) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new ActivityResizedTask(this, height, width, extras));
    }

    @Override
    public void onMessageChannelReady(Bundle extras) {
        if (callback == null) {
            return;
        }
        // Kind 1 makes CallbackRunnable call onMessageChannelReady.
        mainHandler.post(new CallbackRunnable(1, extras, this));
    }

    @Override
    public void onMinimized(Bundle bundle) {
        if (this.callback == null) {
            return;
        }
        // Kind 3 lies outside 0 to 2, so CallbackRunnable treats it as minimized.
        this.mainHandler.post(new CallbackRunnable(3, bundle, this));
    }

    @Override
    public void onNavigationEvent(int type, Bundle extras) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new tasks.NavigationEventTask(type, extras, this));
    }

    @Override
    public void onPostMessage(String data, Bundle extras) {
        if (callback == null) {
            return;
        }
        // Uses the same runnable type as extraCallback, told apart by the last argument: 1 here
        // and 0 there.
        mainHandler.post(new ExtraCallbackRunnable(this, data, extras, 1));
    }

    @Override
    public void onRelationshipValidationResult(int i, Uri uri, boolean z, Bundle bundle) {
        if (this.callback == null) {
            return;
        }
        this.mainHandler.post(new RelationshipValidationTask(this, i, uri, z, bundle));
    }

    @Override
    public void onUnminimized(Bundle bundle) {
        if (this.callback == null) {
            return;
        }
        this.mainHandler.post(new CallbackRunnable(0, bundle, this));
    }

    @Override
    public void onWarmupCompleted(Bundle bundle) {
        if (this.callback == null) {
            return;
        }
        this.mainHandler.post(new CallbackRunnable(2, bundle, this));
    }
}
