/*
 * Steps through an ArrayMap's keys (mode 0), its values (mode 1), or an ArrayCollection's backing
 * array (any other mode) by index. Removal goes through the source. collectionSize is taken at
 * construction, and afterwards it follows only removals made through this iterator.
 */
package app.collect;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CollectionIterator implements Iterator, V3.a_2 {
    public Object source;
    public boolean canRemove;
    public int collectionSize;
    public int index;
    public int mode;


    public CollectionIterator(int collectionSize) {
        this.collectionSize = collectionSize;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.collectionSize;
    }

    @Override
    public final Object next() {
        Object t;
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        int index = this.index;

        switch (mode) {
            case 0:
                t = ((ArrayMap)source).keyAt(index);
                break;

            case 1:
                t = ((ArrayMap)source).valueAt(index);
                break;

            default:
                t = ((ArrayCollection)source).array[index];
                break;
        }

        this.index++;
        this.canRemove = true;

        return t;
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException("Call next() before removing an element.");
        }

        // Steps back to the element just returned. After removeAt shifts later entries down, index
        // already points at the next element, and the lower collectionSize keeps hasNext in step.
        // Clearing canRemove makes a second remove without a next call throw.
        this.index--;

        switch (mode) {
            // Modes 0 and 1 both delete the whole map entry at this index, whether the iteration
            // is over keys or over values.
            case 0: {
                ((ArrayMap)source).removeAt(index);
            } break;

            case 1: {
                ((ArrayMap)source).removeAt(index);
            } break;

            default: {
                ((ArrayCollection)source).removeAt(index);
            } break;
        }

        this.collectionSize--;
        this.canRemove = false;
    }

    public CollectionIterator(ArrayCollection set) {
        this(set.size);
        this.mode = 2;
        this.source = set;
    }

    public CollectionIterator(ArrayMap map, int mode) {
        this(map.size);
        this.mode = mode;
        this.source = map;
    }
}
