package app.ui;

import composables.LambdaEntry;

/**
 * This class holds a single entry that binds a fixed key to SyncScreenLambda.itemInfoRow.
 */
public abstract class ImageLambdas {
    public static final LambdaEntry ImageSlot;
    static {
        ImageSlot = new LambdaEntry(92089430, SyncScreenLambda.itemInfoRow, false);
    }
}
