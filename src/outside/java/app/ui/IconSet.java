package app.ui;

/**
 * Shared h0.i values, built once when the class is first loaded. Each pairs a fixed int with one
 * lambda: the first seven use ResourceLambda and the last five use SyncScreenLambda.
 */
public abstract class IconSet {
    public static final h0.i emptySlotOne = new h0.i(-17698873, ResourceLambda.EmptySlotOne, false);
    public static final h0.i emptySlotTwo = new h0.i(2078136678, ResourceLambda.EmptySlotTwo, false);
    public static final h0.i errorActionButton = new h0.i(1821004350, ResourceLambda.ErrorActionButton, false);
    public static final h0.i filterActionButton = new h0.i(1129571738, ResourceLambda.FilterActionButton, false);
    public static final h0.i createFolderIcon = new h0.i(615117009, ResourceLambda.CreateFolderIcon, false);
    public static final h0.i moveActionButton = new h0.i(-1526217635, ResourceLambda.MoveActionButton, false);
    public static final h0.i enterTextLabel = new h0.i(-601925416, ResourceLambda.EnterTextLabel, false);
    public static final h0.i dismissTextButton = new h0.i(1118675443, SyncScreenLambda.dismissTextButton, false);
    public static final h0.i confirmDismissButton = new h0.i(-481018212, SyncScreenLambda.confirmDismissButton, false);
    public static final h0.i confirmTextButton = new h0.i(680730091, SyncScreenLambda.confirmTextButton, false);
    public static final h0.i cancelTextButton = new h0.i(1107284589, SyncScreenLambda.cancelTextButton, false);
    public static final h0.i loginButton = new h0.i(-1418911296, SyncScreenLambda.loginButton, false);
}
