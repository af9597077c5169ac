/*
 * Builds the download queue screen body once, when the class loads, as an untracked
 * ComposableLambdaImpl.
 */
package app.sync;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class DownloadQueueContent {
    /**
     * Wraps the index 0 body under a fixed key.
     */
    public static final ComposableLambdaImpl screen = new ComposableLambdaImpl(-330576712, false, ComposableSingletons.downloadQueueScreen);
}
