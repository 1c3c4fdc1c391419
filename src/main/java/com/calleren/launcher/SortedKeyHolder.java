/*
 * Holds one shared IntSet with the two fixed keys -201 and -200, built once when the interface is
 * initialised.
 */
package com.calleren.launcher;

import app.util3.IntList;
import app.util3.IntSet;

import java.util.Arrays;

public interface SortedKeyHolder {
    IntSet KEYS = SortedKeyHolder.createKeys();

    static IntSet createKeys() {
        int[] list_item = {-201, -200};

        IntSet intSet = new IntSet();
        IntList intList = intSet.values;
        intList.getClass();

        int count = 2;
        intList.ensureCapacity(count);
        // Appends the keys to the backing IntList and sorts its used range, leaving [-201, -200].
        System.arraycopy(list_item, 0, intList.elements, intList.size, count);
        intList.size += count;
        int size = intList.size;
        Arrays.sort(intList.elements, 0, size);
        return intSet;
    }
}
