/*
 * Sends text messages to a connected Custom Tabs service, tagging each with the wrapper as the
 * callback and a new empty Bundle.
 */
package app.customtabs;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsService;

public final class CustomTabsMessenger {
    public final Object lock = new Object();

    public final ICustomTabsService service;
    public final CustomTabsCallbackWrapper callback;
    public final ComponentName componentName;

    public CustomTabsMessenger(ICustomTabsService service, CustomTabsCallbackWrapper callback, ComponentName componentName) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
    }

    public final void sendMessage(String content) {
        Bundle message = new Bundle();

        // The lock makes concurrent senders go through postMessage one at a time. A
        // RemoteException drops that message without telling the caller.
        synchronized (lock) {
            try {
                service.postMessage(callback, content, message);
            }
            catch (RemoteException localRemoteException) {
                // delivery failure is ignored
                return;
            }
        }
    }
}
