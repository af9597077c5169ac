/*
 * Captured relationship-validation result that the wrapper's handler runs on the main thread. It
 * forwards relation, origin, the boolean flag and extras unchanged to the wrapped callback.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Bundle;

public final class RelationshipValidationTask implements Runnable {

    public final CustomTabsCallbackWrapper callback;
    public final int relation;
    public final Uri origin;
    /**
     * Holds the boolean argument of onRelationshipValidationResult as received.
     */
    public final boolean requireRelation;
    public final Bundle extras;

    public RelationshipValidationTask(CustomTabsCallbackWrapper callback, int relation, Uri origin, boolean requireRelation, Bundle extras) {
        this.callback = callback;
        this.relation = relation;
        this.origin = origin;
        this.requireRelation = requireRelation;
        this.extras = extras;
    }

    @Override
    public final void run() {
        callback.callback.onRelationshipValidationResult(relation, origin, requireRelation, extras);
    }
}
