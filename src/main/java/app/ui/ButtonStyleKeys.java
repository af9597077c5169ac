package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Shared ComposableLambdaImpl values built at class load. The first three wrap ResourceLambda entries and the last
 * three wrap SyncScreenLambda entries.
 */
public abstract class ButtonStyleKeys {
    public static final ComposableLambdaImpl filledButtonStyle = new ComposableLambdaImpl(-1560218091, false, ResourceLambda.UploadsTitle);
    public static final ComposableLambdaImpl outlinedButtonStyle = new ComposableLambdaImpl(-229783179, false, ResourceLambda.CloseButtonThree);
    public static final ComposableLambdaImpl textButtonStyle = new ComposableLambdaImpl(-1492765501, false, ResourceLambda.StopUploadButtonTwo);
    public static final ComposableLambdaImpl iconButtonStyle = new ComposableLambdaImpl(1607437314, false, SyncScreenLambda.pendingItemAlt);
    public static final ComposableLambdaImpl fabStyle = new ComposableLambdaImpl(-1458820743, false, SyncScreenLambda.completedItemAlt);
    public static final ComposableLambdaImpl chipStyle = new ComposableLambdaImpl(-1209542342, false, SyncScreenLambda.errorsItemDefault);
}
