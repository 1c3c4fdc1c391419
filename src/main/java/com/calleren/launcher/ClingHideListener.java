/*
 * Runs one clean-up step when an animation ends, picked by kind, on the object held in cling,
 * which is cast to the type that kind expects, so a mismatched pair throws ClassCastException.
 * Kinds 1 to 10 each hide, detach or reset something in onAnimationEnd. Kind 0 acts only in
 * onAnimationRepeat. Every other kind, and kind 0 at the end of an animation, falls back to the
 * adapter's empty defaults.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calleren.launcher.views.ColorListView;
import overlay.RemovableView;
import app.theme.picker.IconHolder;

public final class ClingHideListener extends AnimatorListenerAdapter {
  public final Object cling;
  public final int kind;

  public ClingHideListener(Object cling, int kind) {
    super();
    this.kind = kind;
    this.cling = cling;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    switch (kind) {
      case 1:
        ((AppsCustomizeTabHost)cling).hintView.setVisibility(View.GONE);
        return;

      case 2:
      {
        DragLayer dragLayer = (DragLayer)cling;
        DragLocation dropView = dragLayer.dropView;
        if (dropView != null) {
          DragController dragController = dragLayer.dragController;
          if (dropView.getParent() != null) {
            // The drop view is removed through its own dragLayer reference, and only while it
            // still has a parent.
            dropView.dragLayer.removeView(dropView);
          }
          DragObject dragObject = dragController.dragObject;
          // Drag end is signalled only when no drag object exists or that object deferred its
          // clean-up.
          if (dragObject == null || dragObject.deferCleanup) {
            dragController.notifyDragEnd();
          }
        }
        // The drop view is cleared and the layer redrawn even when there was no drop view to
        // remove.
        dragLayer.dropView = null;
        dragLayer.invalidate();
        return;
      }

      case 3:
        ((TextView)cling).setVisibility(View.GONE);
        return;

      case 4:
      {
        float accelerateDelta = PagedView.ACCELERATE_MOVE_DELTA_X;
        PagedView pagedView = (PagedView)cling;
        pagedView.onPageAnimationEnd();
        return;
      }

      case 5:
      {
        DeferredActionRunnable cardVisibilityChanged = (DeferredActionRunnable)cling;
        // These four calls run in this order on the PagedView held in first.
        PagedView.onDeleteAnimationEnd((PagedView)cardVisibilityChanged.first);
        ((PagedView)cardVisibilityChanged.first).enableFreeScroll();
        ((PagedView)cardVisibilityChanged.first).onEndReordering();
        ((PagedView)cardVisibilityChanged.first).onRemoveViewAnimationCompleted();
        return;
      }

      case 6:
      {
        Launcher launcher;
        EditModePagedView editModePagedView;
        Workspace.isStartAnimationTOEditMode = false;
        Workspace.onEditModeAnimationEnd((Workspace)cling);
        launcher = ((Workspace)cling).mLauncher;
        // The pager refresh is skipped when there is no launcher or no edit-mode pager. Any
        // exception from setItems is swallowed, so the end handling still returns normally.
        if (launcher == null || (editModePagedView = launcher.editModePager) == null) {
          return;
        } else {
          try {
            editModePagedView.setItems(launcher.allApps);
          } catch (Exception ignored) {}
          return;
        }
      }

      case 7:
        ((ColorListView)cling).setVisibility(View.GONE);
        return;

      case 8:
        ((Drawable)cling).setColorFilter(null);
        return;

      case 9:
      {
        super.onAnimationEnd(animator);
        RemovableView removableView = (RemovableView)cling;
        // The parent is cast to DragLayer, so a view held by another kind of parent throws. A
        // detached view has a null parent and is left alone.
        ViewGroup dragLayer = (DragLayer)removableView.view.getParent();
        if (dragLayer != null) {
          dragLayer.removeView(removableView.view);
        }
        return;
      }

      case 10:
      {
        ImageView iconView = ((IconHolder) cling).previewImage;
        if (iconView != null) {
          iconView.setImageBitmap(null);
        }
        return;
      }

      default:
        super.onAnimationEnd(animator);
        return;
    }
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
    switch (kind) {
      case 0:
        FolderScaleState scaleState = (FolderScaleState)cling;
        scaleState.offsetX = 0f;
        scaleState.offsetY = 0f;
        // Each repeat starts again from zero offsets and from the target layout's current children
        // scale, not from the scale of the first run.
        scaleState.startScale = scaleState.targetLayout.getChildrenScale();
        return;

      default:
        super.onAnimationRepeat(animator);
        return;
    }
  }
}
