/*
 * Builds one composable lambda wrapper at class initialization, giving SyncScreenLambda's item
 * info row a fixed key.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ImageLambdas {
    public static final ComposableLambdaImpl ItemInfoRowSlot;
    static {
        ItemInfoRowSlot = new ComposableLambdaImpl(92089430, false, SyncScreenLambda.itemInfoRow);
    }
}
