/*
 * Callback interface whose three methods all have defaults: a() ignores its argument and returns
 * Unit, and the other two do nothing.
 */
package g3;

import S2.t_2;

import kotlin.Unit;

public interface n_2 {
    default Object a(t_2 argument) {
        return Unit.INSTANCE;
    }

    default void complete() {
    }

    default void start() {
    }
}
