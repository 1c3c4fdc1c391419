/*
 * Iterates one of several backing stores through a shared cursor that counts the elements already
 * returned, with the store type fixed by kind at construction and checked again on every call.
 * IntList and IntSet hand out kind 0 and LongSparseStore kind 1. Only kind 0 supports remove,
 * which edits the IntList in place.
 */
package app.util3;

import java.util.Iterator;
import java.util.NoSuchElementException;

import java.util.List;

public class CollectionIterator implements Iterator {
    // Backing source: 0 IntList, 1 LongSparseStore, 2 array, otherwise List
    public final int kind;
    public final Object source;
    public int cursor;

    public CollectionIterator(Object obj, int i) {
        kind= i;
        cursor = 0;
        source = obj;
    }
    public CollectionIterator(int kind, Object o, boolean b) {
        this.kind = kind;
        source = o;
    }

    @Override
    public final boolean hasNext() {
        switch(kind) {
            case 0: return cursor < ((IntList)source).size;
            case 1: return cursor < ((LongSparseStore)source).size();
            case 2: return cursor < ((Object[])source).length;
        }
        return cursor < ((List)source).size();
    }
    @Override
    public final Object next() {
        int cur;
        switch(kind) {
            case 0: {
                final int cur2 = cursor;
                cursor = cur2 + 1;
                IntList list = (IntList)source;
                IntList.checkIndex(list.size, cur2);
                return list.elements[cur2];
            }
            case 1: return ((LongSparseStore)source).valueAt(cursor++);
            case 2: {
                try {
                    // On overrun the cursor is stepped back, so it stays at the array length and
                    // repeated calls keep failing with NoSuchElementException instead of drifting
                    // further.
                    return ((Object[])source)[cursor++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    --cursor;
                    throw new NoSuchElementException(e.getMessage());
                }
            }
        }
        if(!hasNext()) throw new NoSuchElementException();
        cur = cursor++;
        return ((List)source).get(cur);
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0: {
                // Removes the element last returned by next, at cursor - 1, and pulls the cursor
                // back so the next call returns the element that slid into that slot. Example:
                // size 4 and cursor 2 removes index 1, copies 2 elements left, and leaves size 3
                // and cursor 1. Calling this before any next gives index -1, which checkIndex
                // rejects.
                int next = cursor;
                int removed = next - 1;
                cursor = removed;
                IntList rhs = (IntList)source;
                IntList.checkIndex(rhs.size, removed);
                int[] elements = rhs.elements;
                // Shift the following elements left over the removed one
                System.arraycopy(elements, next, elements, removed, rhs.size - removed - 1);
                rhs.size--;
                return;
            }
            case 1: {
                throw new UnsupportedOperationException();
            }
            case 2: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
            default: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
    }
}
