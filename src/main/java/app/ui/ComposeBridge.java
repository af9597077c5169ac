package app.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

/**
 * The Compose compiler gives a Kotlin class that implements a composable function type the
 * Function3 interface but not its erased invoke(Object, Object, Object), which is what
 * ComposableLambdaImpl and Scaffold call. The two such classes forward that call here, where the
 * compiled invoke(Object, Composer, int) can be named.
 */
final class ComposeBridge {
    private ComposeBridge() {
    }

    static Object draw(SyncScreenLambda piece, Object scope, Object composer, Object changed) {
        piece.invoke(scope, (Composer) composer, (int) (Integer) changed);
        return Unit.INSTANCE;
    }

    static Object draw(ContentPane pane, Object padding, Object composer, Object changed) {
        pane.invoke((PaddingValues) padding, (Composer) composer, (int) (Integer) changed);
        return Unit.INSTANCE;
    }
}
