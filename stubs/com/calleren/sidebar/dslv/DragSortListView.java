// Stand-in for DragSortListView, the outside drag-sort ListView library (com.mobeta.android.dslv,
// re-packaged by the app under com.calleren.sidebar.dslv; no registry serves it). Only what the app
// uses plus a plain drag: a long press lifts a row, the row's image follows the finger, and on
// release the DropListener gets drop(from, to). dragState uses the library's values (0 idle,
// 3 stopped, 4 dragging); a data change while dragging cancels the drag (ViewGroupDataObserver
// kind 1, registered on the adapter as the library does).
package com.calleren.sidebar.dslv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calleren.draggablegridviewpager.ViewGroupDataObserver;

public class DragSortListView extends ListView {
    public static final int IDLE = 0;
    public static final int STOPPED = 3;
    public static final int DRAGGING = 4;

    public interface DropListener {
        void drop(int from, int to);
    }

    public int dragState = IDLE;
    public DropListener dropListener;
    public final ViewGroupDataObserver observer = new ViewGroupDataObserver(this, 1);
    private ListAdapter observedAdapter;
    private boolean inTouchEvent;
    private int dragPosition = INVALID_POSITION;
    private View dragView;
    private Bitmap floatBitmap;
    private int floatTop;
    private int touchOffsetY;
    private int lastTouchY;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Here any long press on a row starts a drag, whereas the library leaves this to its
        // DragSortController, which can start drags from a drag handle or from other gestures.
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(position, view);
            }
        });
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(observer);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        super.setAdapter(adapter);
    }

    /** Lifts the row at position: its image floats under the finger and the row is hidden. */
    public boolean startDrag(int position, View view) {
        if (dragState != IDLE || view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        floatBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(floatBitmap));
        dragPosition = position;
        dragView = view;
        floatTop = view.getTop();
        touchOffsetY = lastTouchY - view.getTop();
        view.setVisibility(INVISIBLE);
        dragState = DRAGGING;
        invalidate();
        return true;
    }

    /** Drops the lifted row without reordering. */
    public void cancelDrag() {
        if (dragState == DRAGGING) {
            endDrag();
            dragState = inTouchEvent ? STOPPED : IDLE;
        }
    }

    private void endDrag() {
        if (dragView != null) {
            dragView.setVisibility(VISIBLE);
        }
        dragView = null;
        if (floatBitmap != null) {
            floatBitmap.recycle();
            floatBitmap = null;
        }
        dragPosition = INVALID_POSITION;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        lastTouchY = (int) ev.getY();
        return dragState == DRAGGING || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        lastTouchY = (int) ev.getY();
        int action = ev.getActionMasked();
        if (dragState == STOPPED && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            dragState = IDLE;
            return true;
        }
        if (dragState != DRAGGING) {
            inTouchEvent = true;
            boolean handled = super.onTouchEvent(ev);
            inTouchEvent = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
            return handled;
        }
        switch (action) {
            // Only the floating image moves while dragging here, and the other rows stay in place
            // until the drop. The library instead shifts rows aside to open a gap under the
            // finger, and it scrolls the list when the finger nears its top or bottom edge, which
            // this stub never does.
            case MotionEvent.ACTION_MOVE:
                floatTop = lastTouchY - touchOffsetY;
                invalidate();
                break;
            case MotionEvent.ACTION_UP: {
                int from = dragPosition;
                int to = pointToPosition(getWidth() / 2, lastTouchY);
                if (to == INVALID_POSITION) {
                    to = lastTouchY < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
                }
                endDrag();
                dragState = IDLE;
                if (dropListener != null && to != INVALID_POSITION && from != to) {
                    dropListener.drop(from - getHeaderViewsCount(), to - getHeaderViewsCount());
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                dragState = IDLE;
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragState == DRAGGING && floatBitmap != null) {
            canvas.drawBitmap(floatBitmap, 0, floatTop, null);
        }
    }
}
