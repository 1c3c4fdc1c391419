package compat;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the callbacks told about package broadcasts (added, changed, removed, made available or
 * unavailable).
 */
public final class PackageMonitor {
    private final ArrayList<Object> callbacks = new ArrayList<>();

    /** A copy, so a callback may change the registrations while the copy is walked. */
    public final synchronized List<Object> getCallbacks() {
        return new ArrayList<>(this.callbacks);
    }
}
