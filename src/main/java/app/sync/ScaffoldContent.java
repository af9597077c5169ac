/*
 * Builds the Compose content of the photo backup onboarding screen in two layers. An instance with
 * any kind other than 0 wraps the content in AppTheme through a remembered kind-0 instance that
 * copies both hasPermission and onRequestPermission. The kind-0 instance renders the onboarding
 * screen with those two values.
 */
package app.sync;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.ui.PhotoBackupOnboardingScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import mt.io.syncforicloud.AppTheme;

public final class ScaffoldContent implements Function2 {
    public final int kind;
    public final boolean hasPermission;
    /**
     * Passed through unchanged to the onboarding screen; it is never invoked here.
     */
    public final Function0 onRequestPermission;

    public ScaffoldContent(boolean hasPermission, Function0 onRequestPermission, int kind) {
        this.kind = kind;
        this.hasPermission = hasPermission;
        this.onRequestPermission = onRequestPermission;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The flag is negated here, so the screen receives true when hasPermission is false.
                    PhotoBackupOnboardingScreenKt.PhotoBackupOnboardingScreen(!this.hasPermission, this.onRequestPermission, null, composer, 6, 4);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The remembered inner instance copies this instance's fields, so new values
                    // only reach the screen if this outer lambda is created again.
                    AppTheme.apply(false, (Function2) ComposableLambdaKt.rememberComposableLambda(799705954, true, new ScaffoldContent(this.hasPermission, this.onRequestPermission, 0), composer2, 54), composer2, 48);
                }
                return Unit.INSTANCE;
        }
    }
}
