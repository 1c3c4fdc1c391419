package com.material.widget;

/** A {@link CheckedChangeListener} that takes the change as onSwitchChanged. */
public interface OnSwitchChangeListener extends CheckedChangeListener {
    void onSwitchChanged(Switch sw, boolean checked);

    @Override
    default void onCheckedChanged(Switch sw, boolean checked) {
        onSwitchChanged(sw, checked);
    }
}
