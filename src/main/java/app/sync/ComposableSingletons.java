/*
 * Compose content lambdas as reusable static singletons, one for each screen fragment. The index
 * chosen at construction picks what invoke() renders. Each call takes the Composer and the
 * changed-bits int; it either skips the whole group or calls one screen composable, and it always
 * returns Unit.
 */
package app.sync;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.ui.DownloadQueueScreenKt;
import app.ui.UploadQueueScreenKt;
import app.ui.WebLoginScreenKt;

public final class ComposableSingletons implements Function2 {
    public static final ComposableSingletons downloadQueueScreen = new ComposableSingletons(0);
    public static final ComposableSingletons webLoginScreen = new ComposableSingletons(1);
    public static final ComposableSingletons webLoginTitle = new ComposableSingletons(2);
    public static final ComposableSingletons webLoginActionIcon = new ComposableSingletons(3);
    public static final ComposableSingletons uploadQueueScreen = new ComposableSingletons(4);
    /**
     * Set once by the constructor. The five static instances use 0 to 4, and any other value
     * renders the upload queue.
     */
    public final int index;

    public ComposableSingletons(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) composerArg;
                // The group is skipped only when changed & 11 equals 2 and the composer allows
                // skipping. For example, changed 2 gives 2 & 11 = 2 and is skipped, while changed
                // 3 gives 3 and always calls the screen.
                if ((((Number) changedArg).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The trailing 1 is the default mask, with bit 0 set, so the null first
                    // argument takes its parameter default.
                    DownloadQueueScreenKt.DownloadQueueScreen(null, composer, 0, 1);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The fixed key identifies this replace group, so the remembered block is
                    // found again at the same place on recomposition.
                    composer2.startReplaceGroup(560357624);
                    // On the first composition this returns Composer.Companion.getEmpty(), which
                    // triggers creation below.
                    Object remembered = composer2.rememberedValue();
                    // Create the block once and keep it in the composition
                    if (remembered == Composer.Companion.getEmpty()) {
                        // The page's cookie changes are only reported; nothing here acts on them.
                        remembered = (Function1<Boolean, Unit>) cookiesChanged -> Unit.INSTANCE;
                        composer2.updateRememberedValue(remembered);
                    }
                    Function1 block = (Function1) remembered;
                    // Closes the group opened by startReplaceGroup before the block is used.
                    composer2.endReplaceGroup();
                    // The same block instance is passed on every recomposition, so the screen sees a
                    // stable argument.
                    WebLoginScreenKt.WebLoginScreen(block, composer2, 54);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    WebLoginScreenKt.WebLoginTitle("", composer3, 6);
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // Passes the filled Refresh vector together with the text "Refresh" to the
                    // action icon.
                    ImageVector refreshIcon = RefreshKt.getRefresh(Icons.Filled.INSTANCE);
                    WebLoginScreenKt.WebLoginActionIcon(refreshIcon, "Refresh", composer4, 48);
                }
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    // As for the download queue, mask 1 lets the null first argument take its
                    // default.
                    UploadQueueScreenKt.UploadQueueScreen(null, composer5, 0, 1);
                }
                return Unit.INSTANCE;
        }
    }
}
