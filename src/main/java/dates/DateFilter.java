package dates;

/**
 * Decides whether a date (milliseconds since the epoch) may be picked.
 */
public interface DateFilter {
    boolean isSelectable(long date);
}
