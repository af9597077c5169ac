package app.async;

/**
 * Continuation passed into markPhotoDeleted. invokeSuspend re-enters that method with this object
 * and the resumed result.
 */
public final class LoadContinuation extends M3.c_2 {
    public Object result;
    public int state;
    public final PhotosSyncViewModel viewModel;
    public String zone;
    public PhotosSyncViewModel savedViewModel;

    public LoadContinuation(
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
        return PhotosSyncViewModel.markPhotoDeleted(this.viewModel, false, this);
    }

    public String cursor;
    public boolean done;
    public String label;
}
