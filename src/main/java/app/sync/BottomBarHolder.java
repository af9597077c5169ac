package app.sync;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class BottomBarHolder {
    public static final ComposableLambdaImpl firstAction;
    public static final ComposableLambdaImpl secondAction;
    public static final ComposableLambdaImpl thirdAction;

    static {
        // Each action wraps a different shared body, indices 1 to 3, under its own key.
        ComposableSingletons composableSingletons = ComposableSingletons.titleLambda;
        firstAction = new ComposableLambdaImpl(-765760588, false, composableSingletons);
        secondAction = new ComposableLambdaImpl(-2129615853, false, ComposableSingletons.subtitleLambda);
        thirdAction = new ComposableLambdaImpl(611999136, false, ComposableSingletons.footerLambda);
    }
}
