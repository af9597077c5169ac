/*
 * Builds four composable lambda wrappers once at class initialization: the three round
 * social-media logos drawn by ResourceLambda kinds 3 to 5, and a logout button from
 * SyncScreenLambda.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Each slot binds a fixed key to the lambda it is named after.
 */
public abstract class IconLambdas {
    public static final ComposableLambdaImpl InstagramIconSlot;
    public static final ComposableLambdaImpl TikTokIconSlot;
    public static final ComposableLambdaImpl FacebookIconSlot;
    public static final ComposableLambdaImpl LogoutButtonSlot;
    static {
        // No field here reads another, so the order of these four assignments does not matter.
        LogoutButtonSlot = new ComposableLambdaImpl(1876041418, false, SyncScreenLambda.logoutButton);
        TikTokIconSlot = new ComposableLambdaImpl(733971937, false, ResourceLambda.TikTokIcon);
        FacebookIconSlot = new ComposableLambdaImpl(561272138, false, ResourceLambda.FacebookIcon);
        InstagramIconSlot = new ComposableLambdaImpl(1855690985, false, ResourceLambda.InstagramIcon);
    }
}
