/*
 * Binds a host view to the platform AutofillManager taken from the view's context, keeping the
 * host, callbacks and manager together.
 */
package app.platform;

import ui.HostView;

import android.view.autofill.AutofillManager;

public final class AutofillBinding implements AutofillSupport {
    public final HostView host;
    public final AutofillCallbacks callbacks;
    public final AutofillManager autofillManager;

    public AutofillBinding(HostView host, AutofillCallbacks callbacks) {
        this.host = host;
        this.callbacks = callbacks;
        AutofillManager autofillManager = host.getContext().getSystemService(AutofillManager.class);
        if (autofillManager != null) {
            this.autofillManager = autofillManager;
            com.google.android.gms.ads.internal.util.a_2.o(host);
            return;
        }
        // Without an autofill system service the constructor throws, so a constructed instance
        // never holds a null manager.
        throw new IllegalStateException("Autofill service could not be located.");
    }
}
