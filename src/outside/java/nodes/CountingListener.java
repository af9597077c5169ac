/*
 * Keeps a tracker's nested count in step with scope events: start increments it and finish
 * decrements it, so calls must pair.
 */
package nodes;

import observers.ScopeListener;

public final class CountingListener implements ScopeListener {
    public final ObserverRegistry.ScopeTracker tracker;

    public CountingListener(ObserverRegistry.ScopeTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void finish() {
        this.tracker.nestedCount--;
    }

    @Override
    public final void start() {
        this.tracker.nestedCount++;
    }
}
