/*
 * Circular buffer of ints in a power-of-two array. head and tail wrap by masking with mask, which
 * equals capacity minus one. add writes at tail and doubles the array as soon as tail catches up
 * with head.
 */
package app.collect;

public final class IntRingBuffer {
    public int[] buffer;
    public int head;
    public int mask;
    public int tail;

    public IntRingBuffer() {
        int capacity = 8;
        // 8 is already a power of two, so the capacity stays 8 and mask becomes 7.
        if (Integer.bitCount(8) != 1) {
            capacity = Integer.highestOneBit(7) << 1;
        }
        this.mask = capacity - 1;
        this.buffer = new int[capacity];
    }

    public final void add(int element) {
        int[] contents = this.buffer;
        int curTail = this.tail;

        contents[curTail] = element;

        int nextTail = this.tail = this.mask & curTail + 1;
        int head = this.head;

        if (nextTail == head) {
            // full: double the buffer and unroll it so that head lands at index 0
            int cap = contents.length;
            // tailBack counts the slots from head to the end of the old array. After both copies
            // the old contents fill grown[0, cap) in order, which is why tail is set to cap.
            int tailBack = cap - head;
            int newCap = cap << 1;
            // Doubling overflows to a negative number once cap reaches 2^30; this check turns that
            // into an exception.
            if (newCap < 0) {
                throw new RuntimeException("Max array capacity exceeded");
            }
            int[] grown = new int[newCap];

            G3.n_2.a0(0, head, cap, contents, grown);
            G3.n_2.a0(tailBack, 0, this.head, this.buffer, grown);

            this.buffer = grown;
            this.head = 0;
            this.tail = cap;

            this.mask = newCap - 1;
        }
    }


}
