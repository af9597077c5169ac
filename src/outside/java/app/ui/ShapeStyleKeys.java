package app.ui;

/**
 * Two shared h0.i values, built once, each wrapping a SyncScreenLambda entry.
 */
public abstract class ShapeStyleKeys {
    public static final h0.i borderStyle = new h0.i(1268358402, SyncScreenLambda.topAppBar, false);
    public static final h0.i dividerStyle = new h0.i(-357760894, SyncScreenLambda.uploadHereButton, false);
}
