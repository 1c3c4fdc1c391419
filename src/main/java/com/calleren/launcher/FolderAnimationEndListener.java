/*
 * Runs one of three clean-up actions when a folder animation ends, chosen by mode. Mode 0 clears
 * the folder leave-behind on the enclosing CellLayout, removes the preview view from the drag
 * layer and shows the folder icon again. Mode 1 sends a transition-end to both views. Any other
 * mode, including the 2 set by the three-argument constructor, removes the folder icon from its
 * cell layout and deletes the folder through LauncherModel. target and icon are stored loosely
 * typed so one class serves every mode, and each branch casts them back to what it needs.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class FolderAnimationEndListener extends AnimatorListenerAdapter {
   public final int mode;
   public final Launcher launcher;
   public final Object target;
   public final View icon;

   public FolderAnimationEndListener(Launcher launcher, ViewGroup group, FrameLayout layout, int mode) {
      this.mode = mode;
      this.launcher = launcher;
      this.target = group;
      this.icon = layout;
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      Object target = this.target;
      View icon = this.icon;
      Launcher launcher = this.launcher;
      switch(this.mode) {
         case 0:
            ViewGroup parent1 = (ViewGroup) target;
            if (parent1 != null) {
               if (!(parent1 instanceof CellLayout)) {
                  // When the group is not itself a CellLayout, the code looks two levels up the
                  // view tree. If that ancestor is not a CellLayout either, no leave-behind is
                  // cleared, but the preview is still removed.
                  parent1 = (ViewGroup) parent1.getParent().getParent();
                  if (parent1 != null && parent1 instanceof CellLayout) {
                     ((CellLayout) parent1).clearFolderLeaveBehind();
                  }
               } else {
                  ((CellLayout) parent1).clearFolderLeaveBehind();
               }
               // Removing the preview and showing the icon happen only when the group is non-null.
               launcher.dragLayer.removeView(launcher.folderPreviewView);
               ((FolderIcon) icon).setVisibility(View.VISIBLE);
            }
            break;
         case 1:
            launcher.dispatchTransitionEnd((View) target, true, false);
            launcher.dispatchTransitionEnd(icon, true, false);
            break;
         default:
            Workspace workspace = launcher.workspace;
            FolderIcon folderIcon = (FolderIcon) icon;
            CellLayout parent = workspace.getParentCellLayoutForView(folderIcon);
            if (parent != null) {
               parent.removeView(folderIcon);
            }

            // The folder is deleted from the model even when the icon had no parent cell layout to
            // be removed from.
            LauncherModel.deleteFolder(launcher, (FolderInfo2) target);
      }

   }

    public FolderAnimationEndListener(Launcher launcher, FolderIcon icon, FolderInfo2 folderInfo) {
        this.mode = 2;
        this.launcher = launcher;
        this.icon = icon;
        this.target = folderInfo;
    }
}
