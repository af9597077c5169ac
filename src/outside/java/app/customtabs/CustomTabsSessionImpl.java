/*
 * Concrete CustomTabsSession that only passes the service and component name to its parent
 * constructor.
 */
package app.customtabs;

import android.content.ComponentName;
import android.support.customtabs.ICustomTabsService;

public final class CustomTabsSessionImpl extends CustomTabsSession {

    public CustomTabsSessionImpl(ICustomTabsService service, ComponentName componentName) {
        super(service, componentName);
    }
}
