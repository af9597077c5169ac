package app.sync;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import mt.io.syncforicloud.AppTheme;

/**
 * kind 0 renders the content, and any other kind wraps a kind 0 instance in AppTheme.
 */
public final class ScaffoldContent implements Function2 {
    public final int kind;
    public final boolean enabled;
    public final G2.q_2 content;

    public ScaffoldContent(boolean enabled, G2.q_2 content, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Masking with 11 keeps the change flags; a result of 2 means nothing changed, so
                // the group is skipped when the composer allows.
                if ((((Number) changedArg).intValue() & 11) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    boolean enabled = this.enabled;
                    G2.q_2 accountLambda = this.content;
                    // The flag is negated here, so p receives true when enabled is false.
                    D0.c_2.p(!enabled, accountLambda, null, composer, 6);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2 && ((ComposerImpl) composer2).getSkipping()) {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                } else {
                    boolean enabled2 = this.enabled;
                    G2.q_2 accountLambda = this.content;
                    AppTheme.apply(false, h0.j_2.b(799705954, new ScaffoldContent(enabled2, accountLambda, 0), composer2), composer2, 48);
                }
                return Unit.INSTANCE;
        }
    }
}
