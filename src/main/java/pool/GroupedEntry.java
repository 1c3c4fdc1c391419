package pool;

import java.util.ArrayList;

/**
 * One bucket of a grouped LRU map: its key, the values stored under it, and the links of the
 * circular recency list. A new entry is linked to itself, so a lone entry serves as the list head.
 */
public final class GroupedEntry {
    public final PoolKey key;
    public ArrayList values;
    public GroupedEntry next;
    public GroupedEntry prev;

    public GroupedEntry(PoolKey key) {
        this.key = key;
        this.next = this;
        this.prev = this;
    }
}
