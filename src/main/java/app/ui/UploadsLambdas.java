/*
 * Lets every composition reuse the same six lambda objects; UploadQueueScreen passes them to
 * ContentPanel as the title, the close and stop buttons, and the three tab labels.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Shared ComposableLambdaImpl values built at class load. The first three wrap ResourceLambda entries and the last
 * three wrap SyncScreenLambda entries.
 */
public abstract class UploadsLambdas {
    /**
     * ComposableLambdaImpl takes a group key, a tracked flag and the block; with false the lambda
     * is not tracked for recomposition, and each instance here gets its own key.
     */
    public static final ComposableLambdaImpl UploadsLambda = new ComposableLambdaImpl(-1560218091, false, ResourceLambda.UploadsTitle);
    public static final ComposableLambdaImpl CloseLambda = new ComposableLambdaImpl(-229783179, false, ResourceLambda.CloseButtonThree);
    public static final ComposableLambdaImpl StopUploadLambda = new ComposableLambdaImpl(-1492765501, false, ResourceLambda.StopUploadButtonTwo);
    public static final ComposableLambdaImpl PendingTabLambda = new ComposableLambdaImpl(1607437314, false, SyncScreenLambda.pendingItemAlt);
    public static final ComposableLambdaImpl CompletedTabLambda = new ComposableLambdaImpl(-1458820743, false, SyncScreenLambda.completedItemAlt);
    public static final ComposableLambdaImpl ErrorsTabLambda = new ComposableLambdaImpl(-1209542342, false, SyncScreenLambda.errorsItemDefault);
}
