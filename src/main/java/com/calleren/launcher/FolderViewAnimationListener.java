/*
 * Handles several folder animations in one class, with mode choosing what happens at start and at
 * end. Modes 4 and 5 announce text for accessibility at start and set openStatus to 1. Mode 4's
 * end sets openStatus to 2, runs the folder's onAnimationEnd hook and focuses the first cell. Mode
 * 5 and any mode not listed end in onCloseComplete with openStatus 0. Modes 0 to 3 handle the
 * title editor, the color controls and the animating icon copy, and each hardware layer set at
 * start is dropped in that mode's end.
 */
package com.calleren.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calleren.launcher.folder.FolderPagedView;

import folderbg.DragPreviewView;

public final class FolderViewAnimationListener extends AnimatorListenerAdapter {
    public final Folder folder;
    public final int mode;

    public FolderViewAnimationListener(Folder folder, int mode) {
        this.mode = mode;
        this.folder = folder;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Folder folder = this.folder;

        int i = this.mode;
        switch (i) {

            case 5: {

                // Held for the length of the animation. The matching end case sets it back to
                // LAYER_TYPE_NONE.
                folder.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                String s = folder.getContext().getString(2131952007);

                folder.announceForAccessibility(s);

                folder.openStatus = 1;
                break;
            }

            case 4: {
                FolderPagedView dataSource = folder.pagedContent;
                String overflowText;
                // A paged view supplies the grid size from gridCountX and gridCountY; otherwise
                // the content layout's counts are used. Both fill the same format string with two
                // numbers.
                if (dataSource != null) {
                    Context context = dataSource.getContext();
                    overflowText = context.getString(2131952024, dataSource.gridCountX, dataSource.gridCountY);
                } else {
                    Context context = folder.getContext();
                    overflowText = String.format(context.getString(2131952024), folder.contentLayout.getCountX(), folder.contentLayout.getCountY());
                }

                folder.announceForAccessibility(overflowText);

                folder.openStatus = 1;
                break;
            }

            case 3: {
                folder.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                break;
            }

            default: {
                super.onAnimationStart(animator);
                break;
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {

        Folder folder = this.folder;

        switch (mode) {

            default: {
                // Covers mode 5 and any other mode without its own case.
                folder.onCloseComplete();
                folder.setLayerType(View.LAYER_TYPE_NONE, null);
                folder.openStatus = 0;

                break;
            }

            case 4: {
                // 2 marks the folder fully open, and it is set before the hook runs and before
                // focus moves.
                folder.openStatus = 2;

                Runnable onAnimationEnd = folder.onAnimationEnd;
                if (onAnimationEnd != null) {
                    onAnimationEnd.run();
                }

                // Move focus to the first item of the visible page
                FolderPagedView dataSource = folder.pagedContent;
                if (dataSource != null) {
                    // getNextPage names the page being settled on, so focus goes to cell (0,0) of
                    // that page. If the page or that cell is missing, nothing gets focus.
                    CellLayout cellLayout = (CellLayout)dataSource.getChildAt(dataSource.getNextPage());
                    if (cellLayout != null) {
                        View childAt = cellLayout.getChildAt(0, 0);
                        if (childAt != null) {
                            childAt.requestFocus();
                        }
                    }
                }
                else {
                    View childAt = folder.contentLayout.getChildAt(0, 0);
                    if (childAt != null) {
                        childAt.requestFocus();
                    }
                }

                // Both the folder and its content container drop their layers when mode 4 ends.
                folder.setLayerType(View.LAYER_TYPE_NONE, null);
                folder.contentContainer.setLayerType(View.LAYER_TYPE_NONE, null);

                break;
            }

            case 3: {
                folder.setLayerType(View.LAYER_TYPE_NONE, null);
                // The folder icon is shown before the animating copy is removed.
                folder.folderIcon.setVisibility(View.VISIBLE);
                DragPreviewView animatingIconView = folder.animatingIconView;
                if (animatingIconView != null) {
                    ViewGroup viewGroup = animatingIconView.dragLayer;
                    // The copy is removed only while it is still a child of its drag layer, so a
                    // repeated end or an earlier removal causes no error.
                    if (viewGroup.indexOfChild(animatingIconView) != -1) {
                        final DragPreviewView animatingIconView2 = folder.animatingIconView;
                        final ViewGroup b2 = animatingIconView2.dragLayer;
                        b2.removeView((View)animatingIconView2);

                        break;
                    }
                }

                break;
            }

            case 2: {

                // 0 is VISIBLE. The editor is shown first if hidden, then faded to full alpha over
                // 150 ms; setListener(null) clears any listener left on the view's reused
                // animator.
                if (this.folder.titleEditor.getVisibility() != 0) {

                    this.folder.titleEditor.setVisibility(View.VISIBLE);
                }

                this.folder.titleEditor.animate().alpha(1.0f).setDuration(150L).setListener(null).start();

                break;
            }

            case 1: {

                // Mode 1 hides the color close button and list, then pops in the preview and the
                // clear button. Each of them that was hidden starts at alpha 0 and scale 0, and
                // both grow to full size over 150 ms after a 150 ms delay.
                folder.colorCloseView.setVisibility(View.GONE);

                folder.colorList.setAnimatedVisible(false);

                if(folder.colorPreview.getVisibility() !=0){
                    folder.colorPreview.setAlpha(0.0F);
                    folder.colorPreview.setScaleY(0.0F);
                    folder.colorPreview.setScaleX(0.0F);
                    folder.colorPreview.setVisibility(View.VISIBLE);
                }

                folder.colorPreview.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setStartDelay(150L).setDuration(150L).start();

                if(folder.clearButton.getVisibility() !=0){
                    folder.clearButton.setAlpha(0.0F);
                    folder.clearButton.setScaleY(0.0F);
                    folder.clearButton.setScaleX(0.0F);
                    folder.clearButton.setVisibility(View.VISIBLE);
                }

                folder.clearButton.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setStartDelay(150L).setDuration(150L).start();

                break;
            }

            case 0: {

                // Mode 0 hides the title editor and fades the preview image back to full alpha.
                this.folder.titleEditor.setVisibility(View.GONE);

                this.folder.previewImage.animate().alpha(1.0F).setDuration(150L).setListener(null).start();

                break;
            }
        }
    }
}
