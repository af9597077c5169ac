/*
 * A trace node that carries only a merged start callback. It forwards depth, activity, scope,
 * flushing, owner attachment and end to its parent, or to the node in Spans.current when none was
 * given. Its end context is always null, every child is the parent's bare child wrapped with the
 * merged callback, and nested begin and end are unsupported.
 */
package nodes;

import callbacks.Callback;
import util.Clock;

public final class RootSpan extends TraceNode {
    public final boolean propagateEnd;
    public final TraceNode parent;
    public Callback startContext;
    public final long startNanos;

    public RootSpan(TraceNode traceNode, Callback startCallback, boolean propagateEnd) {
        super(0, IdSet.EMPTY);
        this.parent = traceNode;
        this.propagateEnd = propagateEnd;
        Callback parentStart;
        // Uses the parent's start context, or the GlobalSpan's start observer when there is no
        // parent or the parent has none. It then merges with false as the last argument, unlike
        // the true used in childOf.
        if (traceNode == null || (parentStart = traceNode.getStartContext()) == null) {
            parentStart = ((GlobalSpan) Spans.current.get()).startObserver;
        }
        this.startContext = Spans.mergeStart(startCallback, parentStart, false);
        this.startNanos = Clock.now();
    }

    // Falls back to the current node when there is no parent.
    public final TraceNode parent() {
        TraceNode traceNode = this.parent;
        return traceNode == null ? (TraceNode) Spans.current.get() : traceNode;
    }

    @Override
    public final void attachOwner(Owner owner) {
        parent().attachOwner(owner);
    }

    @Override
    public final TraceNode childOf(Callback callback) {
        Callback merged = Spans.mergeStart(callback, this.startContext, true);
        return Spans.wrap(parent().childOf(null), merged, true);
    }

    @Override
    public final int depth() {
        return parent().depth();
    }

    @Override
    public final void end() {
        this.ended = true;
        // Only an explicitly given parent is ended, and only when propagateEnd is set.
        if (!this.propagateEnd || this.parent == null) {
            return;
        }
        parent().end();
    }

    @Override
    public final void flush() {
        parent().flush();
    }

    @Override
    public final Callback getEndContext() {
        return null;
    }

    @Override
    public final Callback getStartContext() {
        return this.startContext;
    }

    @Override
    public final boolean isActive() {
        return parent().isActive();
    }

    @Override
    public final void beginNested() {
        SpanErrors.unsupported();
        throw null;
    }

    @Override
    public final void endNested() {
        SpanErrors.unsupported();
        throw null;
    }

    @Override
    public final IdSet scope() {
        return parent().scope();
    }
}
