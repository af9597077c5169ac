/*
 * Plain field holder; D_2 sets c, f and g to -1 on creation.
 */
package g2;

public final class B_2 {
    public boolean a;
    public boolean b;
    public int c;
    public boolean d;
    public boolean e;
    public int f;
    public int g;
}
