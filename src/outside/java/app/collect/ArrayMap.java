/*
 * Adapts an index-based map to java.util.Map and hands out entry, key and values views. Each view
 * is created on first request and cached. KeySetView and ValuesView wrap this map directly, and
 * KeySetView relies on the bulk key helpers below.
 */
package app.collect;

import androidx.datastore.preferences.protobuf.i0_2;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class ArrayMap extends IndexedArrayMap implements Map {
    public i0_2 entrySetView;
    public KeySetView keySetView;
    public ValuesView valuesView;

    @Override
    public final Set entrySet() {
        i0_2 entrySetView = this.entrySetView;

        // Only the first call allocates the view, so later calls return the same instance.
        if (entrySetView == null) {
            entrySetView = new i0_2(this, 1);
            this.entrySetView = entrySetView;
        }

        return entrySetView;
    }

    /**
     * An empty collection gives true; otherwise the loop stops at the first element that
     * super.containsKey does not find.
     */
    public final boolean containsAllKeys(Collection elements) {
        for (Object element : elements) {
            if (!super.containsKey(element)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final Set keySet() {
        KeySetView keySetView = this.keySetView;

        if (keySetView == null) {
            keySetView = new KeySetView(this);
            this.keySetView = keySetView;
        }

        return keySetView;
    }

    public final boolean removeAllKeys(Collection elements) {
        // Comparing sizes means that absent keys or duplicates in elements do not count as
        // changes; the result is true only if at least one entry went away.
        int s = this.size;

        for (Object element : elements) {
            super.remove(element);
        }

        return s != this.size;
    }

    public final boolean retainAllKeys(Collection elements) {
        int s = this.size;

        // Walking from the last index down keeps removeAt from shifting entries not yet visited.
        // For example, keys [a,b,c] with elements {b}: index 2 removes c, index 1 keeps b, index 0
        // removes a.
        for (int i = s - 1; i >= 0; i--) {
            if (!elements.contains(this.keyAt(i))) {
                this.removeAt(i);
            }
        }

        return s != this.size;
    }

    @Override
    public final void putAll(Map from) {
        int before = this.size;
        // Reserves room for every incoming entry at once. Keys already present are overwritten by
        // put, so the final size can be below this estimate.
        this.ensureCapacity(from.size() + before);

        for (Map.Entry entry : (Set<Map.Entry>) from.entrySet()) {
            this.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        ValuesView valuesView = this.valuesView;

        if (valuesView == null) {
            valuesView = new ValuesView(this);
            this.valuesView = valuesView;
        }

        return valuesView;
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }

    public ArrayMap(IndexedArrayMap arrayMap) {
        super(arrayMap);
    }
}
