package app.ui;

/**
 * Shared h0.i values built at class load. The first three wrap ResourceLambda entries and the last
 * three wrap SyncScreenLambda entries.
 */
public abstract class ButtonStyleKeys {
    public static final h0.i filledButtonStyle = new h0.i(-1560218091, ResourceLambda.UploadsTitle, false);
    public static final h0.i outlinedButtonStyle = new h0.i(-229783179, ResourceLambda.CloseButtonThree, false);
    public static final h0.i textButtonStyle = new h0.i(-1492765501, ResourceLambda.StopUploadButtonTwo, false);
    public static final h0.i iconButtonStyle = new h0.i(1607437314, SyncScreenLambda.pendingItemAlt, false);
    public static final h0.i fabStyle = new h0.i(-1458820743, SyncScreenLambda.completedItemAlt, false);
    public static final h0.i chipStyle = new h0.i(-1209542342, SyncScreenLambda.errorsItemDefault, false);
}
