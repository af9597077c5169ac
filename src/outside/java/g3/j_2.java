/*
 * Single-method interface for objects that can return their g_2 request.
 */
package g3;

public interface j_2 {
    g_2 getRequest();
}
