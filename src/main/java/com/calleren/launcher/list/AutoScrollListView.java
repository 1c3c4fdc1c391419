/*
 * Brings a requested row into view after the next layout. Callers set pendingPosition, and
 * layoutChildren uses it once, placing that row a third of the way down unless it is already
 * shown.
 */
package com.calleren.launcher.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 具有自动滚动的列表
 */
public class AutoScrollListView extends ListView {
    /**
     * 预备位置
     */
    public int pendingPosition = -1;

    public AutoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void layoutChildren() {
        super.layoutChildren();
        int pos = pendingPosition;
        if (pos == -1) {
            return;
        }
        pendingPosition = -1;
        // The +1 counts the first visible row, which may be partly cut off, as out of view: with
        // rows 10 to 20 shown, pos 10 is still moved.
        int first = getFirstVisiblePosition() + 1;
        int last = getLastVisiblePosition();
        if (pos >= first && pos <= last) {
            return;
        }
        setSelectionFromTop(pos, (int) (getHeight() * 0.33f));
        // A second layout pass applies the new selection offset.
        super.layoutChildren();
    }
}
