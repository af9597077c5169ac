/*
 * Exposes EMPTY, a shared zero-length float array. The static initializer also sizes a metadata
 * array of longs through TableSizing and marks one byte in it.
 */
package app.collect;

public abstract class FloatTable {
    public static final float[] EMPTY;

    static {
        long[] metadata = TableSizing.EMPTY_METADATA;
        int requested = TableSizing.loadedCapacity(0);
        int capacity;
        if (requested > 0) {
            capacity = Math.max(7, TableSizing.normalizeCapacity(requested));
        } else {
            capacity = 0;
        }
        if (capacity != 0) {
            // Allocates one long per eight metadata bytes, for capacity plus padding rounded down
            // to a multiple of eight. For example, capacity 7 gives (7+15)&~7 = 16 bytes, which is
            // two longs.
            metadata = new long[(capacity + 15 & ~7) >> 3];
            G3.n_2.k0(metadata);
        }
        // set the metadata byte just past the last slot
        int word = capacity >> 3;
        // Each long packs eight one-byte slots, so byte number capacity lives in word capacity/8
        // at bit offset (capacity%8)*8. For capacity 7 that is word 0, shift 56, and the mask sets
        // that byte to all ones.
        int shift = (capacity & 7) << 3;
        long current = metadata[word];
        long mask = 255L << shift;
        metadata[word] = current & ~mask | mask;
        float[] values = new float[capacity];
        EMPTY = new float[0];
    }
}
