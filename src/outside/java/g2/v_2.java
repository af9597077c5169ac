/*
 * Index-based Iterator over the values of the owner's SparseArrayCompat s. c starts at -1 and
 * next() advances it; d records whether next() has run since the last remove(). remove() clears
 * the element's d field, overwrites its slot in the values array with r.o_2.c, sets the array's c
 * flag and then steps the index back.
 */
package g2;

import java.util.Iterator;
import java.util.NoSuchElementException;

import androidx.collection.SparseArrayCompat;

public final class v_2 implements Iterator, V3.a_2 {
    public boolean d;
    public final w_2 e;
    public int c;

    public v_2(w_2 owner) {
        this.e = owner;
        this.c = -1;
    }

    @Override
    public final boolean hasNext() {
        // With c at -1, the first element exists only when s.f() is greater than 0.
        return this.c + 1 < this.e.s.f();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.d = true;
        return (u_2) this.e.s.g(++this.c);
    }

    @Override
    public final void remove() {
        if (!this.d) {
            throw new IllegalStateException("You must call next() before you can remove an element");
        }
        SparseArrayCompat items = this.e.s;
        ((u_2) items.g(this.c)).d = null;
        int index = this.c;
        Object[] values = items.e;
        Object current = values[index];
        Object removedMarker = r.o_2.c;
        // Mark the slot as removed instead of shifting the array
        if (current != removedMarker) {
            values[index] = removedMarker;
            items.c = true;
        }
        // Stepping back by one means the next call to next() reads index c again; resetting d
        // requires another next() before a second remove().
        index--;
        this.c = index;
        this.d = false;
    }
}
