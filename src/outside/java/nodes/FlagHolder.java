package nodes;

import java.util.concurrent.atomic.AtomicInteger;

import util.AtomicCounter;

public abstract class FlagHolder implements Owner {
    public final AtomicCounter flags = new AtomicCounter(0);

    /**
     * True when any bit of flag is set, not only when all of them are.
     */
    public final boolean hasFlag(int flag) {
        return (flag & this.flags.get()) != 0;
    }

    // Atomically adds the bits, returning early when any of them is already set.
    public final void setFlag(int flag) {
        AtomicInteger atomicInteger;
        int i;
        // Retries until compareAndSet finds the value unchanged, so bits that other threads set in
        // between are kept.
        do {
            atomicInteger = this.flags;
            i = atomicInteger.get();
            if ((i & flag) != 0) {
                return;
            }
        } while (!atomicInteger.compareAndSet(i, flag | i));
    }
}
