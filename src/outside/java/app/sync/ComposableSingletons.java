package app.sync;

import V.b0_2;
import V.o1_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import t0.T;

/**
 * index picks one of five fixed bodies; the shared instances cover 0 to 4, and any other value
 * takes the default branch.
 */
public final class ComposableSingletons implements Function2 {
    public static final ComposableSingletons noOpLambda = new ComposableSingletons(0);
    public static final ComposableSingletons titleLambda = new ComposableSingletons(1);
    public static final ComposableSingletons subtitleLambda = new ComposableSingletons(2);
    public static final ComposableSingletons footerLambda = new ComposableSingletons(3);
    public static final ComposableSingletons emptyLambda = new ComposableSingletons(4);
    public final int index;

    public ComposableSingletons(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) composerArg;
                // The body is skipped only when the change flags report nothing changed and the
                // composer allows skipping.
                if ((((Number) changedArg).intValue() & 11) == 2 && ((ComposerImpl) composer).getSkipping()) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                } else {
                    a.a_2.e(null, composer, 0);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2 && ((ComposerImpl) composer2).getSkipping()) {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                } else {
                    ComposerImpl composerImpl = (ComposerImpl) composer2;
                    // The group key must stay the same between compositions so the remembered
                    // block lines up with its slot.
                    composerImpl.Q(560357624);
                    Object remembered = composerImpl.G();
                    // Create the block once and keep it in the composition
                    if (remembered == Composer.Companion.Empty) {
                        remembered = new T2.c_2(4);
                        composerImpl.b0(remembered);
                    }
                    Function1 block = (Function1) remembered;
                    // Closes the group opened by Q before the block is used.
                    composerImpl.p(false);
                    // The same block instance is passed on every recomposition, so c sees a stable
                    // argument.
                    F4.i.c(block, composerImpl, 54);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2 && ((ComposerImpl) composer3).getSkipping()) {
                    ((ComposerImpl) composer3).skipToGroupEnd();
                } else {
                    // Draws an empty string with every optional argument left unset.
                    o1_2.b("", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2 && ((ComposerImpl) composer4).getSkipping()) {
                    ((ComposerImpl) composer4).skipToGroupEnd();
                } else {
                    z0.f_2 refreshIcon = D4.b_2.b;
                    // Build the icon on first use and cache it
                    if (refreshIcon == null) {
                        z0.e_2 iconBuilder = new z0.e_2("Filled.Refresh", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int defaultFill = z0.H_2.a;
                        T fill = new T(t0.t_2.b);
                        K2.l_2 path = new K2.l_2();
                        // Path coordinates fall inside the 24 by 24 viewport given to the builder.
                        path.i(17.65f, 6.35f);
                        path.c(16.2f, 4.9f, 14.21f, 4.0f, 12.0f, 4.0f);
                        path.d(-4.42f, 0.0f, -7.99f, 3.58f, -7.99f, 8.0f);
                        path.j(3.57f, 8.0f, 7.99f, 8.0f);
                        path.d(3.73f, 0.0f, 6.84f, -2.55f, 7.73f, -6.0f);
                        path.f(-2.08f);
                        path.d(-0.82f, 2.33f, -3.04f, 4.0f, -5.65f, 4.0f);
                        path.d(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f);
                        path.j(2.69f, -6.0f, 6.0f, -6.0f);
                        path.d(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f);
                        path.g(13.0f, 11.0f);
                        path.f(7.0f);
                        path.l(4.0f);
                        path.h(-2.35f, 2.35f);
                        path.b();
                        z0.e_2.a(iconBuilder, path.c, fill);
                        refreshIcon = iconBuilder.b();
                        // Kept in a static field, so later calls reuse the icon instead of
                        // rebuilding the path.
                        D4.b_2.b = refreshIcon;
                    }
                    // Refresh is the content description passed with the icon.
                    b0_2.a(refreshIcon, "Refresh", null, 0L, composer4, 48, 12);
                }
                return Unit.INSTANCE;
            // Every index other than 0 to 3, including 4, lands here.
            default:
                Composer composer5 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 11) == 2 && ((ComposerImpl) composer5).getSkipping()) {
                    ((ComposerImpl) composer5).skipToGroupEnd();
                } else {
                    D4.b_2.l(null, composer5, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
