/*
 * Extends LongSparseArray with Iterable, so values can be walked in ascending key order through
 * CollectionIterator kind 1, whose remove is unsupported; containsKey and isEmpty are answered
 * from indexOfKey and size.
 */
package app.util3;

import androidx.collection.LongSparseArray;

import java.util.Iterator;

public final class LongSparseStore extends LongSparseArray implements Iterable {
    @Override
    public final LongSparseArray clone() {
        return (LongSparseStore)super.clone();
    }

    @Override
    public final boolean containsKey(long key) {
        return indexOfKey(key) >= 0;
    }

    @Override
    public final boolean isEmpty() {
        return size() <= 0;
    }

    @Override
    public final Iterator iterator() {
        return new CollectionIterator(this,1);
    }
}
