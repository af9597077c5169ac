package app.sync;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class FabHolder {
    public static final ComposableLambdaImpl fabAction;

    static {
        // Uses the index 4 body, which falls into the default branch.
        fabAction = new ComposableLambdaImpl(-1812972118, false, ComposableSingletons.emptyLambda);
    }
}
