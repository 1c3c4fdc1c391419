/*
 * Forwards each scroll change of this NestedScrollView to whatever listener sits in
 * scrollListener, after the base class has handled it, passing itself with the new and old
 * offsets; with no listener set, scrolling behaves as in NestedScrollView.
 */
package com.example.search.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/** A NestedScrollView that reports its scroll changes to a listener. */
public class ObservableNestedScrollView extends NestedScrollView {

    public interface ScrollListener {
        void onScrollChanged(ObservableNestedScrollView view, int x, int y, int oldX, int oldY);
    }

    public ScrollListener scrollListener;

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // The listener is a public field that may be null or replaced at any time, so it is
        // checked on every change.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
