package app.async;

/**
 * Continuation passed into discoverZones. Resuming stores the result and calls discoverZones again
 * with this object.
 */
public final class SaveContinuation extends M3.c_2 {
    public Object result;
    public int state;
    public final PhotosSyncViewModel viewModel;
    public PhotosSyncViewModel savedViewModel;

    public SaveContinuation(
            PhotosSyncViewModel photosSyncViewModel,
            M3.c_2 continuation
    ) {
        super(continuation);
        this.viewModel = photosSyncViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the call as a resumption of this continuation
        this.state |= Integer.MIN_VALUE;
        return PhotosSyncViewModel.discoverZones(this.viewModel, this);
    }
}
