/*
 * Draws a text button whose click handler is a DialogDismissAction built around the bound action
 * and kept in the composition across recompositions. Kind selects the variant. Non-zero uses
 * argument 4, group key -568279088 and DialogIcons.secondIcon as the button content. Zero uses
 * argument 3, key -568286418 and DialogIcons.firstIcon. The handler is rebuilt only when the
 * composer reports the action changed or nothing has been remembered yet.
 */
package app.ui;

import androidx.compose.material3.ButtonKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

// Wraps an action in a remembered dismiss action and shows it as an action card.
public final class ActionLambda implements Function2 {
    public final int kind;
    /**
     * The composer compares this on each run, so handing in a different Function0 makes the next
     * run build a new click handler.
     */
    public final Function0 action;

    public ActionLambda(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(final Object first, final Object second) {
        if (kind != 0) {
            final Composer composer = (Composer) first;
            final int flags = ((Number) second).intValue();
            if ((flags & 11) != 2 || !((ComposerImpl) composer).getSkipping()) {
                ComposerImpl impl = (ComposerImpl) composer;
                // Brackets the remembered handler in its own group under a key unique to this
                // branch, so the two kinds keep separate remembered slots.
                impl.startReplaceableGroup(-568279088);
                final Function0 current = action;
                final boolean changed = impl.changed(current);
                Object object = impl.rememberedValue();
                // getEmpty marks a slot that has never been written, so the first run always
                // creates the handler. Later runs reuse it unless changed returned true.
                if (changed || object == Composer.Companion.getEmpty()) {
                    object = new DialogDismissAction(current, 4);
                    impl.updateRememberedValue(object);
                }
                Function0 onClick = (Function0) object;
                impl.endReplaceableGroup();
                ButtonKt.TextButton(
                        onClick,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        DialogIcons.secondIcon,
                        impl,
                        805306368,
                        510);
            } else {
                ((ComposerImpl) composer).skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
        final Composer composer2 = (Composer) first;
        final int flags2 = ((Number) second).intValue();
        if ((flags2 & 11) != 2 || !((ComposerImpl) composer2).getSkipping()) {
            ComposerImpl impl2 = (ComposerImpl) composer2;
            impl2.startReplaceableGroup(-568286418);
            final Function0 current2 = action;
            final boolean changed2 = impl2.changed(current2);
            Object obj3 = impl2.rememberedValue();
            if (changed2 || obj3 == Composer.Companion.getEmpty()) {
                // Same steps as the other branch, with 3 instead of 4 as the DialogDismissAction
                // argument.
                obj3 = new DialogDismissAction(current2, 3);
                impl2.updateRememberedValue(obj3);
            }
            Function0 onClick2 = (Function0) obj3;
            impl2.endReplaceableGroup();
            ButtonKt.TextButton(
                    onClick2,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    DialogIcons.firstIcon,
                    impl2,
                    805306368,
                    510);
        } else {
            ((ComposerImpl) composer2).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
