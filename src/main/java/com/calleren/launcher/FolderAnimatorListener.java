/*
 * Hides and restores a folder icon's preview image around a FolderRingAnimator's animation. A kind
 * 0 listener hides the preview when the animation starts. A kind 1 listener removes the accept
 * ring from its cell layout and shows the preview again when the animation ends. The folder's info
 * flags can keep the preview visible or hidden through this. Any other kind only runs the adapter
 * defaults.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

public final class FolderAnimatorListener extends AnimatorListenerAdapter {
  public final FolderRingAnimator info;
  public final int kind;

  public FolderAnimatorListener(FolderRingAnimator info, int kind) {
    super();
    this.kind = kind;
    this.info = info;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    switch (kind) {
      case 1:
      {
        FolderRingAnimator ringAnimator = this.info;
        CellLayout cellLayout = ringAnimator.cellLayout;
        if (cellLayout != null) {
          cellLayout.hideFolderAccept(ringAnimator);
        }
        FolderIcon itemIcons = ringAnimator.folderIcon;
        // The preview is restored only while keepPreviewHidden is false. A missing cell layout,
        // icon or preview view is skipped without error.
        if (itemIcons != null && !itemIcons.mInfo.keepPreviewHidden) {
          ImageView previewView = itemIcons.mPreviewView;
          if (previewView != null) {
            previewView.setVisibility(View.VISIBLE);
          }
        }
        return;
      }

      default:
        super.onAnimationEnd(animator);
        return;
    }
  }

  @Override
  public void onAnimationStart(Animator animator) {
    switch (kind) {
      case 0:
      {
        FolderRingAnimator folderRingAnimator = info;
        FolderIcon folderIcon = folderRingAnimator.folderIcon;
        // With keepPreviewVisible set, the preview stays shown throughout the animation.
        if (folderIcon != null && !folderIcon.mInfo.keepPreviewVisible) {
          ImageView view = folderIcon.mPreviewView;
          if (view != null) {
            view.setVisibility(View.INVISIBLE);
          }
        }
        return;
      }

      default:
        super.onAnimationStart(animator);
        return;
    }
  }
}
