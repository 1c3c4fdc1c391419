/*
 * A plain LinearLayout that satisfies PageCallback with nothing in it: getItemCount always returns
 * 0 and refresh does nothing.
 */
package com.calleren.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EditModeSettingLayoutView extends LinearLayout implements PageCallback {

    public EditModeSettingLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final int getItemCount() {
        return 0;
    }

    @Override
    public final void refresh() {

    }
}
