/*
 * Presents an ArrayMap's keys as a java.util.Set. Queries, removal and bulk operations all
 * delegate to the map, so changes through this view change the map and the reverse. add and addAll
 * throw UnsupportedOperationException. Iteration uses CollectionIterator in key mode.
 */
package app.collect;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class KeySetView implements Set {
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
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection elements) {
        return this.map.containsAllKeys(elements);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new CollectionIterator(this.map, 0);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return this.map.removeAllKeys(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        return this.map.retainAllKeys(collection);
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final Object[] toArray() {
        ArrayMap map = this.map;
        int size = map.size;
        Object[] result = new Object[size];

        for (int i = 0; i < size; i++) {
            result[i] = map.keyAt(i);
        }

        return result;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        ArrayMap map = this.map;
        int i = map.size;

        // When the caller's array is too short, a new array of the same component type is made by
        // reflection, so a String[] argument yields a String[] result.
        if (array.length < i) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), i);
        }

        for (int k = 0; k < i; k++) {
            array[k] = map.keyAt(k);
        }

        // A larger array gets null right after the last key so callers can find the end; slots
        // after that are left untouched.
        if (array.length > i) {
            array[i] = null;
        }

        return array;
    }

    @Override
    public final boolean remove(Object element) {
        IndexedArrayMap map = this.map;
        // indexOfKey gives a negative index for an absent key; in that case nothing is removed and
        // the result is false.
        int index = map.indexOfKey(element);

        if (index >= 0) {
            map.removeAt(index);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        IndexedArrayMap map = this.map;
        int acc = 0;

        // Sums the key hashes, with null counting as 0. The sum does not depend on order and
        // follows the Set hashCode contract, so equal sets of other kinds hash alike.
        for (int i = map.size - 1; i >= 0; i--) {
            Object next = map.keyAt(i);
            int value = next == null ? 0 : next.hashCode();
            acc += value;
        }

        return acc;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof Set) {
            try {
                // The sets are equal when the sizes match and every element of other is a key
                // here. A NullPointerException or ClassCastException raised during the check makes
                // the result false.
                return this.size() == ((Set)other).size() && this.containsAll((Collection)other);
            } catch (NullPointerException | ClassCastException ignored) {
            }
        }

        return false;
    }

    public KeySetView(ArrayMap map) {
        this.map = map;
    }
}
