package com.calleren.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A drawer page whose shortcut views sit in one flat container (children are found by their tag,
 * see DeferredActionRunnable mode 1). interceptable is what PagedViewWithDraggableItems copies into
 * its drawer-search intercept flag while this page is current.
 * No code in the tree creates or fills this page; only the members its readers use are here.
 */
public class ShortcutHolder extends FrameLayout {
    public boolean interceptable;
    public final ViewGroup container;

    public ShortcutHolder(Context context) {
        this(context, null);
    }

    public ShortcutHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        container = list;
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
