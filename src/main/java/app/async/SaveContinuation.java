/*
 * Continuation for the view model's suspending discoverZones call. On resume, invokeSuspend stores
 * the delivered value in result and sets the sign bit of state. It then calls discoverZones again
 * with this same object.
 */
package app.async;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final PhotosSyncViewModel viewModel;
    public PhotosSyncViewModel savedViewModel;

    public SaveContinuation(
            PhotosSyncViewModel photosSyncViewModel,
            ContinuationImpl continuation
    ) {
        super(continuation);
        this.viewModel = photosSyncViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption of this continuation
        this.state |= Integer.MIN_VALUE;
        return this.viewModel.discoverZones(this);
    }
}
