package app.async;

import java.net.URISyntaxException;

/**
 * Continuation passed into checkIndexingState. Resuming stores the result and re-enters it, which
 * may throw URISyntaxException.
 */
public final class FetchContinuation extends M3.c_2 {
    public Object result;
    public int state;
    public final PhotosSyncViewModel viewModel;
    public PhotosSyncViewModel savedViewModel;

    public FetchContinuation(
            PhotosSyncViewModel photosSyncViewModel,
            M3.c_2 continuation
    ) {
        super(continuation);
        this.viewModel = photosSyncViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws URISyntaxException {
        this.result = obj;
        // flag the call as a resumption of this continuation
        this.state |= Integer.MIN_VALUE;
        return this.viewModel.checkIndexingState(this);
    }
}
