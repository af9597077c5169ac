package app.ui;

import app.core.util.CursorUtil;
import app.ui.compose.AppText;
import app.ui.compose.ButtonWithIcon;
import app.util.PainterBox;
import appicons.AppIcons;
import common.Unit;
import functions.ComposableLambda;
import graphics.Colors;
import graphics.SolidColor;
import icons.CloseIcons;
import imageicons.ImageIcons;
import modifiers.DefaultModifier;
import paths.PathBuilder;
import resources.Painters;
import runtime.Composer;
import runtime.ComposerImpl;
import spacers.Spacers;
import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.VectorConstants;

import mt.io.syncforicloud.R;

// Stateless composable content lambdas (titles, icons and buttons), selected by kind.
public final class ResourceLambda implements ComposableLambda {
    /**
     * Each constant is a shared singleton that differs only in kind. A new constant needs its own
     * case, otherwise it falls through to the default stop upload button.
     */
    public static final ResourceLambda DownloadsTitle = new ResourceLambda(0);
    public static final ResourceLambda CloseButton = new ResourceLambda(1);
    public static final ResourceLambda StopDownloadButton = new ResourceLambda(2);
    public static final ResourceLambda TikTokIcon = new ResourceLambda(3);
    public static final ResourceLambda FacebookIcon = new ResourceLambda(4);
    public static final ResourceLambda InstagramIcon = new ResourceLambda(5);
    public static final ResourceLambda EmptySlotOne = new ResourceLambda(6);
    public static final ResourceLambda EmptySlotTwo = new ResourceLambda(7);
    public static final ResourceLambda ErrorActionButton = new ResourceLambda(8);
    public static final ResourceLambda FilterActionButton = new ResourceLambda(9);
    public static final ResourceLambda CreateFolderIcon = new ResourceLambda(10);
    public static final ResourceLambda MoveActionButton = new ResourceLambda(11);
    public static final ResourceLambda EnterTextLabel = new ResourceLambda(12);
    public static final ResourceLambda PhotoBackupTitle = new ResourceLambda(13);
    public static final ResourceLambda CloseButtonTwo = new ResourceLambda(14);
    public static final ResourceLambda StopUploadButton = new ResourceLambda(15);
    public static final ResourceLambda AgreementTitle = new ResourceLambda(16);
    public static final ResourceLambda PhotoGalleryNotice = new ResourceLambda(17);
    public static final ResourceLambda UploadsTitle = new ResourceLambda(18);
    public static final ResourceLambda CloseButtonThree = new ResourceLambda(19);
    public static final ResourceLambda StopUploadButtonTwo = new ResourceLambda(20);
    /**
     * Selects the switch branch in invoke. Values 0 to 19 have their own cases, and 20 or any
     * other value uses the default.
     */
    public final int kind;

    public ResourceLambda(int kind) {
        this.kind = kind;
    }

    /**
     * The first argument must be a Composer and the second a Number of change flags. Every branch
     * returns Unit.value.
     */
    @Override
    public final Object invoke(final Object first, final Object second) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                // With mask 11, flags 2 or 6 both give 2 and may skip, while flags 3 gives 3 and
                // always draws.
                int v2 = 2;
                // Nothing changed: skip the group when the composer allows it.
                if ((flags & 11) == v2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                AppText.show(
                        CursorUtil.stringResource(composer, R.string.downloads),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070);
                return Unit.value;
            }
            case 1: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v2 = 2;
                if ((flags & 11) == v2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                // Kinds 1, 14 and 19 draw the same close button with a localized label.
                String resource = CursorUtil.stringResource(composer, R.string.close);
                ImageVector icon = CloseIcons.closeIcon();
                ButtonWithIcon.show(
                        icon,
                        resource,
                        null,
                        0L,
                        composer,
                        0,
                        12);
                return Unit.value;
            }
            case 2: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v2 = 2;
                if ((flags & 11) == v2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                String resource = CursorUtil.stringResource(composer, R.string.stop_download);
                ImageVector icon = AppIcons.stopIcon();
                ButtonWithIcon.show(
                        icon,
                        resource,
                        null,
                        0L,
                        composer,
                        0,
                        12);
                return Unit.value;
            }
            case 3: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v2 = 2;
                if ((flags & 11) == v2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                // Kinds 3, 4 and 5 pass the same value 42 with the default modifier, so the three
                // icons stay the same size. Change them together.
                int dp = 42;
                DefaultModifier mod = DefaultModifier.INSTANCE;
                // The content description is a literal, not a string resource, so it does not
                // follow the device locale.
                String contentDescription = "TikTok Icon";
                PainterBox.show(
                        Painters.loadPainter(composer, R.drawable.tiktok_round_icon),
                        contentDescription,
                        androidx.compose.foundation.layout.c_2.g(mod, dp),
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        440,
                        120);
                return Unit.value;
            }
            case 4: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v2 = 2;
                if ((flags & 11) == v2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                int dp = 42;
                DefaultModifier mod = DefaultModifier.INSTANCE;
                String contentDescription = "Facebook Icon";
                PainterBox.show(
                        Painters.loadPainter(composer, R.drawable.facebook_round_icon),
                        contentDescription,
                        androidx.compose.foundation.layout.c_2.g(mod, dp),
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        440,
                        120);
                return Unit.value;
            }
            case 5: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v2 = 2;
                if ((flags & 11) == v2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                int dp = 42;
                DefaultModifier mod = DefaultModifier.INSTANCE;
                String contentDescription = "Instagram Icon";
                PainterBox.show(
                        Painters.loadPainter(composer, R.drawable.instagram_round_logo),
                        contentDescription,
                        androidx.compose.foundation.layout.c_2.g(mod, dp),
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        440,
                        120);
                return Unit.value;
            }
            // Kinds 6 and 7 draw nothing after the skip check. They still return Unit.value, so
            // callers can use them as empty slots.
            case 6: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v1 = 2;
                if ((flags & 11) == v1) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                return Unit.value;
            }
            case 7: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v1 = 2;
                if ((flags & 11) == v1) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                return Unit.value;
            }
            case 8: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v2 = 2;
                if ((flags & 11) == v2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                // There is no label here, and the flag argument is 48 instead of the 0 used by the
                // labelled buttons.
                ImageVector icon = ImageIcons.errorIcon();
                ButtonWithIcon.show(
                        icon,
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12);
                return Unit.value;
            }
            // Kinds 9 and 11 draw the same unlabelled button with the Spacers icon.
            case 9: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v1 = 2;
                if ((flags & 11) == v1) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                ImageVector icon = Spacers.spacer();
                ButtonWithIcon.show(
                        icon,
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12);
                return Unit.value;
            }
            case 10: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v2 = 2;
                if ((flags & 11) == v2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                String resource = CursorUtil.stringResource(composer, R.string.fileslistmenu_new_folder);
                // The folder icon is built once and cached.
                ImageVector imageVector = CursorUtil.cachedFolderIcon;
                // The static cache is filled on the first draw. Later draws of this kind reuse it
                // and skip the path building.
                if (imageVector == null) {
                    // Size and viewport are both 24, so the path coordinates below are in a 24 by
                    // 24 box.
                    ImageVectorBuilder builder = new ImageVectorBuilder("Rounded.CreateNewFolder", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int defaultValue = VectorConstants.defaultValue;
                    SolidColor color = new SolidColor(Colors.defaultColor);
                    PathBuilder pathBuilder = new PathBuilder();
                    // The first subpath traces the folder outline, spanning x 2 to 22 and y 4 to
                    // 20, with the tab step between x 9.17 and 12.
                    pathBuilder.moveTo(20.0f, 6.0f);
                    pathBuilder.horizontalLineToRelative(-8.0f);
                    pathBuilder.lineToRelative(-1.41f, -1.41f);
                    pathBuilder.curveTo(10.21f, 4.21f, 9.7f, 4.0f, 9.17f, 4.0f);
                    pathBuilder.lineTo(4.0f, 4.0f);
                    pathBuilder.curveToRelative(-1.11f, 0.0f, -1.99f, 0.89f, -1.99f, 2.0f);
                    pathBuilder.lineTo(2.0f, 18.0f);
                    pathBuilder.curveToRelative(0.0f, 1.11f, 0.89f, 2.0f, 2.0f, 2.0f);
                    pathBuilder.horizontalLineToRelative(16.0f);
                    pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                    pathBuilder.lineTo(22.0f, 8.0f);
                    pathBuilder.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                    pathBuilder.close();
                    // The second subpath traces a plus centred at (15, 13), spanning x 11 to 19
                    // and y 9 to 17. Its arms are 2 wide with rounded ends.
                    pathBuilder.moveTo(18.0f, 14.0f);
                    pathBuilder.horizontalLineToRelative(-2.0f);
                    pathBuilder.verticalLineToRelative(2.0f);
                    pathBuilder.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f);
                    pathBuilder.reflectiveCurveToRelative(-1.0f, -0.45f, -1.0f, -1.0f);
                    pathBuilder.verticalLineToRelative(-2.0f);
                    pathBuilder.horizontalLineToRelative(-2.0f);
                    pathBuilder.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f);
                    pathBuilder.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f);
                    pathBuilder.horizontalLineToRelative(2.0f);
                    pathBuilder.verticalLineToRelative(-2.0f);
                    pathBuilder.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f);
                    pathBuilder.reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f);
                    pathBuilder.verticalLineToRelative(2.0f);
                    pathBuilder.horizontalLineToRelative(2.0f);
                    pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f);
                    pathBuilder.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f);
                    pathBuilder.close();
                    // Both subpaths go into one path with the same solid color.
                    ImageVectorBuilder.addPath(builder, pathBuilder.nodes, color);
                    imageVector = builder.build();
                    // This is written only after build succeeds, so a failure during building
                    // leaves the cache null and the next draw tries again.
                    CursorUtil.cachedFolderIcon = imageVector;
                }
                ButtonWithIcon.show(
                        imageVector,
                        resource,
                        null,
                        0L,
                        composer,
                        0,
                        12);
                return Unit.value;
            }
            case 11: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v1 = 2;
                if ((flags & 11) == v1) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                ImageVector icon = Spacers.spacer();
                ButtonWithIcon.show(
                        icon,
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12);
                return Unit.value;
            }
            case 12: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v2 = 2;
                if ((flags & 11) == v2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                AppText.show(
                        CursorUtil.stringResource(composer, R.string.enter_text_here),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070);
                return Unit.value;
            }
            case 13: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v2 = 2;
                if ((flags & 11) == v2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                AppText.show(
                        CursorUtil.stringResource(composer, R.string.photo_backup),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070);
                return Unit.value;
            }
            case 14: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v2 = 2;
                if ((flags & 11) == v2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                String resource = CursorUtil.stringResource(composer, R.string.close);
                ImageVector icon = CloseIcons.closeIcon();
                ButtonWithIcon.show(
                        icon,
                        resource,
                        null,
                        0L,
                        composer,
                        0,
                        12);
                return Unit.value;
            }
            // Kind 15 and the default case draw the same stop upload button.
            case 15: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v2 = 2;
                if ((flags & 11) == v2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                String resource = CursorUtil.stringResource(composer, R.string.stop_upload);
                ImageVector icon = AppIcons.stopIcon();
                ButtonWithIcon.show(
                        icon,
                        resource,
                        null,
                        0L,
                        composer,
                        0,
                        12);
                return Unit.value;
            }
            case 16: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v2 = 2;
                if ((flags & 11) == v2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                // These literal texts pass 6 as the flag argument where the string resource
                // branches pass 0. They are not localized.
                String text = "Agreement";
                int flagsArg = 6;
                AppText.show(
                        text,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        flagsArg,
                        0,
                        131070);
                return Unit.value;
            }
            case 17: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v2 = 2;
                if ((flags & 11) == v2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                // The text is a fixed literal and does not change with the device locale.
                String text = "The photo gallery only supports JPEG files. Other file types will be saved in your iCloud drive. We will automatically add a new folder named 'SyncCloud Backup' to store files which could not be uploaded to the iCloud photos gallery.";
                int flagsArg = 6;
                AppText.show(
                        text,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        flagsArg,
                        0,
                        131070);
                return Unit.value;
            }
            case 18: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v2 = 2;
                if ((flags & 11) == v2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                AppText.show(
                        CursorUtil.stringResource(composer, R.string.uploads),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070);
                return Unit.value;
            }
            case 19: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v2 = 2;
                if ((flags & 11) == v2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                String resource = CursorUtil.stringResource(composer, R.string.close);
                ImageVector icon = CloseIcons.closeIcon();
                ButtonWithIcon.show(
                        icon,
                        resource,
                        null,
                        0L,
                        composer,
                        0,
                        12);
                return Unit.value;
            }
            // Reached by kind 20 and by any kind outside 0 to 19.
            default: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                int v2 = 2;
                if ((flags & 11) == v2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.canSkip()) {
                        impl.skipToGroupEnd();
                        return Unit.value;
                    }
                }
                String resource = CursorUtil.stringResource(composer, R.string.stop_upload);
                ImageVector icon = AppIcons.stopIcon();
                ButtonWithIcon.show(
                        icon,
                        resource,
                        null,
                        0L,
                        composer,
                        0,
                        12);
                return Unit.value;
            }
        }
    }
}
