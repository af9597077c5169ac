package app.sync;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class TopBarHolder {
    /**
     * Wraps the index 0 body under a fixed key.
     */
    public static final ComposableLambdaImpl topBarAction = new ComposableLambdaImpl(-330576712, false, ComposableSingletons.noOpLambda);
}
