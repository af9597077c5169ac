package app.sync;

public abstract class TopBarHolder {
    /**
     * Wraps the index 0 body under a fixed key.
     */
    public static final h0.i topBarAction = new h0.i(-330576712, ComposableSingletons.noOpLambda, false);
}
