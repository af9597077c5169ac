/*
 * ServiceConnection base that turns the raw service binder into a CustomTabsSession and hands it
 * to the subclass hook. setApplicationContext must be called before the connection completes, or
 * onServiceConnected throws IllegalStateException.
 */
package app.customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.customtabs.ICustomTabsService;

public abstract class CustomTabsServiceConnector implements ServiceConnection {

    private Context mApplicationContext;

    public abstract void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsSession customTabsSession);

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (mApplicationContext == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
        }

        // asInterface yields the service interface for the binder, and a new session is built for
        // each connection.
        onCustomTabsServiceConnected(
                componentName,
                new CustomTabsSessionImpl(ICustomTabsService.Stub.asInterface(iBinder), componentName)
        );
    }

    public void setApplicationContext(Context context) {
        mApplicationContext = context;
    }
}
