package app.ui;

import composables.LambdaEntry;

/**
 * Each slot binds a fixed key to the lambda shown, regardless of the slot's name.
 */
public abstract class IconLambdas {
    public static final LambdaEntry ActionSlot;
    public static final LambdaEntry FacebookIconSlot;
    public static final LambdaEntry InstagramIconSlot;
    public static final LambdaEntry TikTokIconSlot;
    static {
        TikTokIconSlot = new LambdaEntry(1876041418, SyncScreenLambda.logoutButton, false);
        FacebookIconSlot = new LambdaEntry(733971937, ResourceLambda.TikTokIcon, false);
        InstagramIconSlot = new LambdaEntry(561272138, ResourceLambda.FacebookIcon, false);
        ActionSlot = new LambdaEntry(1855690985, ResourceLambda.InstagramIcon, false);
    }
}
