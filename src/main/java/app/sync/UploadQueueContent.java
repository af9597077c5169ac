/*
 * Wraps the upload queue screen body once, in a static initializer, in an untracked
 * ComposableLambdaImpl.
 */
package app.sync;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class UploadQueueContent {
    public static final ComposableLambdaImpl screen;

    static {
        // Uses the index 4 body, which falls into the default branch.
        screen = new ComposableLambdaImpl(-1812972118, false, ComposableSingletons.uploadQueueScreen);
    }
}
