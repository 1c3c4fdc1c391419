package com.calleren.customwidget.freestyle.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the app slots of a free style widget along a shape. The template makes one view per
 * slot and says where its centre lies; the shape is fitted into this view, centred, and shrunk by
 * the radius scale (1 = as large as fits).
 */
public class ShapeView extends ViewGroup {

    /** One shape (ring, heart, square, star): its slots and where they go. */
    public interface ShapeTemplate {
        /** Stored pattern code: 101 ring, 102 heart, 103 square, 104 star. */
        int getCode();

        /** Steps of the app count seek bar between the min and max count. */
        int getGradeCount();

        int getItemCount();

        int getMinItemCount();

        int getMaxItemCount();

        /** The view of slot position, or null when the slot's app is gone. */
        View getItem(int position);

        /** Centre of slot index, in the template's own coordinates (parent is this view). */
        PointPosition getPointPosition(int index, View parent);

        void setWidgetId(int widgetId);

        /** 0 in the settings screen (slots open the picker), 1 on the home screen (slots launch). */
        void setModle(int modle);

        void setData(List<FreeStyleAppInfo> data);

        void setAppNameVisible(boolean visible);

        void setCount(int count);
    }

    public static class PointPosition {
        public final int x;
        public final int y;

        public PointPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    private ShapeTemplate template;
    private float radiusScale = 1f;
    /** Slot index of each child, in child order (slots whose view is null have no child). */
    private final ArrayList<Integer> slots = new ArrayList<Integer>();

    public ShapeView(Context context) {
        super(context);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShapeTempalte(ShapeTemplate template) {
        this.template = template;
        onDataChange();
    }

    public void setRadiusScale(float scale) {
        this.radiusScale = scale;
        requestLayout();
    }

    /** Rebuilds the slot views from the template. */
    public void onDataChange() {
        removeAllViews();
        slots.clear();
        if (template == null) {
            return;
        }
        int count = template.getItemCount();
        for (int i = 0; i < count; i++) {
            View item = template.getItem(i);
            if (item != null) {
                slots.add(i);
                addView(item);
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int w = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            int h = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            child.measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (template == null || count == 0) {
            return;
        }
        int width = r - l;
        int height = b - t;
        int[] xs = new int[count];
        int[] ys = new int[count];
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        int maxChildW = 0, maxChildH = 0;
        for (int i = 0; i < count; i++) {
            PointPosition p = template.getPointPosition(slots.get(i), this);
            xs[i] = p.x;
            ys[i] = p.y;
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
            View child = getChildAt(i);
            maxChildW = Math.max(maxChildW, child.getMeasuredWidth());
            maxChildH = Math.max(maxChildH, child.getMeasuredHeight());
        }
        // The centres may use the room left after half a slot on each side.
        float availW = Math.max(0, width - maxChildW);
        float availH = Math.max(0, height - maxChildH);
        float spanX = Math.max(1, maxX - minX);
        float spanY = Math.max(1, maxY - minY);
        float scale = Math.min(availW / spanX, availH / spanY) * radiusScale;
        float shapeCx = (minX + maxX) / 2f;
        float shapeCy = (minY + maxY) / 2f;
        float cx = width / 2f;
        float cy = height / 2f;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int x = (int) (cx + (xs[i] - shapeCx) * scale);
            int y = (int) (cy + (ys[i] - shapeCy) * scale);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }
}
