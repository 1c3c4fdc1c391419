package com.gardera.launcher.popup;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calleren.launcher.DragController;
import com.calleren.launcher.Workspace;
import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.DragControllerLib;
import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DragSourceLib;
import com.gardera.launcher.DropTargetLib;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.notification.NotificationContainer;

import java.util.HashMap;
import java.util.List;

/**
 * The popup shown for a long-pressed item: a header, the app's shortcuts and the item's options,
 * pointing at the item with an arrow. Rows can be dragged out onto the home screen; when such a
 * drag starts the popup hides and is removed once the drag ends.
 */
public abstract class PopupContainerWithArrow<T extends LauncherLib> extends ArrowPopup<T>
        implements DragSourceLib, DragControllerLib.DragListenerLib {

    /** The view the popup was opened for. */
    public ArrowPopupAnchorView anchorView;
    /** The popup's notification rows, or null when the popup shows none. */
    public NotificationContainer notificationContainer;
    /** Long press and touch handling of the shortcut rows. */
    public final LauncherPopupItemDragHandler popupItemDragHandler;

    public PopupContainerWithArrow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupContainerWithArrow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        popupItemDragHandler = new LauncherPopupItemDragHandler(launcher, this);
    }

    /**
     * Builds the popup's rows for the anchor (up to shortcutCount shortcut rows, then the options)
     * and shows it.
     */
    public abstract void populate(ArrowPopupAnchorView anchorView, int shortcutCount,
                                  List systemShortcuts, List deepShortcuts);

    /** The condition that turns a press on the anchor into a drag once the finger moved far enough. */
    public abstract DragOptions.PreDragCondition createPreDragCondition();

    /** The click listener of the popup's shortcut rows. */
    public abstract View.OnClickListener createClickListener();

    @Override
    public boolean isOfType(int type) {
        return (type & TYPE_ACTION_POPUP) != 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DragControllerLib dragController = launcher != null ? launcher.getDragController() : null;
        if (dragController instanceof DragController) {
            ((DragController) dragController).addDragListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DragControllerLib dragController = launcher != null ? launcher.getDragController() : null;
        if (dragController instanceof DragController) {
            ((DragController) dragController).removeDragListener(this);
        }
    }

    /**
     * The anchor or one of the rows is being dragged: the popup fades out but stays in the drag
     * layer until the drag ends.
     */
    @Override
    public void onDragStart(DropTargetLib.DragObjectLib dragObject, DragOptions options) {
        keepHidden = true;
        animateClose();
    }

    @Override
    public void onDragEnd() {
        if (mIsOpen) {
            return;
        }
        if (openCloseAnimator != null) {
            // The close animation is still running; it removes the popup when it ends.
            keepHidden = false;
        } else if (keepHidden) {
            cleanup();
        }
    }

    /**
     * A shortcut row dragged out of the popup is a copy; the popup keeps nothing to restore.
     */
    @Override
    public void onDropCompleted(View target, DropTargetLib.DragObjectLib dragObject,
                                boolean isFlingToDelete, boolean success) {
    }

    /**
     * Long press and touch handling of the popup's rows.
     */
    public interface PopupItemDragHandler extends View.OnLongClickListener, View.OnTouchListener {
    }

    /**
     * Starts dragging a shortcut row's item onto the workspace on a long press, with the popup as
     * the drag source. Without a launcher or popup given, both are looked up from the view.
     */
    public static class LauncherPopupItemDragHandler implements PopupItemDragHandler {
        public final LauncherLib launcher;
        public final PopupContainerWithArrow container;
        /** Where the last touch on a row went down, in the row's coordinates. */
        public final Point lastTouchPos = new Point();

        public LauncherPopupItemDragHandler(LauncherLib launcher, PopupContainerWithArrow container) {
            this.launcher = launcher;
            this.container = container;
        }

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                lastTouchPos.set((int) ev.getX(), (int) ev.getY());
            }
            return false;
        }

        @Override
        public boolean onLongClick(View v) {
            if (v == null || !(v.getTag() instanceof ItemInfo)) {
                return false;
            }
            LauncherLib launcher = this.launcher != null ? this.launcher : LauncherLib.fromContext(v.getContext());
            if (launcher == null) {
                return false;
            }
            PopupContainerWithArrow container = this.container;
            if (container == null) {
                AbstractFloatingView open = AbstractFloatingView.getOpenView(launcher, AbstractFloatingView.TYPE_ACTION_POPUP);
                if (open instanceof PopupContainerWithArrow) {
                    container = (PopupContainerWithArrow) open;
                }
            }
            Workspace workspace = launcher.getWorkspace();
            if (workspace == null || container == null) {
                return false;
            }
            workspace.beginDragShared(v, container, new DragOptions());
            return true;
        }
    }

    /**
     * Told when the data shown by a popup (dots, shortcuts) changed for some packages.
     */
    public abstract static class LiveUpdateHandler {
        /** The popup the updates are for, or null. */
        public final PopupContainerWithArrow popup;
        /** The item the popup shows, or null. */
        public final ItemInfo itemInfo;

        public LiveUpdateHandler(PopupContainerWithArrow popup, ItemInfo itemInfo) {
            this.popup = popup;
            this.itemInfo = itemInfo;
        }

        /** The changed entries, keyed by package and user. */
        public abstract void onLiveUpdate(HashMap updates);
    }
}
