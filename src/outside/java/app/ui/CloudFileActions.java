/*
 * Supplies the body of a composable menu: on each non-skipped pass it builds three click actions
 * around the shared state objects and hands each one, with an icon and a localized label, to
 * ScreenContent.menuAction. The cancel action lives in the composition's remembered slot, while
 * the download and delete actions are rebuilt from the constructor's fields on every pass. When
 * the caller reports no changes and the composer is skipping, the pass emits nothing.
 */
package app.ui;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material.icons.filled.DeleteKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import app.async.PhotosSyncViewModel;
import app.sync.ui.DownloadViewModel;

import android.content.Context;

import mt.io.syncforicloud.R;

/**
 * A menu with three entries in fixed order: cancel, download, delete. It differs from
 * CloudFolderActions only in its Q key and in the modes 7, 1 and 0 passed to DialogStateAction,
 * DownloadAction and ShowDeleteDialog.
 */
public final class CloudFileActions implements Function2 {
    /**
     * Shared by all three actions: the remembered cancel action, DownloadAction and
     * ShowDeleteDialog.
     */
    public final MutableState selectedState;
    public final DownloadViewModel model;
    public final Context context;
    public final PhotosSyncViewModel folder;
    /**
     * This field and the four below it are used only by the delete action.
     */
    public final MutableState enabledState;
    public final MutableState progressState;
    public final MutableState statusState;
    public final MutableState flagState;
    public final MutableState fileState;

    /**
     * Only stores the references, with no null checks.
     */
    public CloudFileActions(MutableState selectedState, DownloadViewModel model, Context context, PhotosSyncViewModel folder, MutableState enabledState, MutableState progressState, MutableState statusState, MutableState flagState, MutableState fileState) {
        this.selectedState = selectedState;
        this.model = model;
        this.context = context;
        this.folder = folder;
        this.enabledState = enabledState;
        this.progressState = progressState;
        this.statusState = statusState;
        this.flagState = flagState;
        this.fileState = fileState;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        Composer composer = (Composer) composerObj;
        ComposerImpl composerImpl;
        // Masking with 0xb keeps bits 0, 1 and 3, and skipping is allowed only when exactly bit 1
        // remains. For changed 2 the mask gives 2 and the composer may skip; for 3 or 10 it gives
        // 3 or 10 and the body runs.
        if ((((Number) changed).intValue() & 0xb) == 2 && (composerImpl = (ComposerImpl)composer).getSkipping())
            composerImpl.skipToGroupEnd();
         else {
            ComposerImpl composerImpl2 = (ComposerImpl)composer;
            // The keyed group wraps only the remembered cancel action, and it must close at
            // endReplaceGroup before any menu entry is emitted.
            composerImpl2.startReplaceGroup(81401575);
            Object edgeFromDir = composerImpl2.rememberedValue();
            // The cancel action is created once, when nothing is stored yet, and then reused, so
            // it keeps the first selectedState. The download and delete actions are new objects on
            // every run.
            if (edgeFromDir == Composer.Companion.getEmpty()) {
                Object deleteModel = this.selectedState;
                edgeFromDir = new DialogStateAction((MutableState)deleteModel, 7);
                composerImpl2.updateRememberedValue(edgeFromDir);
            }
            Function0 function0 = (Function0)edgeFromDir;
            composerImpl2.endReplaceGroup();
            // Only the cancel entry passes 6 as its last argument; the other two pass 0.
            ScreenContent.menuAction(function0, CloseKt.getClose(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.cancel, (Composer) composerImpl2, 0), (Composer) composerImpl2, 6);
            // DownloadAction gets mode 1 and the same selectedState that the cancel action holds.
            ScreenContent.menuAction(new DownloadAction(this.model, this.context, this.selectedState, 1), a.a_2.J(), StringResources_androidKt.stringResource(R.string.download, (Composer) composerImpl2, 0), (Composer) composerImpl2, 0);
            MutableState enabledState = this.enabledState;
            MutableState progressState = this.progressState;
            Context context = this.context;
            ScreenContent.menuAction(new ShowDeleteDialog(context, this.folder, this.selectedState, enabledState, progressState, this.statusState, this.flagState, this.fileState, 0), DeleteKt.getDelete(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.delete, (Composer) composerImpl2, 0), (Composer) composerImpl2, 0);
        }
        // Unit is returned whether the body ran or was skipped.
        return Unit.INSTANCE;
    }
}
