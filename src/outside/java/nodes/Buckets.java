/*
 * Field-only holder of slot entries, an index array and a size.
 */
package nodes;

import util.Slot;

public final class Buckets<T> {
    public Slot[] entries;
    public int[] indices;
    public int size;
}
