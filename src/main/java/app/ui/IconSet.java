/*
 * Builds twelve ComposableLambdaImpl instances once, in field order, when IconSet is first
 * initialized, and exposes them as public static finals so every reader of a field gets the same
 * object. The class is abstract and declares no other members, so it is reached only through these
 * fields.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Shared ComposableLambdaImpl values, built once when the class is first loaded. Each pairs a fixed int with one
 * lambda: the first seven use ResourceLambda and the last five use SyncScreenLambda.
 */
public abstract class IconSet {
    /**
     * Initializing a field also initializes ResourceLambda or SyncScreenLambda on first reference;
     * no field reads another, so their order does not change any value.
     */
    public static final ComposableLambdaImpl emptySlotOne = new ComposableLambdaImpl(-17698873, false, ResourceLambda.EmptySlotOne);
    public static final ComposableLambdaImpl emptySlotTwo = new ComposableLambdaImpl(2078136678, false, ResourceLambda.EmptySlotTwo);
    /**
     * ProgressCardContent passes errorActionButton, filterActionButton and createFolderIcon as the
     * seventh argument of its three androidx.compose.material3.a_2.a calls.
     */
    public static final ComposableLambdaImpl errorActionButton = new ComposableLambdaImpl(1821004350, false, ResourceLambda.ErrorActionButton);
    public static final ComposableLambdaImpl filterActionButton = new ComposableLambdaImpl(1129571738, false, ResourceLambda.FilterActionButton);
    public static final ComposableLambdaImpl createFolderIcon = new ComposableLambdaImpl(615117009, false, ResourceLambda.CreateFolderIcon);
    public static final ComposableLambdaImpl moveActionButton = new ComposableLambdaImpl(-1526217635, false, ResourceLambda.MoveActionButton);
    public static final ComposableLambdaImpl enterTextLabel = new ComposableLambdaImpl(-601925416, false, ResourceLambda.EnterTextLabel);
    public static final ComposableLambdaImpl dismissTextButton = new ComposableLambdaImpl(1118675443, false, SyncScreenLambda.dismissTextButton);
    public static final ComposableLambdaImpl confirmDismissButton = new ComposableLambdaImpl(-481018212, false, SyncScreenLambda.confirmDismissButton);
    public static final ComposableLambdaImpl confirmTextButton = new ComposableLambdaImpl(680730091, false, SyncScreenLambda.confirmTextButton);
    public static final ComposableLambdaImpl cancelTextButton = new ComposableLambdaImpl(1107284589, false, SyncScreenLambda.cancelTextButton);
    public static final ComposableLambdaImpl loginButton = new ComposableLambdaImpl(-1418911296, false, SyncScreenLambda.loginButton);
}
