package com.calleren.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The menu layer of a {@link SlidingMenu}. It sits under {@link CustomViewAbove} and follows the
 * content's scroll (scaled by scrollScale) so the menu appears on the side given by mode.
 */
public class CustomViewBehind extends ViewGroup {

    /** The menu view. */
    public View content;
    public CustomViewAbove viewAbove;
    /** SlidingMenu.LEFT or SlidingMenu.RIGHT: the side the menu opens from. */
    public int mode = SlidingMenu.LEFT;
    /** Width of the menu in px; 0 or less makes it as wide as this view. */
    public int behindWidth;
    /** Width in px of the shadow drawn along the content's edge; 0 draws none. */
    public int shadowWidth;
    /** How fast the menu moves relative to the content (1 = together). */
    public float scrollScale = 0.33f;
    /** Touches reach the menu's children only while this is set (the menu is open). */
    public boolean childrenEnabled;
    /** Width in px of the edge strip that starts a drag in SlidingMenu.TOUCHMODE_MARGIN. */
    public final int marginThreshold;

    private GradientDrawable shadow;

    public CustomViewBehind(Context context) {
        this(context, null);
    }

    public CustomViewBehind(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.marginThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
    }

    public void setContent(View v) {
        if (this.content != null) {
            removeView(this.content);
        }
        this.content = v;
        addView(this.content);
    }

    /** Width the menu really has once laid out. */
    public int getBehindWidth() {
        return this.content == null ? 0 : this.content.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return !this.childrenEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return !this.childrenEnabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (this.content != null) {
            int menuWidth = this.behindWidth > 0 ? Math.min(this.behindWidth, width) : width;
            this.content.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (this.content != null) {
            this.content.layout(0, 0, this.content.getMeasuredWidth(), b - t);
        }
    }

    /** Maps a requested page to one this mode has: a LEFT menu has no page 2, a RIGHT one no page 0. */
    public int getMenuPage(int page) {
        page = page > 1 ? 2 : (page < 1 ? 0 : page);
        if (this.mode == SlidingMenu.LEFT && page > 1) {
            return 0;
        }
        if (this.mode == SlidingMenu.RIGHT && page < 1) {
            return 2;
        }
        return page;
    }

    /** Scroll x of the view above that shows the given page. */
    public int getMenuLeft(View content, int page) {
        if (this.mode == SlidingMenu.LEFT) {
            return page == 0 ? content.getLeft() - getBehindWidth() : content.getLeft();
        }
        return page == 2 ? content.getLeft() + getBehindWidth() : content.getLeft();
    }

    public int getAbsLeftBound(View content) {
        return this.mode == SlidingMenu.LEFT ? content.getLeft() - getBehindWidth() : content.getLeft();
    }

    public int getAbsRightBound(View content) {
        return this.mode == SlidingMenu.LEFT ? content.getLeft() : content.getLeft() + getBehindWidth();
    }

    /** Keeps the menu under the content's open edge; it is hidden while the content covers it. */
    public void scrollBehindTo(View content, int x, int y) {
        int visibility = View.VISIBLE;
        if (this.mode == SlidingMenu.LEFT) {
            if (x >= content.getLeft()) {
                visibility = View.INVISIBLE;
            }
            scrollTo((int) ((x + getBehindWidth()) * this.scrollScale), y);
        } else {
            if (x <= content.getLeft()) {
                visibility = View.INVISIBLE;
            }
            scrollTo((int) (getBehindWidth() - getWidth() + (x - getBehindWidth()) * this.scrollScale), y);
        }
        setVisibility(visibility);
    }

    /** In TOUCHMODE_MARGIN a closed menu is dragged open only from the content's edge strip. */
    public boolean marginTouchAllowed(View content, int x) {
        if (this.mode == SlidingMenu.LEFT) {
            return x >= content.getLeft() && x <= content.getLeft() + this.marginThreshold;
        }
        return x <= content.getRight() && x >= content.getRight() - this.marginThreshold;
    }

    /** With the menu open, a touch on the visible strip of the content starts a drag or closes it. */
    public boolean menuTouchInQuickReturn(View content, int page, float x) {
        if (this.mode == SlidingMenu.LEFT) {
            return page == 0 && x >= content.getLeft();
        }
        return page == 2 && x <= content.getRight();
    }

    public boolean menuClosedSlideAllowed(float dx) {
        return this.mode == SlidingMenu.LEFT ? dx > 0 : dx < 0;
    }

    public boolean menuOpenSlideAllowed(float dx) {
        return this.mode == SlidingMenu.LEFT ? dx < 0 : dx > 0;
    }

    /** Draws the shadow the content casts on the menu, along the content's open edge. */
    public void drawShadow(View content, Canvas canvas) {
        if (this.shadowWidth <= 0 || content == null) {
            return;
        }
        if (this.shadow == null) {
            this.shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{0x00000000, 0x33000000});
        }
        int left;
        if (this.mode == SlidingMenu.LEFT) {
            this.shadow.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            left = content.getLeft() - this.shadowWidth;
        } else {
            this.shadow.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
            left = content.getRight();
        }
        this.shadow.setBounds(left, content.getTop(), left + this.shadowWidth, content.getBottom());
        this.shadow.draw(canvas);
    }
}
