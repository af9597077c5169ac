/*
 * Holds a string together with a list that starts empty and is never replaced.
 */
package g2;

import java.util.ArrayList;

public final class o_2 {
    public String a;
    public final ArrayList b = new ArrayList<>();
}
