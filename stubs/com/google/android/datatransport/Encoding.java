// Stand-in for Google datatransport's Encoding: the name of the wire encoding of events.
package com.google.android.datatransport;

public final class Encoding {
    private final String name;

    private Encoding(String name) {
        this.name = name;
    }

    public static Encoding of(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        return new Encoding(name);
    }

    public String getName() {
        return name;
    }
}
