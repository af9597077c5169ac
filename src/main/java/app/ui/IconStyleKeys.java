/*
 * Creates three shared ComposableLambdaImpl instances once at class initialization, each from a
 * fixed int and a SyncScreenLambda entry; no field depends on another.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Shared ComposableLambdaImpl values, each a fixed int plus one SyncScreenLambda entry.
 */
public abstract class IconStyleKeys {
    public static final ComposableLambdaImpl progressItem = new ComposableLambdaImpl(-1777786561, false, SyncScreenLambda.progressItem);
    public static final ComposableLambdaImpl closeIcon = new ComposableLambdaImpl(1541142835, false, SyncScreenLambda.closeIcon);
    public static final ComposableLambdaImpl downloadIcon = new ComposableLambdaImpl(486110464, false, SyncScreenLambda.downloadIcon);
}
