// Stand-in for Google datatransport's Transformer: turns an event payload into another form,
// e.g. bytes.
package com.google.android.datatransport;

public interface Transformer<T, U> {
    U apply(T input);
}
