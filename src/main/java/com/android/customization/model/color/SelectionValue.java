package com.android.customization.model.color;

/** The preview data a colour option carries for its tile. */
public interface SelectionValue {
}
