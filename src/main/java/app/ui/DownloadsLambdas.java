package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Each entry pairs a fixed integer key with one shared lambda instance. Keep each key unique and
 * stable.
 */
public abstract class DownloadsLambdas {
    public static final ComposableLambdaImpl CloseLambda;
    public static final ComposableLambdaImpl DownloadsLambda;
    public static final ComposableLambdaImpl FacebookLambda;
    public static final ComposableLambdaImpl InstagramLambda;
    public static final ComposableLambdaImpl StopDownloadLambda;
    public static final ComposableLambdaImpl TikTokLambda;
    static {
        DownloadsLambda = new ComposableLambdaImpl(2070113422, false, ResourceLambda.DownloadsTitle);
        CloseLambda = new ComposableLambdaImpl(-1159972882, false, ResourceLambda.CloseButton);
        StopDownloadLambda = new ComposableLambdaImpl(1585344700, false, ResourceLambda.StopDownloadButton);
        // These three entries wrap SyncScreenLambda values, not the ResourceLambda social icons.
        TikTokLambda = new ComposableLambdaImpl(1059596344, false, SyncScreenLambda.pendingStatusItem);
        FacebookLambda = new ComposableLambdaImpl(733168623, false, SyncScreenLambda.completedStatusItem);
        InstagramLambda = new ComposableLambdaImpl(-228456592, false, SyncScreenLambda.errorsStatusItem);
    }
}
