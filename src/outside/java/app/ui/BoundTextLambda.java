/*
 * Draws a bound IconLabelInfo in one of two ways: kind 0 shows its icon and label as a
 * ButtonWithIcon, and any other kind shows only its label as AppText. Both paths skip the group
 * when the masked change flags equal 2 and the composer can skip.
 */
package app.ui;

import app.ui.compose.AppText;
import app.ui.compose.ButtonWithIcon;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

// Shows either the icon button or the label of a bound icon/label pair.
public final class BoundTextLambda implements Function2 {
    public final int kind;
    /**
     * Read on every run that is not skipped. A null value fails with NullPointerException only
     * when invoke draws.
     */
    public final IconLabelInfo info;

    public BoundTextLambda(IconLabelInfo info, int kind) {
        this.kind = kind;
        this.info = info;
    }

    @Override
    public final Object invoke(final Object first, final Object second) {
        if (kind != 0) {
            final Composer composer = (Composer) first;
            final int flags = ((Number) second).intValue();
            // The cast to ComposerImpl is evaluated only when the masked flags equal 2, so a
            // Composer of another class fails only in that case.
            if ((flags & 11) != 2 || !((ComposerImpl) composer).getSkipping()) {
                AppText.show(
                        info.label,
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
            } else {
                ((ComposerImpl) composer).skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
        final Composer composer2 = (Composer) first;
        final int flags2 = ((Number) second).intValue();
        if ((flags2 & 11) != 2 || !((ComposerImpl) composer2).getSkipping()) {
            // Read into a local once, so the icon and the label come from the same reference
            // within this run.
            final IconLabelInfo current = info;
            ButtonWithIcon.show(
                    current.icon,
                    current.label,
                    null,
                    0L,
                    composer2,
                    0,
                    12);
        } else {
            ((ComposerImpl) composer2).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
