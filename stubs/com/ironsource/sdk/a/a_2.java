// Stand-in for IronSource's event-data builder: collects an event's fields in a.
package com.ironsource.sdk.a;

import java.util.HashMap;
import java.util.Map;

public final class a_2 {
    public final Map<String, Object> a = new HashMap<>();

    public a_2 a(String key, Object value) {
        a.put(key, value);
        return this;
    }
}
