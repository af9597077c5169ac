/*
 * A span that keeps its own merged start and end callbacks and delegates depth, flags, listeners,
 * statements, scope, activity and flushing to its parent, or to the span in Spans.current when
 * none was given. The detached flag decides whether the parent builds new children with the merged
 * callbacks or builds them bare so they can be wrapped. Id, listener-binding and nesting calls are
 * unsupported.
 */
package nodes;

import callbacks.Callback;
import listeners.Listener;
import util.Clock;

public final class ChildSpan extends Span {
    public final boolean detached;
    public final Span parent;
    public final boolean propagateEnd;
    public Callback startContext;
    public Callback endContext;
    public final long startNanos;

    /**
     * Merges the given callbacks with the parent's contexts before the superclass is built. It
     * then copies the inherited observers into the context fields and records the start time from
     * Clock.
     */
    public ChildSpan(Span span, Callback startCallback, Callback endCallback, boolean detached, boolean propagateEnd) {
        super(0, IdSet.EMPTY, Spans.mergeStart(startCallback, startContextOf(span), detached), Spans.mergeEnd(endCallback, endContextOf(span)));
        this.parent = span;
        this.detached = detached;
        this.propagateEnd = propagateEnd;
        this.startContext = startObserver;
        this.endContext = endObserver;
        this.startNanos = Clock.now();
    }

    /**
     * Prefers the parent's end context. With no parent, or a parent whose end context is null, it
     * falls back to the end observer of the GlobalSpan in Spans.current.
     */
    private static Callback endContextOf(Span span) {
        Callback endContext;
        return (span == null || (endContext = span.getEndContext()) == null) ? ((GlobalSpan) Spans.current.get()).endObserver : endContext;
    }

    // Falls back to the current span when there is no parent.
    public final Span parent() {
        Span span = this.parent;
        return span == null ? (Span) Spans.current.get() : span;
    }

    private static Callback startContextOf(Span span) {
        Callback context;
        return (span == null || (context = span.getContext()) == null) ? ((GlobalSpan) Spans.current.get()).startObserver : context;
    }

    @Override
    public final void attachOwner(Owner owner) {
        parent().attachOwner(owner);
    }

    @Override
    public final TraceNode childOf(Callback callback) {
        Callback merged = Spans.mergeStart(callback, this.startContext, true);
        // A detached span passes the merged callback straight to the parent. An attached span asks
        // the parent for a child with no callback and wraps it with the merged one.
        return this.detached ? parent().childOf(merged) : Spans.wrap(parent().childOf(null), merged, true);
    }

    @Override
    public final Span mutableChildOf(Callback startCallback, Callback endCallback) {
        Callback mergedStart = Spans.mergeStart(startCallback, this.startContext, true);
        Callback mergedEnd = Spans.mergeEnd(endCallback, this.endContext);
        Span span;
        // An attached span asks the parent for a child carrying only the end callback. It wraps
        // that child in a new ChildSpan with propagateEnd set, so ending the wrapper also ends the
        // child.
        if (!this.detached) {
            Span child = parent().mutableChildOf(null, mergedEnd);
            span = new ChildSpan(child, mergedStart, mergedEnd, false, true);
        } else {
            span = parent().mutableChildOf(mergedStart, mergedEnd);
        }
        return span;
    }

    @Override
    public final int depth() {
        return parent().depth();
    }

    @Override
    public final void end() {
        this.ended = true;
        // This checks the stored parent, not parent(), so a span built without a parent never ends
        // the current span. For example, with propagateEnd true and a null parent, only ended is
        // set.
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
    public final int getFlags() {
        return parent().getFlags();
    }

    @Override
    public final SpanStatement getCurrentStatement() {
        return parent().getCurrentStatement();
    }

    @Override
    public final Listener getCurrentListener() {
        return parent().getCurrentListener();
    }

    @Override
    public final Callback getContext() {
        return this.startContext;
    }

    @Override
    public final Callback getEndContext() {
        return this.endContext;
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
    public final void setDepth(int i) {
        parent().setDepth(i);
    }

    @Override
    public final void bindListener(Listener listener) {
        // If unsupported returns, throw null raises a NullPointerException, so this method and the
        // other id, listener and nesting methods never complete normally.
        SpanErrors.unsupported();
        throw null;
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
    public final void assignId(int id) {
        SpanErrors.unsupported();
        throw null;
    }

    @Override
    public final void setIds(IdSet ids) {
        SpanErrors.unsupported();
        throw null;
    }

    @Override
    public final IdSet scope() {
        return parent().scope();
    }
}
