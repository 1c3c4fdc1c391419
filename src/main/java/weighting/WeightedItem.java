package weighting;

/** An item that a descending-weight sort (SortComparator mode 13) can order. */
public interface WeightedItem {
    int getWeight();
}
