/*
 * A vertical, scrollable index strip of letters for the app drawer. Touching or dragging maps the
 * finger position, plus the current scroll offset, to one letter and asks the attached
 * AppsCustomizePagedView to scroll to it, and lifting the finger clears the selected icon on every
 * page. onSizeChanged must run before touches are meaningful, since it sets contentHeight and
 * spreads spare height into itemGap, which onTouchEvent and onDraw both use so drawn rows and hit
 * rows line up. highlightRange marks a run of letters drawn at full alpha while the rest stay
 * dimmed.
 */
package com.calleren.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.prefs.PrefsUtil;

import com.calleren.launcher.AppsCustomizePagedView;
import com.calleren.launcher.PagedCellLayout;
import com.calleren.launcher.PagedViewIcon;

import java.util.Locale;

public class RulerView extends View  {
    public final PaintFlagsDrawFilter drawFilter;
    public float downY;
    public final Paint paint;
    public final float itemSize;
    public float contentLength;
    /**
     * Vertical translation of the strip, kept between contentHeight - contentLength and 0, so it
     * is never positive after a touch.
     */
    public float scrollOffset;
    /**
     * Extra space added under each row when the letters are shorter than the view; zero otherwise.
     */
    public float itemGap;
    public float contentHeight;
    public float lastY;
    public final Bitmap markerBitmap;
    /**
     * Tints the marker bitmap in the full label color; parDim uses the same color at alpha 100.
     */
    public final PorterDuffColorFilter parStar;
    public AppsCustomizePagedView pagedView;
    public final PorterDuffColorFilter parDim;
    public float dragOffset;
    /**
     * When true, a drag collapses the highlighted range to its start letter.
     */
    public static boolean selectionLinked = true;
    public String letters;
    /**
     * Highlighted indexes into letters, inclusive at both ends; -1 means none until highlightRange
     * runs.
     */
    public int highlightStart;
    public int highlightEnd;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollOffset = 0.0f;
        this.dragOffset = 0.0f;
        this.downY = 0.0f;
        this.lastY = 0.0f;
        this.itemGap = 0.0f;
        this.highlightStart = -1;
        this.highlightEnd = -1;
        this.drawFilter = new PaintFlagsDrawFilter(4, 2);
        this.markerBitmap = BitmapFactory.decodeResource(context.getResources(), 2131231522);
        int textColor = PrefsUtil.getDrawerIconLabelColor(context);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(textColor);
        this.paint.setTextAlign(Paint.Align.CENTER);
        // Alpha 100 is the dimmed state for unhighlighted rows; onDraw raises it to 255 only
        // around highlighted rows and then puts it back.
        this.paint.setAlpha(100);
        this.parStar = new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        this.parDim = new PorterDuffColorFilter(Color.argb(100, Color.red(textColor), Color.green(textColor), Color.blue(textColor)), PorterDuff.Mode.SRC_IN);
        // The first two entries are '@' and '#' in every alphabet; Korean and Russian locales get
        // their own letters, every other language the Latin A to Z.
        String language = Locale.getDefault().getLanguage();
        if (language.equals(Locale.KOREA.getLanguage())) {
            this.letters = "@#ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
        } else if (language.equals("ru")) {
            this.letters = "@#АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ";
        } else {
            this.letters = "@#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        }
        this.itemSize = (float) getContext().getResources().getDimensionPixelSize(2131167039);
        // Provisional; onSizeChanged recomputes it once the height is known.
        this.contentLength = ((float) this.letters.length()) * this.itemSize;
        this.paint.setTextSize(this.itemSize);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled strip still consumes touches but neither scrolls nor selects.
        if (!isEnabled()) {
            return true;
        }
        invalidate();
        int action = event.getAction();
        // DOWN falls through, so lastY equals downY and the scroll does not move on the first
        // touch.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.downY = event.getY();
                // fall through
            case MotionEvent.ACTION_MOVE:
                this.lastY = event.getY();
                super.setPressed(true);
                // Moving the finger down lowers scrollOffset, shifting content up; the clamp below
                // then keeps it in range.
                this.scrollOffset -= this.lastY - this.downY;
                this.downY = this.lastY;
                // Example: contentHeight 500 and 28 rows of 20 give a range of -60 to 0; when the
                // letters fit, onSizeChanged makes both ends 0 and the strip does not scroll.
                if (this.scrollOffset > 0.0f) {
                    this.scrollOffset = 0.0f;
                } else if (this.scrollOffset < this.contentHeight - this.contentLength) {
                    this.scrollOffset = this.contentHeight - this.contentLength;
                }
                // The touch y is made relative to the content top and kept inside it before the
                // scroll offset is removed.
                float f = event.getY() - ((float) getPaddingTop());
                if (f <= 0.0f) {
                    f = 0.0f;
                } else if (f >= this.contentHeight) {
                    f = this.contentHeight;
                }
                this.dragOffset = f - this.scrollOffset;
                // With itemSize 20, gap 0, touch at 100 and offset -60, dragOffset is 160 and
                // index 8, which is 'G' in the Latin set.
                int index = (int) (this.dragOffset / (this.itemSize + this.itemGap));
                if (index < 0) {
                    index = 0;
                } else if (index >= this.letters.length()) {
                    index = this.letters.length() - 1;
                }
                if (this.pagedView != null) {
                    // After the clamp this check holds whenever letters is non-empty; an empty
                    // string leaves index -1 and sends "".
                    String letter = (index >= 0 && index + 1 <= this.letters.length()) ?
                            this.letters.substring(index, index + 1) : "";
                    ((AppsCustomizePagedView) this.pagedView).scrollToLetter(letter);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On UP or CANCEL, the selection is cleared on every page. The pressed state and
                // the touch positions are reset as well.
                this.downY = 0.0f;
                this.lastY = 0.0f;
                super.setPressed(false);
                if (this.pagedView != null) {
                    AppsCustomizePagedView ACPV = (AppsCustomizePagedView) this.pagedView;
                    for (int i = 0; i < ACPV.getChildCount(); i++) {
                        PagedCellLayout page = (PagedCellLayout) ACPV.getPageAt(i);
                        page.selectedIndex = -1;
                        if (page.selectedIcon != null) {
                            ((PagedViewIcon) page.selectedIcon).setHighlightedSilently(false);
                            page.selectedIcon = null;
                        }
                    }
                }
                return true;
            default:
                // Other actions reset the touch state and pressed state but, unlike UP, leave page
                // selections untouched.
                this.downY = 0.0f;
                this.lastY = 0.0f;
                super.setPressed(false);
                return true;
        }
    }

    public final void highlightRange(String start, String end, boolean isDragging) {
        // Lookups are case-insensitive against the uppercase alphabet; for example "b" gives 3 in
        // the Latin set.
        int newStart = this.letters.indexOf(start.toUpperCase());
        int newEnd = this.letters.indexOf(end.toUpperCase());
        // Unchanged indexes skip the redraw.
        if (newStart != this.highlightStart || newEnd != this.highlightEnd) {
            // A letter that is not found falls back to index 1, the '#' entry, for start and end
            // alike.
            if (newStart == -1) {
                newStart = 1;
            }
            this.highlightStart = newStart;
            this.highlightEnd = newEnd == -1 ? 1 : newEnd;
            if (selectionLinked && isDragging) {
                this.highlightEnd = newStart;
            }
            invalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        // Horizontal centre, used as x because the paint centres text.
        int cell = (width - 0) / 2;
        float yOffset = (float) getPaddingTop();
        int width2 = getWidth();
        // Clipping stops at the bottom padding so scrolled rows do not draw into it.
        int height = getHeight() - getPaddingBottom();
        canvas.save();
        canvas.clipRect(0, 0, width2, height);
        canvas.translate(0.0f, this.scrollOffset);
        // Ascent is negative, so this moves the first baseline down until the glyph top meets the
        // top padding.
        yOffset += -this.paint.ascent();
        int index = 0;
        while (index < this.letters.length()) {
            String fs = this.letters.substring(index, index + 1);
            float adjVirtualCellWidth;
            // A "1" entry is drawn as the marker bitmap, scaled to 80% about the horizontal
            // centre, instead of as text.
            if ("1".equals(fs)) {
                canvas.scale(0.8f, 0.8f, (float) (width / 2), 0.0f);
                DrawFilter df = canvas.getDrawFilter();
                canvas.setDrawFilter(this.drawFilter);
                Bitmap bitmap = this.markerBitmap;
                // Rows outside highlightStart..highlightEnd are drawn dimmed.
                if (index < this.highlightStart || index > this.highlightEnd) {
                    this.paint.setColorFilter(this.parDim);
                    canvas.drawBitmap(bitmap, (float) ((width - bitmap.getWidth()) / 2), yOffset - ((float) (bitmap.getHeight() / 2)), this.paint);
                } else {
                    this.paint.setColorFilter(this.parStar);
                    this.paint.setAlpha(255);
                    canvas.drawBitmap(bitmap, (float) ((width - bitmap.getWidth()) / 2), yOffset - ((float) (bitmap.getHeight() / 2)), this.paint);
                    this.paint.setAlpha(100);
                }
                this.paint.setColorFilter(null);
                canvas.setDrawFilter(df);
                canvas.restoreToCount(1);
                // The marker advances by its bitmap height rather than by itemSize.
                adjVirtualCellWidth = this.itemGap + ((float) bitmap.getHeight());
            } else {
                if (index < this.highlightStart || index > this.highlightEnd) {
                    canvas.drawText(fs, (float) cell, yOffset, this.paint);
                } else {
                    // Full alpha applies only to this row; restoring 100 keeps the next row
                    // dimmed.
                    this.paint.setAlpha(255);
                    canvas.drawText(fs, (float) cell, yOffset, this.paint);
                    this.paint.setAlpha(100);
                }
                // Each text row advances by itemSize plus itemGap, the same step onTouchEvent
                // divides by.
                adjVirtualCellWidth = this.itemGap + this.itemSize;
            }
            yOffset += adjVirtualCellWidth;
            index++;
        }
        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.contentHeight = (float) ((getHeight() - getPaddingTop()) - getPaddingBottom());
        this.contentLength = ((float) this.letters.length()) * this.itemSize;
        // Example: height 600 and 28 letters of 20 give 560, so each row gains 40/28, about 1.43
        // px, and contentLength becomes 600, which pins the scroll range to 0.
        if (this.contentLength >= this.contentHeight || this.letters.length() <= 0) {
            this.itemGap = 0.0f;
        } else {
            this.itemGap = (this.contentHeight - this.contentLength) / ((float) this.letters.length());
            this.contentLength = this.contentHeight;
        }
        invalidate();
    }

    @Override
    public final void setPressed(boolean selected) {
        super.setPressed(selected);
    }
}
