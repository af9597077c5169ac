package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Each slot binds a fixed key to the lambda shown, regardless of the slot's name.
 */
public abstract class IconLambdas {
    public static final ComposableLambdaImpl ActionSlot;
    public static final ComposableLambdaImpl FacebookIconSlot;
    public static final ComposableLambdaImpl InstagramIconSlot;
    public static final ComposableLambdaImpl TikTokIconSlot;
    static {
        TikTokIconSlot = new ComposableLambdaImpl(1876041418, false, SyncScreenLambda.logoutButton);
        FacebookIconSlot = new ComposableLambdaImpl(733971937, false, ResourceLambda.TikTokIcon);
        InstagramIconSlot = new ComposableLambdaImpl(561272138, false, ResourceLambda.FacebookIcon);
        ActionSlot = new ComposableLambdaImpl(1855690985, false, ResourceLambda.InstagramIcon);
    }
}
