/*
 * Static P0.a_2 values, each created with its initial content. a() reads value c for an item
 * through S2.o_2.e.
 */
package g3;

import G3.y_2;

import android.graphics.Bitmap;

public abstract class i {
    public static final P0.a_2 a = new P0.a_2(y_2.c);
    public static final P0.a_2 b = new P0.a_2(i3.a_2.a);
    public static final P0.a_2 c = new P0.a_2(j3.m_2.b);
    public static final P0.a_2 d = new P0.a_2(null);
    public static final P0.a_2 e = new P0.a_2(Boolean.TRUE);
    public static final P0.a_2 f = new P0.a_2(null);
    public static final P0.a_2 g = new P0.a_2(Boolean.TRUE);
    public static final P0.a_2 h = new P0.a_2(Boolean.TRUE);
    public static final P0.a_2 i = new P0.a_2(Boolean.FALSE);

    /**
     * The result is cast to Bitmap.Config, so any other stored value throws ClassCastException.
     */
    public static final Bitmap.Config a(m_2 item) {
        return (Bitmap.Config) S2.o_2.e(item, c);
    }
}
