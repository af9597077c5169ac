/*
 * Presents an ArrayMap's values as a java.util.Collection that delegates to the map. Lookups find
 * values by index, removing a value deletes its whole entry, and adding throws. Iteration uses
 * CollectionIterator in value mode.
 */
package app.collect;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class ValuesView implements Collection {
    public final ArrayMap map;

    @Override
    public final boolean add(Object t) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.indexOfValue(obj) >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        // An empty collection gives true; otherwise each item must match some value in the map.
        for (Object item : collection) {
            if (!this.contains(item)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new CollectionIterator(this.map, 1);
    }

    @Override
    public final boolean remove(Object element) {
        IndexedArrayMap map = this.map;
        // Removes only the single entry at the index that indexOfValue reports; other entries with
        // an equal value stay.
        int index = map.indexOfValue(element);

        if (index >= 0) {
            map.removeAt(index);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        boolean modified = false;
        IndexedArrayMap map = this.map;
        int size = map.size;

        // After removeAt shifts later entries down, index and size both step back so the entry
        // that moved into this index is checked next. For values [x,y,y] with {y}: index 1 removes
        // y, index 1 is rechecked and the second y is removed, and size ends at 1.
        for (int index = 0; index < size; index++) {
            if (collection.contains(map.valueAt(index))) {
                map.removeAt(index);
                --index;
                --size;
                modified = true;
            }
        }

        return modified;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        boolean modified = false;
        IndexedArrayMap map = this.map;
        int size = map.size;

        // Same shift-and-recheck walk as removeAll, but it removes entries whose value is not in
        // collection.
        for (int index = 0; index < size; index++) {
            if (!collection.contains(map.valueAt(index))) {
                map.removeAt(index);
                --index;
                --size;
                modified = true;
            }
        }

        return modified;
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final Object[] toArray() {
        IndexedArrayMap map = this.map;
        int size = map.size;
        Object[] result = new Object[size];

        for (int i = 0; i < size; i++) {
            result[i] = map.valueAt(i);
        }

        return result;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        IndexedArrayMap map = this.map;
        int i = map.size;

        // A too-short argument is replaced by a reflectively created array of the same component
        // type.
        if (array.length < i) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), i);
        }

        for (int k = 0; k < i; k++) {
            array[k] = map.valueAt(k);
        }

        // Marks the end with null when the array has room to spare; later slots are left
        // unchanged.
        if (array.length > i) {
            array[i] = null;
        }

        return array;
    }

    public ValuesView(ArrayMap map) {
        this.map = map;
    }
}
