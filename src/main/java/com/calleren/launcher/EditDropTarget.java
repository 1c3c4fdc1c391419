/*
 * A drop target that opens the edit screen for a dragged app or shortcut instead of accepting a
 * drop. onDragStart enables it and shows its parent only for drags from AppsCustomizePagedView.
 * onDragEnter starts the background cross-fade and the highlight color, and onDragExit undoes
 * them. acceptDrop gathers the item's icon and the icon the system reports for its component, then
 * starts EditInfoActivity. onFinishInflate must run first, since it captures the idle text color,
 * highlight color and transition background the drag callbacks use.
 */
package com.calleren.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import compat.AppComponentInfo;
import compat.AppListManager;

import com.welrovan.editlib.EditInfoActivity;
import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DropTargetLib;
import com.gardera.launcher.model.data.ItemInfo;

public class EditDropTarget extends ButtonDropTarget {

    public TransitionDrawable transitionBackground;
    public ColorStateList idleTextColor;

    public EditDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void prepareDragState(DragObject dragState) {
        // Do nothing
    }

    @Override
    public final boolean acceptDrop(DragObject dragState) {
        ItemInfo dragItem = dragState.dragItem;
        // Items of any other type are refused with no further action.
        if (dragItem instanceof AppInfo || dragItem instanceof ShortcutInfo2) {
            ComponentName componentName = null;
            Bitmap icon = null;
            if (dragItem instanceof AppInfo) {
                icon = ((AppInfo) dragItem).iconBitmap;
                componentName = ((AppInfo) dragItem).componentName;
            } else if (dragItem instanceof ShortcutInfo2) {
                icon = ((ShortcutInfo2) dragItem).iconBitmap;
                // For a shortcut, the component comes from its launch intent.
                componentName = ((ShortcutInfo2) dragItem).intent.getComponent();
            }
            Bitmap systemIcon = null;
            AppComponentInfo systemIconInfo;
            try {
                // Looks up the item's target component for its user, so the editor can show the
                // system icon next to the current one; any exception here is only printed.
                if ((systemIconInfo = AppListManager.getInstance(this.launcher).findInfo(dragItem.getTargetComponent(), dragItem.user)) != null) {
                    IconCache iconCache = AppContextHolder.getInstance(getContext()).iconCache;
                    systemIcon = Utilities2.drawableToBitmap(systemIconInfo.getIcon(iconCache.iconDpi, iconCache.context), this.launcher);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Falls back to the item's own icon, so both bitmaps are the same when no system entry
            // is found.
            if (systemIcon == null) {
                systemIcon = icon;
            }
            EditInfoActivity.start(this.launcher, dragItem.id, dragItem.title.toString(), icon, systemIcon, componentName, false, (dragState.dragItem instanceof ShortcutInfo2));
            // The drop is rejected on both paths; opening the editor is the whole effect.
            dragState.isDropAllowed = false;
            return false;
        }
        dragState.isDropAllowed = false;
        return false;
    }

    @Override
    public final void onDragStart(DropTargetLib.DragObjectLib dragObject, DragOptions options) {
        // For example, a drag from any other source leaves dropEnabled false and hides the parent
        // container with GONE.
        dropEnabled = ((dragObject instanceof DragObject ? ((DragObject) dragObject).dragSource : null) instanceof AppsCustomizePagedView);
        if (transitionBackground != null) {
            transitionBackground.resetTransition();
        }
        setTextColor(idleTextColor);
        if (getParent() != null) {
            ((ViewGroup) getParent()).setVisibility(dropEnabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onDragEnd() {
        dropEnabled = false;
    }

    @Override
    public final void onDragEnter(DragObject dragState) {
        if (transitionBackground != null) {
            transitionBackground.startTransition(animDuration);
        }
        setTextColor(animationState);
    }

    @Override
    public final void onDragExit(DropTargetLib.DragObjectLib dragObject) {
        // Assumes the drag object is a DragObject. The highlight is reset only when isDragging is
        // false.
        if (!((DragObject) dragObject).isDragging) {
            if (transitionBackground != null) {
                transitionBackground.resetTransition();
            }
            setTextColor(idleTextColor);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        idleTextColor = getTextColors();
        // Stored in animationState, which onDragEnter applies as the text color.
        animationState = getResources().getColor(R.color.edit_target_bg_color);
        transitionBackground = (TransitionDrawable) getCompoundDrawable();
        if (transitionBackground != null) {
            transitionBackground.setCrossFadeEnabled(true);
        }
        // In landscape, on a screen not marked large, the label is cleared so that only the
        // compound drawable shows.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !AppContextHolder.getInstance(getContext()).largeScreen) {
            setText("");
        }
    }
}
