/*
 * Walks an ItemKind from index 0 upward and returns each element as an int from a(). hasNext
 * rereads the collection's current size on every call.
 */
package app.collect;

public final class KeyIterator extends G3.E_2 {
    public final ItemKind collection;
    public int index;

    @Override
    public final boolean hasNext() {
        return this.index < this.collection.size();
    }

    public KeyIterator(ItemKind collection) {
        this.collection = collection;
    }

    @Override
    public final int a() {
        int i = this.index;
        this.index++;
        return this.collection.get(i);
    }
}
