/*
 * Abstract text button that acts as a drop target in the drag layer, showing a tinted icon beside
 * its label. A normal drop in onDrop animates the dragged view from where it sits onto the icon's
 * rectangle and passes a ColorTaskRunnable to that animation. handleDrop completes a drop without
 * the animation. Subclasses supply prepareDragState and override acceptDrop, which refuses every
 * drop here, and the drag-listener callbacks do nothing. launcher, searchBar and icon must be set
 * before a drop arrives, since onDrop, getDropRect and the hit-rect code dereference them.
 */
package com.calleren.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gardera.launcher.DragControllerLib;
import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DropTargetLib;
import com.gardera.launcher.anime.Interpolators;

public abstract class ButtonDropTarget extends TextView implements DropTarget, DragControllerLib.DragListenerLib {
    public static final int DEFAULT_VALUE = 0;
    
    public final int animDuration;
    public Launcher launcher;
    public SearchDropTargetBar searchBar;
    public boolean dropEnabled;
    public Drawable icon;
    public final int hitRectBottomPadding;
    public final int iconSize;

    public int animationState;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.animationState = 0;
        Resources resources = getResources();
        this.animDuration = resources.getInteger(R.integer.config_dropTargetBgTransitionDuration);
        this.hitRectBottomPadding = resources.getDimensionPixelSize(R.dimen.drop_target_hit_slop);
        this.iconSize = resources.getDimensionPixelSize(R.dimen.drop_target_drawable_size);
    }

    /**
     * Returns the first non-null compound drawable, reading start/end drawables when
     * FEATURE_FLAG_P is set and left/right ones otherwise.
     */
    public Drawable getCompoundDrawable() {
        Drawable[] compoundDrawables;
        if (Utilities2.FEATURE_FLAG_P) {
            compoundDrawables = getCompoundDrawablesRelative();
        } else {
            compoundDrawables = getCompoundDrawables();
        }
        for (Drawable compoundDrawable : compoundDrawables) {
            if (compoundDrawable != null) {
                return compoundDrawable;
            }
        }
        return null;
    }

    /**
     * Builds an icon-sized rectangle at the button's start edge (the right edge in RTL), centred
     * vertically. It is then shifted so the dragged view centres on the icon: a 96 px view over a
     * 48 px icon moves 24 px left and up.
     */
    public Rect getDropRect(DragObject dragState) {
        int dropWidth = dragState.dragInfo.getMeasuredWidth();
        int dropHeight = dragState.dragInfo.getMeasuredHeight();
        int iconWidth = icon.getIntrinsicWidth();
        int iconHeight = icon.getIntrinsicHeight();
        DragLayer dragLayer = launcher.dragLayer;
        Rect viewRect = new Rect();
        dragLayer.getDescendantRect(this, viewRect);
        int l;
        int r;
        if (Utilities2.isRtl(getResources())) {
            r = viewRect.right - getPaddingRight();
            l = r - iconWidth;
        } else {
            l = viewRect.left + getPaddingLeft();
            r = l + iconWidth;
        }
        int tp = (getMeasuredHeight() - iconHeight) / 2;
        int t = viewRect.top + tp;
        int b = t + iconHeight;
        viewRect.set(l, t, r, b);
        viewRect.offset(-(dropWidth - iconWidth) / 2, -(dropHeight - iconHeight) / 2);
        return viewRect;
    }

    /**
     * mutate gives this button its own drawable state, so tinting it to the text colours leaves
     * other users of the same resource unchanged.
     */
    public void setIconResource(int resId) {
        icon = getContext().getResources().getDrawable(resId).mutate();
        icon.setBounds(0, 0, iconSize, iconSize);
        if (Utilities2.FEATURE_FLAG_L) {
            icon.setTintList(getTextColors());
        } else {
            icon.setColorFilter(getTextColors().getDefaultColor(), PorterDuff.Mode.SRC_IN);
        }
        setCompoundDrawables(icon, null, null, null);
    }

    @Override
    public boolean acceptDrop(DragObject dragState) {
        return false;
    }
    
    /**
     * The hit rect grows downward by the hit-slop dimension and is then moved, size unchanged, to
     * the view's position in drag-layer coordinates.
     */
    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        super.getHitRect(outRect);
        outRect.bottom += hitRectBottomPadding;
        int[] coords = new int[2];
        DragLayer dragLayer = launcher.dragLayer;
        Utilities2.mapPointToAncestor(this, dragLayer, coords, false);
        outRect.offsetTo(coords[0], coords[1]);
    }

    @Override
    public boolean isDropEnabled() {
        return dropEnabled;
    }

    @Override
    public void onDragEnd() {
    }

    @Override
    public void onDragEnter(DragObject dragState) {
    }

    @Override
    public void onDragExit(DropTargetLib.DragObjectLib dragObject) {
    }

    @Override
    public void onDragOver(DropTargetLib.DragObjectLib dragObject) {
    }

    @Override
    public void onDrop(DragObject dragState, DragOptions dragOptions) {
        // With skipDrop set, nothing happens: no animation and no search-bar change.
        if (dragOptions.skipDrop) {
            return;
        }
        DragLayer dragLayer = launcher.dragLayer;
        DragLocation dragView = dragState.dragInfo;
        Rect fromRect = new Rect();
        dragLayer.getDescendantRect(dragState.dragInfo, fromRect);
        Rect toRect = getDropRect(dragState);
        // The scale is the icon width over the dragged view's width in the drag layer, e.g. 48 /
        // 96 = 0.5.
        float scale = ((float) toRect.width()) / fromRect.width();
        dragView.restoreOriginal(true);
        // Set before the 285 ms animation starts.
        searchBar.ignoreNextDragEnd = true;
        
        com.android.customization.model.color.ColorTaskRunnable runnable = new com.android.customization.model.color.ColorTaskRunnable(this, dragState, 4, dragView);
        dragLayer.animateView(dragState.dragInfo, fromRect, toRect, scale, 0.1f, 0.1f, 285, Interpolators.DEACCEL_2, Interpolators.LINEAR, runnable, 0x00, null);
    }

    @Override
    public void onDragStart(DropTargetLib.DragObjectLib dragObject, DragOptions dragOptions) {
    }

    /**
     * Completes a drop that arrived by fling (DragFlingAnimator, after the launcher is back in its
     * normal state): the same completion the drop animation's end runs, without the animation.
     */
    public void handleDrop(DragObject dragState) {
        // prepareDragState runs before searchBar.onDragEnd.
        prepareDragState(dragState);
        searchBar.onDragEnd();
    }

    public abstract void prepareDragState(DragObject dragState);
}
