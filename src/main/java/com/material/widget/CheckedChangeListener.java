package com.material.widget;

/** Told when a {@link Switch} is toggled by the user. */
public interface CheckedChangeListener {
    void onCheckedChanged(Switch sw, boolean checked);
}
