/*
 * Lays out and draws the folder preview from shared fields. computePreviewDrawingParams derives
 * the icon size, preview size and offsets from the drawable size and folder width.
 * computeItemPosition turns a slot into a position and scale, and drawItem adds the offsets and
 * that scale to paint one drawable. draw reuses drawParams for the first four items in reading
 * order, or paints only animParams while animating. animateFirstItem starts a ValueAnimator for
 * the animParams drawable, and animateToFolder moves a dropped drag view toward its slot's centre.
 */
package com.calleren.launcher;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import app.launcher.home.IconBounds;
import app.prefs.PrefsUtil;
import app.util2.MathStringUtils;
import preview.BaseDragPreview;

import java.util.ArrayList;

/**
 * Folder icon preview that draws up to four item icons in a 2x2 grid, or a single background
 * drawable while animating.
 */
public final class FolderPreviewRenderer extends BaseDragPreview {
    public static final PaintFlagsDrawFilter DRAW_FILTER = new PaintFlagsDrawFilter(0, 3);
    public float scale;
    public float dpScale;
    public int previewSize;
    public int offsetX;
    public int offsetY;
    public int iconSize;
    public int height;

    public FolderPreviewRenderer(Object icon) {
        super(icon);
    }

    @Override
    public final void animateToFolder(DragLayer dragLayer, DragLocation dragViewContainer, Rect from, Rect rect2, float scaleRelativeToDragLayer, int index, Runnable runnable) {
        // iArr holds the target centre in folder coordinates before it is scaled into drag layer
        // space.
        int[] iArr = new int[2];
        // The offsets are added into drawParams itself, so its position stays shifted until the
        // next computeItemPosition call overwrites it.
        this.drawParams = computeItemPosition(index, this.drawParams);
        PreviewItem computeItemPosition = this.drawParams;
        float itemX = computeItemPosition.x += (float) this.offsetX;
        float itemY = computeItemPosition.y += (float) this.offsetY;
        // For example, x 0 with offsetX 20, scale 0.9 and iconSize 78 gives halfIcon 35.1 and a
        // centre x of round(20 + 35.1) = 55.
        float halfIcon = computeItemPosition.scale * this.iconSize / 2.0f;
        iArr[0] = Math.round(itemX + halfIcon);
        iArr[1] = Math.round(halfIcon + itemY);
        float targetScale = this.drawParams.scale;
        // iconSize 0 means no params have been computed yet. The target then falls back to rect2's
        // centre x, y 100 and scale 0.4.
        if (this.iconSize == 0) {
            iArr[0] = rect2.centerX();
            iArr[1] = 100;
            targetScale = 0.4f;
        }
        iArr[0] = Math.round(((float) iArr[0]) * scaleRelativeToDragLayer);
        iArr[1] = Math.round(((float) iArr[1]) * scaleRelativeToDragLayer);
        // Shifting rect2 by the target point minus half the drag view's size centres the drag view
        // on that point.
        rect2.offset(iArr[0] - (dragViewContainer.getMeasuredWidth() / 2), iArr[1] - (dragViewContainer.getMeasuredHeight() / 2));
        float finalScale = targetScale * scaleRelativeToDragLayer;
        dragLayer.animateView(dragViewContainer, from, rect2, 0.5f, finalScale, finalScale, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), runnable, 0, null);
    }

    @Override
    public final void animateFirstItem(Drawable drawable, int duration, RunnableAnimatorListener runnableAnimatorListener) {
        computePreviewDrawingParams(drawable);
        PreviewItem computeItemPosition = computeItemPosition(0, null);
        // Centres the drawable in the preview square: previewSize 140 and a 100 px drawable give
        // 20. Integer division drops an odd pixel.
        float intrinsicWidth = (this.previewSize - drawable.getIntrinsicWidth()) / 2;
        int intrinsicHeight = (this.previewSize - drawable.getIntrinsicHeight()) / 2;
        // The vertical start also includes half of the label's top padding.
        float offsetTop = ((FolderIcon) this.icon).mLabelView.getPaddingTop() / 2 + intrinsicHeight;
        this.animParams.drawable = drawable;
        // The animator runs from 0 to 1 over duration. PreviewUpdateListener receives these start
        // values and slot 0's position, and FolderAnimationListener wraps the caller's listener.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.addUpdateListener(new PreviewUpdateListener(this, intrinsicWidth, computeItemPosition, offsetTop, 1));
        ofFloat.addListener(new FolderAnimationListener(4, this, runnableAnimatorListener));
        ofFloat.setDuration(duration);
        ofFloat.start();
    }

    @Override
    public final void computePreviewDrawingParams(int drawableSize, int folderWidth) {
        FolderIcon folderIcon = (FolderIcon) this.icon;
        // scale and dpScale are refreshed on every call, even when the cached sizes below are
        // kept.
        this.scale = FolderIcon.getScaleForFolder(folderIcon.getContext(), folderIcon.mInfo);
        this.dpScale = PrefsUtil.getIconScale(folderIcon.getContext());
        // Items are drawn at 0.78 of the folder scale. For example, drawableSize=100 with scale 1
        // gives iconSize 78.
        float itemFactor = this.scale * 0.78f;
        int size = (int) (drawableSize * itemFactor);
        // The layout is recomputed only when the icon size or folder width differs from the last
        // call.
        if (this.iconSize != size || this.height != folderWidth) {
            this.iconSize = size;
            this.height = folderWidth;
            int ringSize = FolderRingAnimator.ringSize;
            // For example, ringColor 200, ringSize 10 and itemFactor 0.78 give previewSize
            // (200 - 20) * 0.78 = 140.
            this.previewSize = (int) ((FolderRingAnimator.ringColor - ringSize * 2) * itemFactor);
            // For example, folderWidth 180 with previewSize 140 gives offsetX 20. With ringSize 10
            // and itemFactor 0.78, offsetY is 7 + 3 = 10, or offsetX 22 and offsetY 11 for
            // non-standard icon bounds.
            int left = (folderWidth - this.previewSize) / 2;
            this.offsetX = left;
            int top = (int) (ringSize * itemFactor);
            this.offsetY = top + 3;
            if (!IconBounds.isStandard) {
                this.offsetX = left + 2;
                this.offsetY = top + 4;
            }
        }
    }

    @Override
    public final int getBackgroundResId() {
        return R.drawable.portal_ring_inner_holo;
    }

    @Override
    public final int getStyleId() {
        return 2;
    }

    @Override
    public final void draw(Canvas canvas) {
        FolderIcon folderIcon = (FolderIcon) this.icon;
        // A folder whose info has isOpen set draws no items here. EditDialogClickListener sets
        // isOpen when it stores a custom cover.
        if (!folderIcon.mInfo.isOpen) {
            Folder folder = folderIcon.mFolder;
            // An empty folder draws nothing unless animating. The first item's top compound
            // drawable is used to size the params.
            if (folder != null && (folder.getItemCount() != 0 || this.animating)) {
                ArrayList collectItemViews = folder.getItemsInReadingOrder();
                computePreviewDrawingParams(this.animating ? this.animParams.drawable : ((TextView) collectItemViews.get(0)).getCompoundDrawables()[1]);
                if (this.animating) {
                    drawItem(canvas, this.animParams);
                    return;
                }
                // At most four items are drawn, all through the one reused drawParams instance.
                int min = Math.min(collectItemViews.size(), 4);
                for (int i = 0; i < min; i++) {
                    Drawable drawable = ((TextView) collectItemViews.get(i)).getCompoundDrawables()[1];
                    this.drawParams = computeItemPosition(i, this.drawParams);
                    this.drawParams.drawable = drawable;
                    drawItem(canvas, this.drawParams);
                }
            }
        }
    }

    public final PreviewItem computeItemPosition(int slot, PreviewItem previewItem) {
        float itemX;
        float itemY;
        // Two icons side by side fill the preview width: previewSize 140 with iconSize 78 gives
        // about 0.897. animateToFolder replaces the result when iconSize is 0.
        float itemScale = this.previewSize * 1.0f / (this.iconSize * 2);
        FolderIcon folderIcon = (FolderIcon) this.icon;
        // Slots 0 to 3 use column slot % 2 and row slot / 2. Every later slot shares one position
        // from solveForX.
        if (slot < 4) {
            int column = slot % 2;
            int row = slot / 2;
            // For example, slot 3 is column 1, row 1, so x is 78 * 0.897 ≈ 70 before the offsets.
            itemX = this.iconSize * itemScale * column;
            itemY = this.iconSize * itemScale * row + folderIcon.mLabelView.getPaddingTop()
                    - (0.8f - this.scale * 1.0f * this.dpScale) * (float) FolderRingAnimator.ringSize;
        } else {
            itemX = MathStringUtils.proportion1(itemScale, this.iconSize, this.previewSize, 2.0f);
            itemY = MathStringUtils.proportion1(itemScale, this.iconSize, this.previewSize, 2.0f) + folderIcon.mLabelView.getPaddingTop() / 2;
        }
        // The 0.93 shrink comes after the positions are computed, so non-standard bounds draw
        // smaller icons at unchanged positions.
        if (!IconBounds.isStandard) {
            itemScale *= 0.93f;
        }
        // A PreviewItem passed in is overwritten in place, with alpha reset to 255; null allocates
        // a new one.
        if (previewItem == null) {
            return new PreviewItem(itemX, itemY, itemScale, 255);
        }
        previewItem.x = itemX;
        previewItem.y = itemY;
        previewItem.scale = itemScale;
        previewItem.alpha = 255;
        return previewItem;
    }

    public final void drawItem(Canvas canvas, PreviewItem previewItem) {
        canvas.save();
        // The offsets are added here, so PreviewItem coordinates stay relative to the preview.
        canvas.translate(previewItem.x + ((float) this.offsetX), previewItem.y + ((float) this.offsetY));
        canvas.scale(previewItem.scale, previewItem.scale);
        Drawable drawable = previewItem.drawable;
        canvas.setDrawFilter(DRAW_FILTER);
        Rect rect = new Rect();
        if (drawable != null) {
            // The item's drawable is the TextView's own compound drawable, so its bounds are saved
            // and restored around drawing. It is drawn in an iconSize square that the canvas scale
            // resizes.
            rect.set(drawable.getBounds());
            drawable.setBounds(0, 0, this.iconSize, this.iconSize);
            drawable.setFilterBitmap(true);
            drawable.draw(canvas);
            // After drawing, the drawable's color filter and bitmap filtering are cleared.
            drawable.clearColorFilter();
            drawable.setFilterBitmap(false);
            drawable.setBounds(rect);
        }
        canvas.restore();
    }
}
