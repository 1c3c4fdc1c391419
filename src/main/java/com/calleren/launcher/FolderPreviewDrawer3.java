/*
 * Draws a folder icon's preview as up to three stacked, scaled and tinted copies of its first
 * items' icons, and animates icons into that stack. computePreviewDrawingParams caches sizes and
 * offsets for the current icon size and height, computeItemPosition turns a slot index into
 * position, scale and tint alpha, and drawItem renders one PreviewItem with the shared offsets.
 * draw paints the static stack through drawParams; while animating is true it paints only
 * animParams, which animateFirstItem drives.
 */
package com.calleren.launcher;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import preview.BaseDragPreview;

import java.util.ArrayList;

public final class FolderPreviewDrawer3 extends BaseDragPreview {
    public static final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);
    public int iconSize;
    public int cellHeight;
    public int cellWidth;
    public float spread;
    public int offsetX;
    public int offsetY;
    public float scale;
    /**
     * Height argument from the last computation; -1 forces the first call to compute.
     */
    public int lastCount;

    public FolderPreviewDrawer3(FolderIcon folderIcon) {
        super(folderIcon);
        this.animating = false;
        this.drawParams = new PreviewItem(0.0F, 0.0F, 0.0F, 0);
        this.animParams = new PreviewItem(0.0F, 0.0F, 0.0F, 0);
        this.lastCount = -1;
    }

    @Override
    public final void animateToFolder(DragLayer dragLayer, DragLocation dragLocation, Rect rect, Rect rect2, float f, int countX, Runnable runnable) {
        int[] position = new int[2];
        // Slot index is capped at 3, one past the three drawn slots.
        int index = Math.min(3, countX);
        PreviewItem itemPosition = this.computeItemPosition(index, this.drawParams);
        this.drawParams = itemPosition;
        // The offsets are added into drawParams itself, and those shifted values stay until
        // computeItemPosition next overwrites them.
        itemPosition.x += (float) this.offsetX;
        itemPosition.y += (float) this.offsetY;
        float itemScale = itemPosition.scale;
        // The target is the slot's icon centre scaled by f; the destination rect is then shifted
        // so the drag view's centre lands there.
        position[0] = Math.round(itemPosition.x + itemScale * (float) this.iconSize / 2.0F);
        position[1] = Math.round(this.drawParams.y + itemScale * (float) this.iconSize / 2.0F);
        float previewScale = this.drawParams.scale;
        float finalScale = previewScale * f;
        position[0] = Math.round(f * (float) position[0]);
        position[1] = Math.round(f * (float) position[1]);
        rect2.offset(position[0] - dragLocation.getMeasuredWidth() / 2, position[1] - dragLocation.getMeasuredHeight() / 2);
        // Passes 0.5 as the alpha argument when fewer than 3 items are present, otherwise 0.
        float overlayAlpha = countX < 3 ? 0.5F : 0.0F;
        dragLayer.animateView(dragLocation, rect, rect2, overlayAlpha, finalScale, finalScale, 400, new DecelerateInterpolator(2.0F), new AccelerateInterpolator(2.0F), runnable, 0, null);
    }

    @Override
    public final void animateFirstItem(Drawable drawable, int duration, RunnableAnimatorListener runnableAnimatorListener) {
        // The icon starts centred in the preview and animates from 0 to 1 toward slot 0.
        // animParams holds the drawable that drawContents shows while animating.
        this.computePreviewDrawingParams(drawable);
        PreviewItem startItem = this.computeItemPosition(0, null);
        // Both start coordinates centre the drawable within cellHeight, and y is also shifted down
        // by the label's top padding.
        float startX = (float) ((this.cellHeight - drawable.getIntrinsicWidth()) / 2);
        int top = (this.cellHeight - drawable.getIntrinsicHeight()) / 2;
        float startY = (float) (((FolderIcon) this.icon).mLabelView.getPaddingTop() + top);
        this.animParams.drawable = drawable;
        ValueAnimator progress = ValueAnimator.ofFloat(0.0F, 1.0F);
        progress.addUpdateListener(new PreviewUpdateListener(this, startX, startItem, startY, 6));
        progress.addListener(new FolderAnimationListener(9, this, runnableAnimatorListener));
        progress.setDuration(duration);
        progress.start();
    }

    @Override
    public final void computePreviewDrawingParams(int width, int height) {
        FolderIcon folderIcon = (FolderIcon) this.icon;
        float scaleForFolder = FolderIcon.getScaleForFolder(folderIcon.getContext(), folderIcon.mInfo);
        int newIconSize = (int) ((float) width * scaleForFolder);
        // Recomputes only when the scaled icon size or height changes; e.g. width 100 at folder
        // scale 1 gives iconSize 100, and with previewSize 80 scale is 72/124, about 0.58, so
        // cellWidth is 58 and spread about 13.9.
        if (this.iconSize != newIconSize || this.lastCount != height) {
            DeviceProfile dynamicGrid = (DeviceProfile) AppContextHolder.getInstance(folderIcon.getContext()).profileHolder.profile;
            this.iconSize = newIconSize;
            this.lastCount = height;
            int previewPadding = FolderRingAnimator.ringSize;
            int previewSize = (int) ((float) (FolderRingAnimator.ringColor - previewPadding * 2) * scaleForFolder);
            this.cellHeight = previewSize;
            this.scale = 1.0F * ((float) ((int) (1.8F * (float) (previewSize / 2)))) / (int) (1.24F * (float) this.iconSize);
            this.cellWidth = (int) ((float) this.iconSize * this.scale);
            this.spread = this.cellWidth * 0.24F;
            // Centres the preview horizontally within the height argument.
            this.offsetX = (height - this.cellHeight) / 2;
            this.offsetY = (int) ((float) (previewPadding + dynamicGrid.folderBackgroundOffset) * scaleForFolder);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        FolderIcon folderIcon = (FolderIcon) this.icon;
        // Nothing is drawn for open or missing folders, nor for empty folders that are not
        // animating.
        if (folderIcon.mInfo.isOpen || folderIcon.mFolder == null || folderIcon.mFolder.getItemCount() == 0 && !this.animating) {
            return;
        }
        ArrayList items = folderIcon.mFolder.getItemsInReadingOrder();
        // When not animating, the first item's top compound drawable sets the size for the whole
        // stack.
        Drawable d = this.animating ? this.animParams.drawable : ((TextView) items.get(0)).getCompoundDrawables()[1];
        this.computePreviewDrawingParams(d);
        if (!this.animating) {
            // Slots are painted back to front, index 2 first, so the unscaled, untinted first item
            // ends on top; items currently being animated are skipped.
            for (int index = Math.min(items.size(), 3) - 1; index >= 0; index--) {
                TextView textView = (TextView) items.get(index);
                if (!folderIcon.animatingItems.contains(textView.getTag())) {
                    Drawable drawable = textView.getCompoundDrawables()[1];
                    PreviewItem previewItem = this.computeItemPosition(index, this.drawParams);
                    (this.drawParams = previewItem).drawable = drawable;
                    this.drawItem(canvas, previewItem);
                }
            }
        } else {
            this.drawItem(canvas, this.animParams);
        }
    }

    @Override
    public final int getStyleId() {
        return 0;
    }

    public final PreviewItem computeItemPosition(int i, PreviewItem reuse) {
        // Slots 0, 1, 2 give progress 0, 0.5, 1, so scale factors 1, 0.825, 0.65 and alpha 0, 40,
        // 80; slot 3 gives 1.5, 0.475 and 120.
        float progress = 1.0F - (2 - i) * 1.0F / 2.0F;
        float itemScale = 1.0F + progress * -0.35F;
        float transY = progress * this.spread;
        int width = this.cellWidth;
        float scaleOffset = (1.0F - itemScale) * (float) width;
        // Since itemScale times width plus scaleOffset always equals cellWidth, y is cellHeight
        // minus cellWidth minus the slot's shift, plus the label's top padding, so deeper slots
        // sit higher and further right.
        float y = (float) this.cellHeight - (itemScale * (float) width + transY + scaleOffset) + (float) ((FolderIcon) this.icon).mLabelView.getPaddingTop();
        float x = transY + scaleOffset;
        float totalScale = itemScale * this.scale;
        int alpha = (int) (progress * 80.0F);
        // Writes into reuse when one is given, so callers sharing drawParams see it change.
        if (reuse == null) {
            return new PreviewItem(x, y, totalScale, alpha);
        }
        reuse.x = x;
        reuse.y = y;
        reuse.scale = totalScale;
        reuse.alpha = alpha;
        return reuse;
    }

    /**
     * Temporarily resizes the drawable to iconSize and tints it white with SRC_ATOP at the item's
     * alpha, then restores its original bounds after drawing; save and restore keep the translate
     * and scale local.
     */
    public final void drawItem(Canvas canvas, PreviewItem t) {
        canvas.save();
        canvas.translate(t.x + (float) this.offsetX, t.y + (float) this.offsetY);
        float scale = t.scale;
        canvas.scale(scale, scale);
        Drawable d = t.drawable;
        canvas.setDrawFilter(FolderPreviewDrawer3.drawFilter);
        Rect rect = new Rect();
        if (d != null) {
            rect.set(d.getBounds());
            d.setBounds(0, 0, this.iconSize, this.iconSize);
            d.setFilterBitmap(true);
            d.setColorFilter(Color.argb(t.alpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
            d.draw(canvas);
            d.clearColorFilter();
            d.setFilterBitmap(false);
            d.setBounds(rect);
        }
        canvas.restore();
    }

    @Override
    public final int getBackgroundResId() {
        return 2131231974;
    }
}
