package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Two shared ComposableLambdaImpl values, built once, each wrapping a SyncScreenLambda entry.
 */
public abstract class ShapeStyleKeys {
    public static final ComposableLambdaImpl topAppBar = new ComposableLambdaImpl(1268358402, false, SyncScreenLambda.topAppBar);
    public static final ComposableLambdaImpl uploadHereButton = new ComposableLambdaImpl(-357760894, false, SyncScreenLambda.uploadHereButton);
}
