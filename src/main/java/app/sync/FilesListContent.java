/*
 * Builds the Compose content of FilesListActivity in two layers. An instance with any kind other
 * than 0 applies AppTheme and hands it a remembered composable lambda that wraps a kind-0 instance
 * for the same activity. The kind-0 instance renders mainScreen and passes three FilesListAction
 * callbacks, with kinds 2, 3 and 4, bound to the activity.
 */
package app.sync;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.ui.ComposeScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import mt.io.syncforicloud.AppTheme;
import mt.io.syncforicloud.activities.FilesListActivity;

public final class FilesListContent implements Function2 {
    public final int kind;
    public final FilesListActivity activity;

    public FilesListContent(FilesListActivity filesListActivity, int kind) {
        this.kind = kind;
        this.activity = filesListActivity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The default mask 7 (binary 111) lets the first three null arguments take
                    // their defaults; new callback objects are created on every composition that
                    // is not skipped.
                    ComposeScreens.mainScreen(null, null, null, (Function0) new FilesListAction(this.activity, 2), (Function0) new FilesListAction(this.activity, 3), (Function0) new FilesListAction(this.activity, 4), composer, 0, 7);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // rememberComposableLambda keeps the inner lambda under the key 1846958486
                    // across recompositions, so AppTheme receives a stable content argument.
                    AppTheme.apply(false, (Function2) ComposableLambdaKt.rememberComposableLambda(1846958486, true, new FilesListContent(this.activity, 0), composer2, 54), composer2, 48);
                }
                return Unit.INSTANCE;
        }
    }
}
