/*
 * Paints a closed folder's preview as one item in a stacked slot, and animates a drawable into
 * that slot or a dragged view into the folder. The two-argument computePreviewDrawingParams caches
 * pixel geometry from the icon size. getPreviewItem turns a stack index into position, scale and
 * tint alpha from that geometry, and drawPreviewItem applies a PreviewItem to a canvas. draw uses
 * drawParams for the still preview and animParams while animating is set.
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

import java.util.ArrayList;

import preview.BaseDragPreview;
import app.util2.MathStringUtils;

public final class SimplePreviewStyle extends BaseDragPreview {
    public int itemSpacing;
    public int itemSize;
    public float itemScale;
    public float baseX;
    public int offsetX;
    public int offsetY;
    public float iconInset;
    /**
     * lastSize and cellSize are the cache keys: cellSize holds the scaled icon size and lastSize
     * the available size from the last recompute.
     */
    public int lastSize;
    public int cellSize;
    /**
     * Adds Paint flags 3, anti-aliasing plus bitmap filtering, to the canvas it is set on.
     */
    public static final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);

    public SimplePreviewStyle(Object host) {
        super(host);
    }

    @Override
    public final void draw(Canvas canvas) {
        ArrayList itemViews;
        Drawable drawable;
        FolderIcon folderIcon = (FolderIcon)this.icon;
        if (folderIcon.mInfo.isOpen) {
            return;
        }
        Folder folder = folderIcon.mFolder;
        if (folder == null) {
            return;
        }
        // An empty folder is still drawn while an animation runs, because the drawable then comes
        // from animParams.
        if (folder.getItemCount() == 0 && !this.animating) {
            return;
        }
        itemViews = folder.getItemsInReadingOrder();
        boolean animating = this.animating;
        PreviewItem folderItemState = this.animParams;
        if (animating) {
            drawable = folderItemState.drawable;
        } else {
            folderIcon.updateCover(folderIcon.mInfo, false);
            // Index 0 exists here because an empty folder that is not animating has already
            // returned.
            drawable = ((TextView)itemViews.get(0)).getCompoundDrawables()[1];
        }
        this.computePreviewDrawingParams(drawable);
        if (!this.animating) {
            int visibleCount = Math.min(itemViews.size(), 3);
            TextView textView = (TextView)itemViews.get(0);
            // Nothing is drawn while the first item's tag is in animatingItems.
            if (folderIcon.animatingItems.contains(textView.getTag())) {
                return;
            }
            Drawable itemDrawable = textView.getCompoundDrawables()[1];
            // drawParams is refilled in place for slot 0, and its drawable is replaced by a fixed
            // resource on every draw that is not animating.
            this.drawParams = this.getPreviewItem(0, this.drawParams);
            this.drawParams.drawable = folderIcon.getResources().getDrawable(2131231243);
            this.drawPreviewItem(canvas, this.drawParams);
        } else {
            this.drawPreviewItem(canvas, folderItemState);
        }
    }

    @Override
    public final void animateFirstItem(Drawable drawable, int duration, RunnableAnimatorListener iconCallback) {
        this.computePreviewDrawingParams(drawable);
        PreviewItem folderItemState = this.getPreviewItem(0, null);
        // Centres the drawable in an itemSize square. The difference is halved in int arithmetic
        // before widening, so itemSize 100 and width 45 give 27, not 27.5.
        float startX = (this.itemSize - drawable.getIntrinsicWidth()) / 2;
        int topInset = (this.itemSize - drawable.getIntrinsicHeight()) / 2;
        float startY = topInset + ((FolderIcon)this.icon).mLabelView.getPaddingTop();
        this.animParams.drawable = drawable;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.addUpdateListener(new PreviewUpdateListener(this, startX, folderItemState, startY, 5));
        valueAnimator.addListener(new FolderAnimationListener(8, this, iconCallback));
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    @Override
    public final int getBackgroundResId() {
        return 2131231974;
    }

    @Override
    public final int getStyleId() {
        return -1;
    }

    // Recomputes the preview geometry only when the icon size or available size changes
    @Override
    public final void computePreviewDrawingParams(int iconSize, int availableSize) {
        FolderIcon folderIcon = (FolderIcon)this.icon;
        float scale = FolderIcon.getScaleForFolder(folderIcon.getContext(), folderIcon.mInfo);
        int scaledIconSize = (int)((float)iconSize * scale);
        if (this.cellSize == scaledIconSize && this.lastSize == availableSize) {
            return;
        }
        DeviceProfile cellLayoutHelper = (DeviceProfile)AppContextHolder.getInstance(folderIcon.getContext()).profileHolder.profile;
        this.cellSize = scaledIconSize;
        this.lastSize = availableSize;
        // itemSize is FolderRingAnimator.ringColor minus twice ringSize, scaled by the folder
        // scale.
        this.itemSize = (int)((float)(FolderRingAnimator.ringColor - 2 * FolderRingAnimator.ringSize) * scale);
        // Halved in int arithmetic, then halved again, so itemSize 100 gives 25.
        int previewSize = (int)((float)(this.itemSize / 2) * 0.5f);
        // With previewSize 25 and cellSize 96, (int)(96 * 1.045) is 100, so itemScale is 0.25.
        // That makes itemSpacing (int)(96 * 0.25) = 24 and iconInset 24 * 0.18 = 4.32.
        this.itemScale = 1.0f * (float)previewSize / (float)(int)((float)this.cellSize * 1.045f);
        this.itemSpacing = (int)((float)this.cellSize * this.itemScale);
        this.iconInset = (float)this.itemSpacing * 0.18f;
        this.offsetX = (int)MathStringUtils.proportion1(this.itemSpacing, 0.35f, availableSize - this.itemSize, 2.0f);
        this.offsetY = (int)(((float)FolderRingAnimator.ringSize * 0.2f * scale + (float)cellLayoutHelper.iconOffsetY) * scale);
        // This is always 0.5, the same progress getPreviewItem computes for index 1.
        float progress = 1.0f - 1 * 1.0f / 2.0f;
        this.baseX = MathStringUtils.proportion3(1.0f, 1.0f - 0.4f * progress, this.itemSpacing, this.iconInset * progress * 34.5f);
    }

    // Position, scale and alpha of the preview item at the given stack index
    public final PreviewItem getPreviewItem(int index, PreviewItem folderItemState) {
        // Indexes 0, 1, 2 and 3 give progress 0, 0.5, 1 and 1.5, so scaleFactor is 1, 0.8, 0.6 and
        // 0.4 and alpha is 0, 40, 80 and 120. Slot 0 is full size and untinted.
        float progress = 1.0f - (float)(2 - index) * 1.0f / 2.0f;
        float scaleFactor = 1.0f - 0.4f * progress;
        float inset = this.iconInset * progress;
        float scaledSpacing = (float)this.itemSpacing * scaleFactor;
        float stackHeight = inset + scaledSpacing + (1.0f - scaleFactor) * (float)this.itemSpacing;
        // Bottom-aligns the item in the itemSize box. For index 0, stackHeight is just
        // itemSpacing, so itemSize 100 and itemSpacing 24 put the top at 76 plus the label's top
        // padding.
        float y = (float)this.itemSize - stackHeight + ((FolderIcon)this.icon).mLabelView.getPaddingTop();
        // Moves a shrunken item right by half the width it lost, so it stays centred.
        float centerOffset = ((float)this.itemSpacing - scaledSpacing) / 2.0f;
        float x = this.baseX + centerOffset;
        float scale = this.itemScale * scaleFactor;
        int alpha = (int)(progress * 80.0f);
        // A null argument allocates a new item; otherwise the given one is overwritten and its
        // drawable is left as it was.
        if (folderItemState == null) {
            return new PreviewItem(x, y, scale, alpha);
        }
        folderItemState.x = x;
        folderItemState.y = y;
        folderItemState.scale = scale;
        folderItemState.alpha = alpha;
        return folderItemState;
    }

    public final void drawPreviewItem(Canvas canvas, PreviewItem folderItemState) {
        canvas.save();
        canvas.translate(folderItemState.x + (float)this.offsetX, folderItemState.y + (float)this.offsetY);
        canvas.scale(folderItemState.scale, folderItemState.scale);
        Drawable drawable = folderItemState.drawable;
        canvas.setDrawFilter(drawFilter);
        Rect rect = new Rect();
        if (drawable != null) {
            // The drawable's own bounds are saved and put back, because it is drawn as a cellSize
            // square that the canvas scale then shrinks.
            rect.set(drawable.getBounds());
            drawable.setBounds(0, 0, this.cellSize, this.cellSize);
            drawable.setFilterBitmap(true);
            // SRC_ATOP with white at the item's alpha lightens only the drawable's opaque pixels,
            // and alpha 0 leaves it unchanged.
            drawable.setColorFilter(Color.argb(folderItemState.alpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
            drawable.draw(canvas);
            drawable.clearColorFilter();
            drawable.setFilterBitmap(false);
            drawable.setBounds(rect);
        }
        canvas.restore();
    }

    @Override
    public final void animateToFolder(DragLayer dragLayer, DragLocation dragLocation, Rect rect, Rect rect2, float scale, int index, Runnable runnable) {
        int[] center = new int[2];
        this.drawParams = this.getPreviewItem(Math.min(3, index), this.drawParams);
        // The offsets are written into drawParams itself. Its stored x and y stay shifted until
        // the next getPreviewItem call overwrites them.
        float x = this.drawParams.x += (float)this.offsetX;
        float y = this.drawParams.y += (float)this.offsetY;
        float halfSize = this.drawParams.scale * (float)this.cellSize / 2.0f;
        center[0] = Math.round(x + halfSize);
        center[1] = Math.round(y + halfSize);
        float finalScale = this.drawParams.scale;
        // The preview-space centre is multiplied by the caller's scale, then rect2 is moved so
        // that dragLocation's centre lands on it.
        center[0] = Math.round((float)center[0] * scale);
        center[1] = Math.round((float)center[1] * scale);
        rect2.offset(center[0] - dragLocation.getMeasuredWidth() / 2, center[1] - dragLocation.getMeasuredHeight() / 2);
        // finalScale is multiplied by scale once and passed twice, so drawParams.scale 0.25 with
        // scale 2 gives 0.5 for both. The fourth argument is 0.5 for indexes below 3 and 0
        // otherwise.
        dragLayer.animateView(dragLocation, rect, rect2, index < 3 ? 0.5f : 0.0f, finalScale *= scale, finalScale, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), runnable, 0, null);
    }

}
