package pool;

/**
 * Key of a bucket in a grouped LRU map; offer() hands the key back to its pool once its bucket
 * is dropped.
 */
public interface PoolKey {
    void offer();
}
