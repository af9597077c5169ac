package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Shared ComposableLambdaImpl values built once at class load, each a fixed int plus one lambda. The field names
 * do not match the lambdas (headerStyle holds PhotoBackupTitle), so go by the lambda.
 */
public abstract class TextStyleKeys {
    public static final ComposableLambdaImpl headerStyle = new ComposableLambdaImpl(897407777, false, ResourceLambda.PhotoBackupTitle);
    public static final ComposableLambdaImpl subheaderStyle = new ComposableLambdaImpl(139153025, false, ResourceLambda.CloseButtonTwo);
    public static final ComposableLambdaImpl captionStyle2 = new ComposableLambdaImpl(1875497935, false, ResourceLambda.StopUploadButton);
    public static final ComposableLambdaImpl labelStyle2 = new ComposableLambdaImpl(-1527846086, false, SyncScreenLambda.givePermissionButton);
    public static final ComposableLambdaImpl overlineStyle = new ComposableLambdaImpl(-528790851, false, SyncScreenLambda.enablePhotoBackupButton);
    public static final ComposableLambdaImpl buttonTextStyle = new ComposableLambdaImpl(-1226309705, false, SyncScreenLambda.agreeTextButton);
    public static final ComposableLambdaImpl helperStyle = new ComposableLambdaImpl(606072505, false, SyncScreenLambda.declineTextButton);
    public static final ComposableLambdaImpl displayStyle = new ComposableLambdaImpl(426307774, false, ResourceLambda.AgreementTitle);
    public static final ComposableLambdaImpl hintStyle = new ComposableLambdaImpl(-804984769, false, ResourceLambda.PhotoGalleryNotice);
    public static final ComposableLambdaImpl linkStyle = new ComposableLambdaImpl(1532914013, false, SyncScreenLambda.disablePhotoBackupButton);
    public static final ComposableLambdaImpl codeStyle = new ComposableLambdaImpl(-1471299085, false, SyncScreenLambda.startSyncingButton);
}
