package app.sync;

public abstract class FabHolder {
    public static final h0.i fabAction;

    static {
        // Uses the index 4 body, which falls into the default branch.
        fabAction = new h0.i(-1812972118, ComposableSingletons.emptyLambda, false);
    }
}
