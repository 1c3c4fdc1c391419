package com.material.widget;

/** The same listener as {@link CheckedChangeListener}, under the name Kotlin callers use. */
public interface OnCheckedChangeListener extends CheckedChangeListener {
}
