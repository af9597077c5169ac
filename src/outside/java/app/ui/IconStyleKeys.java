package app.ui;

/**
 * Shared h0.i values, each a fixed int plus one SyncScreenLambda entry.
 */
public abstract class IconStyleKeys {
    public static final h0.i primaryKey = new h0.i(-1777786561, SyncScreenLambda.progressItem, false);
    public static final h0.i secondaryKey = new h0.i(1541142835, SyncScreenLambda.closeElevatedButton, false);
    public static final h0.i tertiaryKey = new h0.i(486110464, SyncScreenLambda.downloadElevatedButton, false);
}
