/*
 * A mutable holder for one BubbleTextView; the field starts null until something assigns it.
 */
package com.calleren.launcher;

public final class BubbleHolder {
    public BubbleTextView view;
}
