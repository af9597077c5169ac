package app.ui;

import composables.LambdaEntry;

/**
 * Each entry pairs a fixed integer key with one shared lambda instance. Keep each key unique and
 * stable.
 */
public abstract class DownloadsLambdas {
    public static final LambdaEntry CloseLambda;
    public static final LambdaEntry DownloadsLambda;
    public static final LambdaEntry FacebookLambda;
    public static final LambdaEntry InstagramLambda;
    public static final LambdaEntry StopDownloadLambda;
    public static final LambdaEntry TikTokLambda;
    static {
        DownloadsLambda = new LambdaEntry(2070113422, ResourceLambda.DownloadsTitle, false);
        CloseLambda = new LambdaEntry(-1159972882, ResourceLambda.CloseButton, false);
        StopDownloadLambda = new LambdaEntry(1585344700, ResourceLambda.StopDownloadButton, false);
        // These three entries wrap SyncScreenLambda values, not the ResourceLambda social icons.
        TikTokLambda = new LambdaEntry(1059596344, SyncScreenLambda.pendingStatusItem, false);
        FacebookLambda = new LambdaEntry(733168623, SyncScreenLambda.completedStatusItem, false);
        InstagramLambda = new LambdaEntry(-228456592, SyncScreenLambda.errorsStatusItem, false);
    }
}
