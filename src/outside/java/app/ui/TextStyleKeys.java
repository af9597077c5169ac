package app.ui;

/**
 * Shared h0.i values built once at class load, each a fixed int plus one lambda. The field names
 * do not match the lambdas (headerStyle holds PhotoBackupTitle), so go by the lambda.
 */
public abstract class TextStyleKeys {
    public static final h0.i headerStyle = new h0.i(897407777, ResourceLambda.PhotoBackupTitle, false);
    public static final h0.i subheaderStyle = new h0.i(139153025, ResourceLambda.CloseButtonTwo, false);
    public static final h0.i captionStyle2 = new h0.i(1875497935, ResourceLambda.StopUploadButton, false);
    public static final h0.i labelStyle2 = new h0.i(-1527846086, SyncScreenLambda.givePermissionButton, false);
    public static final h0.i overlineStyle = new h0.i(-528790851, SyncScreenLambda.enablePhotoBackupButton, false);
    public static final h0.i buttonTextStyle = new h0.i(-1226309705, SyncScreenLambda.agreeTextButton, false);
    public static final h0.i helperStyle = new h0.i(606072505, SyncScreenLambda.declineTextButton, false);
    public static final h0.i displayStyle = new h0.i(426307774, ResourceLambda.AgreementTitle, false);
    public static final h0.i hintStyle = new h0.i(-804984769, ResourceLambda.PhotoGalleryNotice, false);
    public static final h0.i linkStyle = new h0.i(1532914013, SyncScreenLambda.disablePhotoBackupButton, false);
    public static final h0.i codeStyle = new h0.i(-1471299085, SyncScreenLambda.startSyncingButton, false);
}
