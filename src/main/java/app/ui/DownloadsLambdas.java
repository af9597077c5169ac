/*
 * Builds six composable lambda wrappers once, when the class initializes, each giving a shared
 * content lambda its own fixed integer key so every caller reuses the same instance. Three of them
 * wrap ResourceLambda singletons of kinds 0, 1 and 2.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class DownloadsLambdas {
    public static final ComposableLambdaImpl CloseLambda;
    public static final ComposableLambdaImpl DownloadsLambda;
    public static final ComposableLambdaImpl CompletedTabLambda;
    public static final ComposableLambdaImpl ErrorsTabLambda;
    public static final ComposableLambdaImpl StopDownloadLambda;
    public static final ComposableLambdaImpl PendingTabLambda;
    static {
        // Per ResourceLambda, these three draw the downloads title text, a labelled close button
        // and a labelled stop-download button.
        DownloadsLambda = new ComposableLambdaImpl(2070113422, false, ResourceLambda.DownloadsTitle);
        CloseLambda = new ComposableLambdaImpl(-1159972882, false, ResourceLambda.CloseButton);
        StopDownloadLambda = new ComposableLambdaImpl(1585344700, false, ResourceLambda.StopDownloadButton);
        // The three tabs wrap SyncScreenLambda values.
        PendingTabLambda = new ComposableLambdaImpl(1059596344, false, SyncScreenLambda.pendingStatusItem);
        CompletedTabLambda = new ComposableLambdaImpl(733168623, false, SyncScreenLambda.completedStatusItem);
        ErrorsTabLambda = new ComposableLambdaImpl(-228456592, false, SyncScreenLambda.errorsStatusItem);
    }
}
