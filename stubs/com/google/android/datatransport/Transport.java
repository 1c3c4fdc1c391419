// Stand-in for Google datatransport's Transport: sends events to a backend.
package com.google.android.datatransport;

public interface Transport<T> {
    void send(Event<T> event);
}
