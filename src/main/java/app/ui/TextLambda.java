/*
 * Draws the string given at construction as an AppText on each invocation, unless the change flags
 * and the composer both allow the group to be skipped. Both values of kind lead to the same code,
 * so kind does not change what appears.
 */
package app.ui;

import app.ui.compose.AppText;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

// Shows a bound text.
public final class TextLambda implements Function2<Object, Object, Object> {
    public final int kind;
    /**
     * Shown as is on every run that is not skipped. It is fixed at construction, so new text needs
     * a new instance.
     */
    public final String text;

    public TextLambda(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke(final Object first, final Object second) {
        if (kind != 0) {
            final Composer composer = (Composer) first;
            final int flags = ((Number) second).intValue();
            // Draws unless both conditions hold: the masked flags equal 2 and the composer reports
            // it can skip. For flags 3, 3 & 11 is 3, so it draws without asking the composer.
            if ((flags & 11) != 2 || !composer.getSkipping()) {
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
                        0,
                        0,
                        131070);
            } else {
                // Uses the Composer interface directly, so this path needs no cast to
                // ComposerImpl.
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
        final Composer composer2 = (Composer) first;
        final int flags2 = ((Number) second).intValue();
        if ((flags2 & 11) != 2 || !composer2.getSkipping()) {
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
                    composer2,
                    0,
                    0,
                    131070);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
