// Stand-in for IronSource's device-data reporter: keeps the values it is given and whether a
// lookup is still running (b).
package com.ironsource.environment.c;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class b_2 {
    public final AtomicBoolean b = new AtomicBoolean();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public b_2(int unused) {
    }

    public void b(String key, String value) {
        values.put(key, value);
    }

    public void b(String key, boolean value) {
        values.put(key, value);
    }
}
