/*
 * Insertion-ordered map kept as a doubly linked list with linear key lookup. put appends only new
 * keys, remove unlinks a node after telling each live iterator, and iterator records every new
 * iterator in a weak map so it can hear of removals without being kept alive. equals compares
 * entries pairwise in order, while hashCode sums entry hashes.
 */
package app.linkmap;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class LinkedEntryMap implements Iterable {
    public LinkedEntry head;
    public LinkedEntry tail;
    // Live iterators, notified when an entry is removed.
    public final WeakHashMap iterators = new WeakHashMap<>();
    /**
     * Rises only when put adds a new key and falls only when remove finds one.
     */
    public int size = 0;

    public LinkedEntry findNode(Object key) {
        LinkedEntry node = this.head;
        while (node != null) {
            // Lookup walks from head, so put and remove take time linear in the size; keys are
            // matched with the stored key's equals.
            if (node.key.equals(key)) {
                return node;
            }
            node = node.next;
        }
        return null;
    }

    // Keeps an existing mapping and returns its value; otherwise appends a new entry.
    public Object put(Object key, Object value) {
        LinkedEntry entry = findNode(key);
        if (entry != null) {
            return entry.value;
        }
        // Appending at the tail keeps iteration in insertion order; the first entry becomes both
        // head and tail.
        LinkedEntry newEntry = new LinkedEntry(key, value);
        this.size++;
        LinkedEntry last = this.tail;
        if (last == null) {
            this.head = newEntry;
            this.tail = newEntry;
            return null;
        }
        last.next = newEntry;
        newEntry.prev = last;
        this.tail = newEntry;
        return null;
    }

    public Object remove(Object key) {
        LinkedEntry entry = findNode(key);
        if (entry == null) {
            return null;
        }
        this.size--;
        // Iterators are told before prev and next are cleared, while the removed node still links
        // to its neighbours.
        if (!this.iterators.isEmpty()) {
            for (Listener listener : (Set<Listener>) this.iterators.keySet()) {
                listener.onRemove(entry);
            }
        }
        LinkedEntry prev = entry.prev;
        if (prev != null) {
            prev.next = entry.next;
        } else {
            this.head = entry.next;
        }
        LinkedEntry next = entry.next;
        if (next != null) {
            next.prev = prev;
        } else {
            this.tail = prev;
        }
        entry.prev = null;
        entry.next = null;
        return entry.value;
    }

    @Override
    public final Iterator iterator() {
        EntryIterator it = new EntryIterator(this.head, this.tail, 0);
        this.iterators.put(it, Boolean.FALSE);
        return it;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        // Each iterator call, including those inside toString, hashCode and equals, adds an entry
        // to the weak iterator map until that iterator is collected.
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(((Map.Entry) iterator.next()).toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    @Override
    public final int hashCode() {
        Iterator iterator = iterator();
        // Summing makes the result independent of order, so maps differing only in order hash
        // alike without being equal.
        int h = 0;
        while (((EntryIterator) iterator).hasNext()) {
            h += ((Map.Entry) ((EntryIterator) iterator).next()).hashCode();
        }
        return h;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LinkedEntryMap)) {
            return false;
        }
        LinkedEntryMap otherMap = (LinkedEntryMap) other;
        // Differing sizes end early; with equal sizes, {a=1, b=2} and {b=2, a=1} still differ
        // because entries are compared by position.
        if (this.size != otherMap.size) {
            return false;
        }
        Iterator thisIterator = iterator();
        Iterator otherIterator = otherMap.iterator();
        while (((EntryIterator) thisIterator).hasNext() && ((EntryIterator) otherIterator).hasNext()) {
            Map.Entry thisNext = (Map.Entry) ((EntryIterator) thisIterator).next();
            Object otherNext = ((EntryIterator) otherIterator).next();
            if ((thisNext == null && otherNext != null) || (thisNext != null && !thisNext.equals(otherNext))) {
                return false;
            }
        }
        if (((EntryIterator) thisIterator).hasNext() || ((EntryIterator) otherIterator).hasNext()) {
            return false;
        }
        return true;
    }
}
