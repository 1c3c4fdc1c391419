/*
 * Keeps a set of ints as a sorted, duplicate-free IntList that starts with room for 10 values. add
 * uses binary search both to detect duplicates and to find where to insert, so iteration, toString
 * and equals all see ascending order.
 */
package app.util3;

import java.util.Arrays;
import java.util.Iterator;

public final class IntSet implements Iterable {
    public final IntList values;

    public IntSet() {
        IntList list = new IntList();
        list.elements = new int[10];
        list.size = 0;
        values = list;
    }

    // Inserts k keeping the backing array sorted; duplicates are ignored
    public final void add(int k) {
        IntList list = values;
        int index = Arrays.binarySearch(list.elements, 0, list.size, k);
        if(index < 0) {
            // On a miss binarySearch returns -(insertion point) - 1, and ins is one past the
            // insertion point, the destination of the shifted tail. Example: [2, 5, 9] plus 6
            // gives -3, index 2 and ins 3, moving 9 up one slot and writing 6 at 2.
            int ins = -index;
            index = ins - 1;
            list.ensureCapacity(1);
            int oriPos = index;
            int n = list.size - oriPos;
            int[] elements = list.elements;
            // size is bumped before the check so that inserting at the end, where oriPos equals
            // the old size, passes.
            IntList.checkIndex(++list.size, oriPos);
            if(n != 0) {
                System.arraycopy(elements, oriPos, list.elements, ins, n);
            }
            list.elements[oriPos] = k;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if(o == this) return true;
        return o instanceof IntSet && ((IntSet)o).values.equals(values);
    }

    @Override
    public final Iterator iterator() {
        return values.iterator();
    }
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IntSet{");
        int n = 0;
        StringBuilder b = new StringBuilder();
        while(true) {
            IntList list = values;
            if(n >= list.size) break;
            int val = list.elements[n];
            if(n > 0) {
                b.append(", ");
            }
            b.append(val);
            ++n;
        }
        return sb.append(b.toString()).append('}').toString();
    }
}
