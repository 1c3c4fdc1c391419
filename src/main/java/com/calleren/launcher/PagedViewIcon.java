package com.calleren.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An app icon in the app drawer: the app's icon over its label. A press dims it and tells the
 * listener which icon was picked; while the drawable state is locked the dimmed look stays.
 */
public class PagedViewIcon extends TextView implements Callbacks {
    public static final float PRESS_ALPHA = 0.4f;

    public Bitmap icon;
    public PagedViewIconListener listener;
    public boolean lockDrawableState = false;
    public boolean isHighlighted = false;

    public PagedViewIcon(Context context) {
        this(context, null);
    }

    public PagedViewIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Shows an app: its icon, its label, and the app as the tag. An entry without an icon (a blank
     * slot) shows nothing.
     */
    public void applyFromApplicationInfo(AppInfo info, PagedViewIconListener listener) {
        this.listener = listener;
        this.icon = info.iconBitmap;
        Drawable drawable = icon == null ? null : new BitmapDrawable(getResources(), icon);
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        setText(info.title);
        setContentDescription(info.title);
        setTag(info);
    }

    public void applyFromAppEntry(AppInfo info, PagedViewIconListener listener) {
        applyFromApplicationInfo(info, listener);
    }

    /**
     * Marks the icon as the chosen one (keyboard or letter-bar selection).
     */
    public void setHighlighted(boolean highlighted) {
        if (isHighlighted != highlighted) {
            isHighlighted = highlighted;
            setSelected(highlighted);
            refreshDrawableState();
            if (highlighted && listener != null) {
                listener.onIconPicked(this);
            }
        }
    }

    /**
     * Clears or sets the selection without telling the listener.
     */
    public void setHighlightedSilently(boolean selected) {
        isHighlighted = selected;
        setSelected(selected);
        refreshDrawableState();
    }

    public void lockDrawableState() {
        lockDrawableState = true;
    }

    public void resetDrawableState() {
        lockDrawableState = false;
        refreshDrawableState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setAlpha(PRESS_ALPHA);
            if (listener != null) {
                listener.onIconPicked(this);
            }
        } else if (!lockDrawableState) {
            setAlpha(1f);
        }
    }
}
