package app.ui;

import Z.Composer;
import Z.ComposerImpl;

import U3.Function0;
import U3.Function2;

import F3.Unit;

import app.async.PhotosSyncViewModel;
import app.sync.ui.DownloadViewModel;

import android.content.Context;

import mt.io.syncforicloud.R;

/**
 * A menu with three entries in fixed order: cancel, download, delete. It differs from
 * CloudFileActions only in its Q key and in the modes 9, 2 and 1 passed to DialogStateAction,
 * DownloadAction and ShowDeleteDialog.
 */
public final class CloudFolderActions implements Function2 {
    public final Z.p0_2 selectedState;
    public final DownloadViewModel model;
    public final Context context;
    public final PhotosSyncViewModel folder;
    public final Z.p0_2 enabledState;
    public final Z.p0_2 progressState;
    public final Z.p0_2 statusState;
    public final Z.p0_2 flagState;
    public final Z.p0_2 fileState;

    public CloudFolderActions(Z.p0_2 selectedState, DownloadViewModel model, Context context, PhotosSyncViewModel folder, Z.p0_2 enabledState, Z.p0_2 progressState, Z.p0_2 statusState, Z.p0_2 flagState, Z.p0_2 fileState) {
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
        if ((((Number) changed).intValue() & 0xb) == 2 && (composerImpl = (ComposerImpl)composer).x())
            composerImpl.L();
         else {
            ComposerImpl composerImpl2 = (ComposerImpl)composer;
            composerImpl2.Q(81502023);
            Object edgeFromDir = composerImpl2.G();
            // The cancel action is created once, when nothing is stored yet, and then reused, so
            // it keeps the first selectedState. The download and delete actions are new objects on
            // every run.
            if (edgeFromDir == Composer.a_2.a) {
                Object deleteModel = this.selectedState;
                edgeFromDir = new DialogStateAction((Z.p0_2)deleteModel, 9);
                composerImpl2.b0(edgeFromDir);
            }
            Function0 function0 = (Function0)edgeFromDir;
            composerImpl2.p(false);
            ScreenContent.menuAction(function0, W3.a_2.x(), G2.x_2.L((Composer) composerImpl2, R.string.cancel), (Composer) composerImpl2, 6);
            ScreenContent.menuAction(new DownloadAction(this.model, this.context, this.selectedState, 2), a.a_2.J(), G2.x_2.L((Composer) composerImpl2, R.string.download), (Composer) composerImpl2, 0);
            Z.p0_2 enabledState = this.enabledState;
            Z.p0_2 progressState = this.progressState;
            Context context = this.context;
            ScreenContent.menuAction(new ShowDeleteDialog(context, this.folder, this.selectedState, enabledState, progressState, this.statusState, this.flagState, this.fileState, 1), O2.f_2.z(), G2.x_2.L((Composer) composerImpl2, R.string.delete), (Composer) composerImpl2, 0);
        }
        return Unit.a;
    }
}
