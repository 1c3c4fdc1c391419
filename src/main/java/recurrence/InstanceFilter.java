package recurrence;

/**
 * A test on a packed date-time instance (org.dmfs.rfc5545.Instance): filter returns true when the
 * instance is to be dropped.
 */
public interface InstanceFilter {
    boolean filter(long instance);
}
