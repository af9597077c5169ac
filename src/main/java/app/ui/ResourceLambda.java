/*
 * Draws one fixed piece of screen content per instance. The int kind set at construction picks a
 * switch branch in invoke, which either skips an unchanged group or draws a resource or literal
 * text, an icon button, a logo image, or nothing. Twenty-one shared singletons cover kinds 0 to
 * 20, and DownloadsLambdas and IconLambdas wrap kinds 0 to 5 under fixed keys. Every branch
 * repeats the same skip test before drawing, so a caller only has to pass the current Composer and
 * its change flags.
 */
package app.ui;

import app.ui.compose.AppText;
import app.ui.compose.ButtonWithIcon;
import androidx.compose.material.icons.filled.ErrorKt;
import androidx.compose.material.icons.filled.MoreVertKt;
import androidx.compose.material.icons.filled.StopKt;
import androidx.compose.material.icons.rounded.CreateNewFolderKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.ImageKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import mt.io.syncforicloud.R;

// Stateless composable content lambdas (titles, icons and buttons), selected by kind.
public final class ResourceLambda implements Function2<Object, Object, Object> {
    /**
     * Kinds 0, 1 and 2 are wrapped by DownloadsLambdas. Each singleton holds nothing but its kind,
     * so one instance can be shared by every caller without any per-call state.
     */
    public static final ResourceLambda DownloadsTitle = new ResourceLambda(0);
    public static final ResourceLambda CloseButton = new ResourceLambda(1);
    public static final ResourceLambda StopDownloadButton = new ResourceLambda(2);
    /**
     * Kinds 3, 4 and 5 are wrapped by IconLambdas. Each draws an image from a drawable resource,
     * sized with 42, with an English literal as its content description.
     */
    public static final ResourceLambda TikTokIcon = new ResourceLambda(3);
    public static final ResourceLambda FacebookIcon = new ResourceLambda(4);
    public static final ResourceLambda InstagramIcon = new ResourceLambda(5);
    public static final ResourceLambda EmptySlotOne = new ResourceLambda(6);
    public static final ResourceLambda EmptySlotTwo = new ResourceLambda(7);
    /**
     * ErrorActionButton, FilterActionButton and MoveActionButton pass a null label to
     * ButtonWithIcon, so they show an icon only.
     */
    public static final ResourceLambda ErrorActionButton = new ResourceLambda(8);
    public static final ResourceLambda FilterActionButton = new ResourceLambda(9);
    public static final ResourceLambda CreateFolderIcon = new ResourceLambda(10);
    public static final ResourceLambda MoveActionButton = new ResourceLambda(11);
    public static final ResourceLambda EnterTextLabel = new ResourceLambda(12);
    public static final ResourceLambda PhotoBackupTitle = new ResourceLambda(13);
    /**
     * CloseButtonTwo and CloseButtonThree, kinds 14 and 19, draw exactly what CloseButton draws.
     * Only their kind differs.
     */
    public static final ResourceLambda CloseButtonTwo = new ResourceLambda(14);
    public static final ResourceLambda StopUploadButton = new ResourceLambda(15);
    /**
     * AgreementTitle and PhotoGalleryNotice draw fixed English literals rather than string
     * resources, so their text does not follow the device language.
     */
    public static final ResourceLambda AgreementTitle = new ResourceLambda(16);
    public static final ResourceLambda PhotoGalleryNotice = new ResourceLambda(17);
    public static final ResourceLambda UploadsTitle = new ResourceLambda(18);
    public static final ResourceLambda CloseButtonThree = new ResourceLambda(19);
    /**
     * Kind 20 has no case of its own. The default branch draws it as the same stop-upload button
     * as kind 15.
     */
    public static final ResourceLambda StopUploadButtonTwo = new ResourceLambda(20);
    /**
     * Read only by invoke to choose a branch. It never changes after construction.
     */
    public final int kind;

    /**
     * Takes any int without checking it. Every value outside 0 to 19, negatives included, lands in
     * the default branch and draws a stop-upload button.
     */
    public ResourceLambda(int kind) {
        this.kind = kind;
    }

    /**
     * The first argument must be a Composer and the second a Number of change flags. Every branch
     * returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(final Object first, final Object second) {
        // Each case unpacks its own arguments, so a wrong argument type fails with
        // ClassCastException only in the branch that runs, and always before anything is drawn.
        switch (kind) {
            case 0: {
                // Throws ClassCastException if the first argument is not a Composer. The next line
                // throws NullPointerException when unboxing a null flags argument.
                Composer composer = (Composer) first;
                // Only bits 0, 1 and 3 are tested below, because mask 11 is binary 1011. Bit 2 is
                // ignored, which is why 2 and 6 compare alike.
                int flags = ((Number) second).intValue();
                // With mask 11, flags 2 or 6 both give 2 and may skip, while flags 3 gives 3 and
                // always draws.
                // Nothing changed: skip the group when the composer allows it.
                if ((flags & 11) == 2) {
                    // The skip path needs the concrete ComposerImpl, so a Composer of another
                    // class fails here, but only when the flags already say nothing changed.
                    ComposerImpl impl = (ComposerImpl) composer;
                    // When getSkipping returns false, the branch falls through and draws, even
                    // though the flags masked to 2.
                    if (impl.getSkipping()) {
                        // Leaves the group's earlier output in place and jumps past it. Returning
                        // at once keeps the drawing code below from running inside a skipped
                        // group.
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // The downloads string is looked up through the composer on every run of this
                // branch, so the title follows the current resources. Kinds 12, 13 and 18 use the
                // same call shape with other strings.
                AppText.show(
                        StringResources_androidKt.stringResource(R.string.downloads, composer, 0),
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
                return Unit.INSTANCE;
            }
            // Close button: the localized close label with the filled Close icon. Kinds 14 and 19
            // repeat this branch line for line.
            case 1: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                // With flags 0, 0 & 11 is 0, which is not 2, so a call with no flags set always
                // draws.
                if ((flags & 11) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                String resource = StringResources_androidKt.stringResource(R.string.close, composer, 0);
                ImageVector icon = CloseKt.getClose(Icons.Filled.INSTANCE);
                // Labelled buttons pass 0 as the second-to-last argument and unlabelled ones pass
                // 48. The trailing 12 is the same for every ButtonWithIcon call in this class.
                ButtonWithIcon.show(
                        icon,
                        resource,
                        null,
                        0L,
                        composer,
                        0,
                        12);
                return Unit.INSTANCE;
            }
            // Stop-download button: the same layout as the close button, with the stop_download
            // string and the filled Stop icon.
            case 2: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                // Flags 10 give 1010 & 1011 = 1010, which is 10 and not 2, so this button is drawn
                // even when the composer could skip.
                if ((flags & 11) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // stop_download is a different string from the stop_upload string that kinds 15
                // and 20 use.
                String resource = StringResources_androidKt.stringResource(R.string.stop_download, composer, 0);
                ImageVector icon = StopKt.getStop(Icons.Filled.INSTANCE);
                ButtonWithIcon.show(
                        icon,
                        resource,
                        null,
                        0L,
                        composer,
                        0,
                        12);
                return Unit.INSTANCE;
            }
            // TikTok logo. Kinds 3, 4 and 5 differ only in the drawable and the description
            // string, and each starts from an empty Modifier.
            case 3: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                if ((flags & 11) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Passed to sizedModifier together with the bare Modifier.Companion, so no
                // modifier from the caller is applied to the image.
                int dp = 42;
                Modifier mod = Modifier.Companion;
                // A literal rather than a string resource, so screen readers hear it in English
                // whatever the locale.
                String contentDescription = "TikTok Icon";
                // The painter is loaded through the composer from the drawable resource. The last
                // two numbers are the same in all three logo branches.
                ImageKt.Image(
                        PainterResources_androidKt.painterResource(R.drawable.tiktok_round_icon, composer, 0),
                        contentDescription,
                        app.ui.compose.ModifierSizeKt.sizedModifier(mod, dp),
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        440,
                        120);
                return Unit.INSTANCE;
            }
            // Facebook logo, built the same way as kind 3 from the facebook_round_icon drawable.
            case 4: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                if ((flags & 11) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                int dp = 42;
                Modifier mod = Modifier.Companion;
                String contentDescription = "Facebook Icon";
                ImageKt.Image(
                        PainterResources_androidKt.painterResource(R.drawable.facebook_round_icon, composer, 0),
                        contentDescription,
                        app.ui.compose.ModifierSizeKt.sizedModifier(mod, dp),
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        440,
                        120);
                return Unit.INSTANCE;
            }
            // Instagram logo, built the same way as kind 3 but from the instagram_round_logo
            // drawable.
            case 5: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                if ((flags & 11) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                int dp = 42;
                Modifier mod = Modifier.Companion;
                String contentDescription = "Instagram Icon";
                ImageKt.Image(
                        PainterResources_androidKt.painterResource(R.drawable.instagram_round_logo, composer, 0),
                        contentDescription,
                        app.ui.compose.ModifierSizeKt.sizedModifier(mod, dp),
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        440,
                        120);
                return Unit.INSTANCE;
            }
            // Kinds 6 and 7 draw nothing after the skip check. They still return Unit.INSTANCE, so
            // callers can use them as empty slots.
            case 6: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                if ((flags & 11) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Returning here without emitting anything leaves the group empty on every run
                // that is not skipped.
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                if ((flags & 11) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                return Unit.INSTANCE;
            }
            // Error icon button with no label and no extra modifier. Like the other unlabelled
            // buttons, it passes 48 as the second-to-last argument.
            case 8: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                if ((flags & 11) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                ImageVector icon = ErrorKt.getError(Icons.Filled.INSTANCE);
                ButtonWithIcon.show(
                        icon,
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12);
                return Unit.INSTANCE;
            }
            // Kinds 9 and 11 draw the same unlabelled button with the MoreVert icon.
            case 9: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                if ((flags & 11) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                ImageVector icon = MoreVertKt.getMoreVert(Icons.Filled.INSTANCE);
                ButtonWithIcon.show(
                        icon,
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12);
                return Unit.INSTANCE;
            }
            // New-folder button: a labelled icon button that uses the fileslistmenu_new_folder
            // string.
            case 10: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                if ((flags & 11) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Looked up before the icon. Both are passed by position, icon first, as in every
                // ButtonWithIcon call here.
                String resource = StringResources_androidKt.stringResource(R.string.fileslistmenu_new_folder, composer, 0);
                // The library's Rounded.CreateNewFolder icon, which caches itself.
                ImageVector imageVector = CreateNewFolderKt.getCreateNewFolder(Icons.Rounded.INSTANCE);
                ButtonWithIcon.show(
                        imageVector,
                        resource,
                        null,
                        0L,
                        composer,
                        0,
                        12);
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                if ((flags & 11) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                ImageVector icon = MoreVertKt.getMoreVert(Icons.Filled.INSTANCE);
                ButtonWithIcon.show(
                        icon,
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12);
                return Unit.INSTANCE;
            }
            // Prompt text from the enter_text_here resource, drawn with the same AppText call as
            // the downloads title.
            case 12: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                if ((flags & 11) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                AppText.show(
                        StringResources_androidKt.stringResource(R.string.enter_text_here, composer, 0),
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
                return Unit.INSTANCE;
            }
            // Photo backup title from the photo_backup resource, drawn like kind 0.
            case 13: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                if ((flags & 11) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                AppText.show(
                        StringResources_androidKt.stringResource(R.string.photo_backup, composer, 0),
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
                return Unit.INSTANCE;
            }
            // Close button, identical to kind 1.
            case 14: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                if ((flags & 11) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                String resource = StringResources_androidKt.stringResource(R.string.close, composer, 0);
                ImageVector icon = CloseKt.getClose(Icons.Filled.INSTANCE);
                ButtonWithIcon.show(
                        icon,
                        resource,
                        null,
                        0L,
                        composer,
                        0,
                        12);
                return Unit.INSTANCE;
            }
            // Stop-upload button: the stop_upload string with the filled Stop icon, the same
            // output the default branch gives.
            case 15: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                if ((flags & 11) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                String resource = StringResources_androidKt.stringResource(R.string.stop_upload, composer, 0);
                ImageVector icon = StopKt.getStop(Icons.Filled.INSTANCE);
                ButtonWithIcon.show(
                        icon,
                        resource,
                        null,
                        0L,
                        composer,
                        0,
                        12);
                return Unit.INSTANCE;
            }
            // Agreement heading, taken from a literal string.
            case 16: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                if ((flags & 11) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Not looked up through the composer, unlike the text of kinds 0, 12, 13 and 18.
                String text = "Agreement";
                // The resource-based text branches pass 0 in this position, while the literal-text
                // branches 16 and 17 pass 6.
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
                return Unit.INSTANCE;
            }
            // Photo gallery notice, drawn from one long literal with the same AppText call and
            // flags as kind 16.
            case 17: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                if ((flags & 11) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // The text goes to AppText whole, with no resource lookup, so its wording is fixed
                // in code.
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
                return Unit.INSTANCE;
            }
            // Uploads title from the uploads resource, drawn like kind 0.
            case 18: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                if ((flags & 11) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                AppText.show(
                        StringResources_androidKt.stringResource(R.string.uploads, composer, 0),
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
                return Unit.INSTANCE;
            }
            // Close button, identical to kinds 1 and 14.
            case 19: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                if ((flags & 11) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                String resource = StringResources_androidKt.stringResource(R.string.close, composer, 0);
                ImageVector icon = CloseKt.getClose(Icons.Filled.INSTANCE);
                ButtonWithIcon.show(
                        icon,
                        resource,
                        null,
                        0L,
                        composer,
                        0,
                        12);
                return Unit.INSTANCE;
            }
            // Reached by kind 20 and by every kind outside 0 to 19. It draws the same stop-upload
            // button as kind 15.
            default: {
                Composer composer = (Composer) first;
                int flags = ((Number) second).intValue();
                if ((flags & 11) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                String resource = StringResources_androidKt.stringResource(R.string.stop_upload, composer, 0);
                ImageVector icon = StopKt.getStop(Icons.Filled.INSTANCE);
                ButtonWithIcon.show(
                        icon,
                        resource,
                        null,
                        0L,
                        composer,
                        0,
                        12);
                return Unit.INSTANCE;
            }
        }
    }
}
