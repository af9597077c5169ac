/*
 * Owns a B_2 whose int fields c, f and g start at -1. a() records a value, runs a block on a fresh
 * I_2 and keeps its result.
 */
package g2;

import kotlin.jvm.functions.Function1;

public final class D_2 {
    public boolean b;
    public boolean c;
    public boolean e;
    public final B_2 a;
    public int d;

    public D_2() {
        B_2 options = new B_2();
        options.c = -1;
        options.f = -1;
        options.g = -1;
        this.a = options;
        this.d = -1;
    }

    public final void a(int value, Function1 block) {
        this.d = value;
        I_2 scope = new I_2();
        // The block runs before scope.a is read, so e gets whatever the block wrote.
        block.invoke(scope);
        this.e = scope.a;
    }
}
