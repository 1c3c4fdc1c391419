package query;

import java.util.List;

/**
 * Reduces a set of colour values to a few representative entries.
 */
public interface AppEntry {
    /** Counts the values and keeps the result for getItems. */
    void updateCounts(int totalCount, int[] intArray);

    List getItems();
}
