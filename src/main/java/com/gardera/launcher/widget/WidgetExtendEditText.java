package com.gardera.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The text field of the widget picker's search bar; a click on it brings up the keyboard (ViewActionListener kind 3). */
public class WidgetExtendEditText extends EditText {
    public WidgetExtendEditText(Context context) {
        super(context);
    }

    public WidgetExtendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
