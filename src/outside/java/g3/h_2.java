/*
 * Two shared static P0.a_2 values built once at class load: a holds an h3.h_2 of two h3.a_2 made
 * with 4096, and b holds false.
 */
package g3;

public abstract class h_2 {
    public static final P0.a_2 a;
    public static final P0.a_2 b;

    static {
        D4.b_2.d(4096);
        h3.a_2 first = new h3.a_2(4096);
        D4.b_2.d(4096);
        h3.a_2 second = new h3.a_2(4096);
        h3.h_2 pair = new h3.h_2(first, second);
        a = new P0.a_2(pair);
        b = new P0.a_2(Boolean.FALSE);
    }
}
