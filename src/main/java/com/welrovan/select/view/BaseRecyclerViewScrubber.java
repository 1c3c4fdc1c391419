package com.welrovan.select.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * Vertical index of section names (letters, "#") beside the app list. Touching a section shows
 * it in indicator and jumps the list to the section's first item: in the paged view to the page
 * holding it (pageSize items per page), otherwise in the RecyclerView.
 */
public class BaseRecyclerViewScrubber extends View {
    public TextView indicator;
    public PagedView pagedView;
    public int pageSize;
    public RecyclerView recyclerView;
    public String[] sections = new String[0];
    /** First item index of each section. */
    public HashMap<String, Integer> sectionIndex = new HashMap<>();
    /** Section shown as current, -1 for none. */
    public int highlighted = -1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseRecyclerViewScrubber(Context context) {
        this(context, null);
    }

    public BaseRecyclerViewScrubber(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Redraws after sections or sectionIndex changed. */
    public void refresh() {
        highlighted = sections.length > 0 ? 0 : -1;
        requestLayout();
        invalidate();
    }

    /** Highlights the section that holds the item at position (the last section starting at or before it). */
    public void highlightPosition(int position) {
        int best = -1;
        int bestStart = -1;
        for (int i = 0; i < sections.length; i++) {
            Integer start = sectionIndex.get(sections[i]);
            if (start != null && start <= position && start >= bestStart) {
                best = i;
                bestStart = start;
            }
        }
        if (best != highlighted) {
            highlighted = best;
            invalidate();
        }
    }

    private float rowHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return sections.length == 0 ? 0 : (float) height / sections.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float x = getWidth() / 2f;
        for (int i = 0; i < sections.length; i++) {
            String section = sections[i] == null ? "" : sections[i];
            // Long section names are cut to their first letter in the index.
            String label = section.length() > 1 ? section.substring(0, 1) : section;
            paint.setColor(i == highlighted ? Color.WHITE : Color.LTGRAY);
            paint.setTypeface(i == highlighted ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float y = getPaddingTop() + row * i + row / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(label, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sections.length == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                float row = rowHeight();
                int section = row <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / row);
                scrollToSection(Math.max(0, Math.min(section, sections.length - 1)));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (indicator != null) {
                    indicator.setVisibility(View.GONE);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void scrollToSection(int section) {
        String name = sections[section];
        if (indicator != null) {
            indicator.setText(name);
            indicator.setVisibility(View.VISIBLE);
        }
        Integer start = sectionIndex.get(name);
        if (start != null) {
            if (pagedView != null && pageSize > 0) {
                pagedView.snapToPage(start / pageSize);
            } else if (recyclerView != null) {
                recyclerView.scrollToPosition(start);
            }
        }
        // The touched section stays highlighted even when its page starts with another one.
        highlighted = section;
        invalidate();
    }
}
