/*
 * Creates three untracked composable wrappers when the class loads: the web sign-in screen body,
 * its top-bar title and its top-bar action icon. Each one is built once and shared by every
 * caller.
 */
package app.sync;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class WebLoginContent {
    public static final ComposableLambdaImpl screen;
    public static final ComposableLambdaImpl title;
    public static final ComposableLambdaImpl actionIcon;

    static {
        // Each wraps a different shared body, indices 1 to 3, under its own key.
        screen = new ComposableLambdaImpl(-765760588, false, ComposableSingletons.webLoginScreen);
        title = new ComposableLambdaImpl(-2129615853, false, ComposableSingletons.webLoginTitle);
        actionIcon = new ComposableLambdaImpl(611999136, false, ComposableSingletons.webLoginActionIcon);
    }
}
