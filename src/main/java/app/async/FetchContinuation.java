/*
 * Continuation for the view model's suspending checkIndexingState call. On resume, invokeSuspend
 * stores the delivered value in result and sets the sign bit of state. It then calls
 * checkIndexingState again with this same object so that method can continue from where it
 * stopped.
 */
package app.async;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.net.URISyntaxException;

public final class FetchContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final PhotosSyncViewModel viewModel;
    public PhotosSyncViewModel savedViewModel;

    public FetchContinuation(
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
        return this.viewModel.checkIndexingState(this);
    }
}
