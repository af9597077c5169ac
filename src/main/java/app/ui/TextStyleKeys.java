/*
 * Creates eleven ComposableLambdaImpl instances once, when TextStyleKeys is first initialized,
 * each from a fixed int and an entry of ResourceLambda or SyncScreenLambda, with the two sources
 * interleaved field by field rather than grouped. No field reads another, so declaration order
 * does not change any value.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Shared ComposableLambdaImpl values built once at class load, each a fixed int plus the lambda it is
 * named after.
 */
public abstract class TextStyleKeys {
    /**
     * The kind 1 branch of SelectionListContent passes photoBackupTitle as the first argument of
     * V.t_2.b, ahead of its two wrapped lambdas and the colors.
     */
    public static final ComposableLambdaImpl photoBackupTitle = new ComposableLambdaImpl(897407777, false, ResourceLambda.PhotoBackupTitle);
    public static final ComposableLambdaImpl closeButtonTwo = new ComposableLambdaImpl(139153025, false, ResourceLambda.CloseButtonTwo);
    public static final ComposableLambdaImpl stopUploadButton = new ComposableLambdaImpl(1875497935, false, ResourceLambda.StopUploadButton);
    public static final ComposableLambdaImpl givePermissionButton = new ComposableLambdaImpl(-1527846086, false, SyncScreenLambda.givePermissionButton);
    public static final ComposableLambdaImpl enablePhotoBackupButton = new ComposableLambdaImpl(-528790851, false, SyncScreenLambda.enablePhotoBackupButton);
    public static final ComposableLambdaImpl agreeTextButton = new ComposableLambdaImpl(-1226309705, false, SyncScreenLambda.agreeTextButton);
    public static final ComposableLambdaImpl declineTextButton = new ComposableLambdaImpl(606072505, false, SyncScreenLambda.declineTextButton);
    /**
     * agreementTitle and photoGalleryNotice take their lambdas from ResourceLambda, while the
     * fields on either side use SyncScreenLambda.
     */
    public static final ComposableLambdaImpl agreementTitle = new ComposableLambdaImpl(426307774, false, ResourceLambda.AgreementTitle);
    public static final ComposableLambdaImpl photoGalleryNotice = new ComposableLambdaImpl(-804984769, false, ResourceLambda.PhotoGalleryNotice);
    public static final ComposableLambdaImpl disablePhotoBackupButton = new ComposableLambdaImpl(1532914013, false, SyncScreenLambda.disablePhotoBackupButton);
    public static final ComposableLambdaImpl startSyncingButton = new ComposableLambdaImpl(-1471299085, false, SyncScreenLambda.startSyncingButton);
}
