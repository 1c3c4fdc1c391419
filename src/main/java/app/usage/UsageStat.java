package app.usage;

/**
 * How often an app was used: AppOrderComparator orders apps by it, keyed by the flattened
 * component name.
 */
public class UsageStat {
    public int count;
}
