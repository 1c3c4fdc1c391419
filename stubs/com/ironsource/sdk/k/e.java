// Stands in for the IronSource SDK's native ad view holder (obfuscated com.ironsource.sdk.k.e):
// its click listener field `a` and its view-name enum `b_2`. Called members only.
package com.ironsource.sdk.k;

public class e {
    /** Told which part of the native ad view was clicked. */
    public interface Listener {
        void a(b_2 viewName);
    }

    /** The clickable parts of the native ad view. */
    public enum b_2 {
    }

    /** The click listener; null while none is set. */
    public Listener a;
}
