/*
 * Static helpers that cast the erased arguments, call the typed invoke, and return Unit.INSTANCE
 * as the erased call's result. The static type of the first argument picks the overload at each
 * call site.
 */
package app.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import app.sync.ComposeScreenContent;
import kotlin.Unit;

/**
 * The Compose compiler gives a Kotlin class that implements a composable function type the
 * FunctionN interface but not its erased invoke(Object, ...), which is what
 * ComposableLambdaImpl, Scaffold and setContent call. The classes called that way forward that
 * call here, where the compiled invoke(..., Composer, int) can be named.
 */
public final class ComposeBridge {
    /**
     * The private constructor leaves only the static methods in use.
     */
    private ComposeBridge() {
    }

    public static Object draw(SyncScreenLambda piece, Object scope, Object composer, Object changed) {
        // A wrong argument type throws ClassCastException. Unboxing a null changed throws
        // NullPointerException.
        piece.invoke(scope, (Composer) composer, (int) (Integer) changed);
        return Unit.INSTANCE;
    }

    public static Object draw(ContentPane pane, Object padding, Object composer, Object changed) {
        pane.invoke((PaddingValues) padding, (Composer) composer, (int) (Integer) changed);
        return Unit.INSTANCE;
    }

    public static Object draw(ComposeScreenContent content, Object composer, Object changed) {
        content.invoke((Composer) composer, (int) (Integer) changed);
        return Unit.INSTANCE;
    }

    /**
     * The index arrives boxed and is unboxed the same way as changed.
     */
    public static Object draw(ItemRowContent row, Object scope, Object index, Object composer, Object changed) {
        row.invoke((LazyItemScope) scope, (int) (Integer) index, (Composer) composer, (int) (Integer) changed);
        return Unit.INSTANCE;
    }
}
