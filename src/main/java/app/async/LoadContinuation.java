/*
 * Continuation for the view model's suspending markPhotoDeleted call. On resume, invokeSuspend
 * stores the delivered value in result and sets the sign bit of state. It then re-enters
 * markPhotoDeleted, always passing false and this object. The extra String and boolean fields have
 * no logic here.
 */
package app.async;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final PhotosSyncViewModel viewModel;
    public String zone;
    public PhotosSyncViewModel savedViewModel;

    public LoadContinuation(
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
        return this.viewModel.markPhotoDeleted(false, this);
    }

    public String cursor;
    public boolean done;
    public String label;
}
