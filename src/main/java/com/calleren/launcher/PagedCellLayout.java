/*
 * Cell layout used as one page of a paged view, tracking which of its icons is highlighted.
 * selectIcon highlights the child at an index and clears the previously highlighted one. refresh
 * removes all children and drops any layer. All touch events are consumed by this view.
 */
package com.calleren.launcher;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class PagedCellLayout extends CellLayout implements PageCallback {
    public final String name;
    public final PagedView paged;
    /**
     * -1 until selectIcon is first called; it is updated even when the index holds no Callbacks
     * child.
     */
    public int selectedIndex = -1;
    public Callbacks selectedIcon;
    /** The apps this page shows, in cell order (filled by AppsCustomizePagedView.syncPageItems). */
    public final java.util.ArrayList<AppInfo> mInfos = new java.util.ArrayList<AppInfo>();

    public PagedCellLayout(Launcher launcher, PagedView paged, String name) {
        super(launcher);
        this.paged = paged;
        this.name = name;
    }

    public void onRelease() {}

    public void clearKeyListeners() {
        ViewGroup shortcutsandwidgets = getShortcutsAndWidgets();
        int childCount = shortcutsandwidgets.getChildCount();
        for (int i = 0; i < childCount; i++) {
            shortcutsandwidgets.getChildAt(i).setOnKeyListener(null);
        }
    }

    public void onIndexChanged(int i) {}

    @Override
    public void refresh() {
        removeAllViews();
        setLayerType(View.LAYER_TYPE_NONE, null);
    }

    public void selectIcon(int i) {
        ViewGroup shortcutsandwidgets = getShortcutsAndWidgets();
        View view = shortcutsandwidgets.getChildAt(i);
        selectedIndex = i;
        // A missing child or one that is not Callbacks leaves the highlight unchanged. Callbacks
        // children are cast to PagedViewIcon, so they must be one. Selecting the already
        // highlighted icon again changes nothing.
        if (view != null && view instanceof Callbacks) {
            if (selectedIcon == null) {
                selectedIcon = (Callbacks) view;
                ((PagedViewIcon) selectedIcon).setHighlighted(true);
            }
            else if (view != selectedIcon) {
                // Highlight the new icon before clearing the previous one
                Callbacks newIcon = (Callbacks) view;
                ((PagedViewIcon) newIcon).setHighlighted(true);
                ((PagedViewIcon) selectedIcon).setHighlighted(false);
                selectedIcon = newIcon;
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return true;
    }

}
