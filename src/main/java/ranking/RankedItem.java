package ranking;

/** An item that a descending-rank sort (SortComparator mode 10) can order. */
public interface RankedItem {
    int getRank();
}
