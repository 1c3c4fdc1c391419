/*
 * Stores ints in a growable array where only the first size slots count, so elements may be longer
 * than size. Capacity grows through ensureCapacity, clone copies trim the array to size, and
 * iteration and removal go through CollectionIterator kind 0.
 */
package app.util3;

import java.util.Arrays;
import java.util.Iterator;

import app.util2.MathStringUtils;

public final class IntList implements Cloneable, Iterable {
    public static final int[] EMPTY = new int[0];
    public int[] elements;
    public int size;

    public static void checkIndex(int len, int index) {
        if(index < 0 || len <= index) {
            throw new ArrayIndexOutOfBoundsException(MathStringUtils.appendFourWithInt(len, index, "length=", "; index="));
        }
    }

    /**
     * Grows once size + n reaches the current length, to size + 12 for lists under 6 elements or
     * size plus half of size otherwise, but never below size + n. Example: size 10 in a length-10
     * array with n = 1 gives min 11 and a new length of 15.
     */
    public final void ensureCapacity(int n) {
        int len = size;
        int min = n + len;
        int[] old = elements;
        if(min < old.length) {
            return;
        }
        int step = (len < 6) ? 12 : (len >> 1);
        step += len;
        if(step <= min) {
            step = min;
        }
        int[] a = new int[step];
        System.arraycopy(old, 0, a, 0, len);
        elements = a;
    }

    @Override
    public final Object clone() {
        int[] a;
        int len = size;
        // An empty list shares the static EMPTY array instead of allocating, and the copy's size
        // is taken from its trimmed array length.
        if(len == 0) a = EMPTY;
        else a = Arrays.copyOf(elements, len);
        len = a.length;
        IntList list = new IntList();
        list.elements = a;
        list.size = len;
        return list;
    }
    @Override
    public final boolean equals(Object o) {
        if(o == this) return true;
        if(o instanceof IntList) {
            IntList other = (IntList)o;
            int len = size;
            if(len == other.size) {
                for(int n = 0; n < len; ++n) {
                    if(other.elements[n] != elements[n]) return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        return new CollectionIterator(this,0);
    }
}
