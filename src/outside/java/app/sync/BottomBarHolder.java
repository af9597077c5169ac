package app.sync;

public abstract class BottomBarHolder {
    public static final h0.i firstAction;
    public static final h0.i secondAction;
    public static final h0.i thirdAction;

    static {
        // Each action wraps a different shared body, indices 1 to 3, under its own key.
        ComposableSingletons composableSingletons = ComposableSingletons.titleLambda;
        firstAction = new h0.i(-765760588, composableSingletons, false);
        secondAction = new h0.i(-2129615853, ComposableSingletons.subtitleLambda, false);
        thirdAction = new h0.i(611999136, ComposableSingletons.footerLambda, false);
    }
}
