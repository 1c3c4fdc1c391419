/*
 * Draws the preview inside a folder icon: up to six of the folder's item icons, shrunk and laid
 * out in a three-column grid within the ring. It also animates items into that grid.
 * computePreviewDrawingParams caches the icon size, the inner area and the offsets, and recomputes
 * them only when the icon size or the width changes. computePreviewItem turns an index into a
 * position and scale relative to those offsets, and drawPreviewItem adds the offsets and draws.
 * draw refreshes the parameters from a drawable before laying items out, so the cached sizes must
 * be set before computePreviewItem is used.
 */
package com.calleren.launcher;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.util.ArrayList;

import app.util2.MathStringUtils;
import app.prefs.PrefsUtil;
import preview.BaseDragPreview;

/**
 * Used to draw the folder preview drawer.
 */
public final class FolderPreviewDrawer2 extends BaseDragPreview {
    /**
     * Sets anti-aliasing and bitmap filtering on each draw, so scaled-down icons are smoothed.
     */
    public static final PaintFlagsDrawFilter DRAW_FILTER = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Top-left corner of the inner area within the view; positions from computePreviewItem are
     * relative to it.
     */
    public int offsetX;
    public int offsetY;
    public float scale;
    /**
     * Side length of the square inner area that the item grid fits into.
     */
    public int innerSize;
    /**
     * Last width and scaled icon size used; a change in either one triggers recomputation.
     */
    public int viewWidth;
    public int iconSize;
    /**
     * Holds the result of PrefsUtil.getIconScale, which is multiplied into the ring offsets.
     */
    public float density;

    public FolderPreviewDrawer2(Object icon) {
        super(icon);
    }

    /**
     * Computes the position and scaling factor of the icon in the preview.
     */
    public final PreviewItem computePreviewItem(int index, PreviewItem item) {
        // Three icons span 85% of the inner width: innerSize 150 and iconSize 100 give 127.5 / 300
        // = 0.425.
        float itemScale = (float) this.innerSize * 0.85F / (float) (this.iconSize * 3);
        FolderIcon folderIcon = FolderIcon.class.cast(this.icon);
        float transX;
        float transY;
        // Indices 0 to 5 fill two rows. Rows start at 1, so the first row sits one scaled icon
        // height down; index 4 gives column 1, row 2.
        if (index < 6) {
            // Items are laid out in a grid of three columns
            int column = index % 3;
            int row = index / 3 + 1;
            transX = FolderRingAnimator.ringSize * this.density * this.scale + (float) this.iconSize * itemScale * (float) column;
            transY = (float) this.iconSize * itemScale * (float) row + (float) folderIcon.mLabelView.getPaddingTop() - FolderRingAnimator.ringSize / 2.0F * this.density / this.scale;
        } else {
            transX = MathStringUtils.proportion1(itemScale, this.iconSize, this.innerSize, 2.0F);
            float centeredY = MathStringUtils.proportion1(itemScale, this.iconSize, this.innerSize, 2.0F);
            transY = (float) (folderIcon.mLabelView.getPaddingTop() / 2) + centeredY;
        }
        // A passed-in item is overwritten in place and returned, and its alpha is reset to fully
        // opaque.
        if (item == null) {
            item = new PreviewItem(transX, transY, itemScale, 255);
        } else {
            item.x = transX;
            item.y = transY;
            item.scale = itemScale;
            item.alpha = 255;
        }
        return item;
    }

    /**
     * Draw the icon to a canvas with a scale.
     */
    public final void drawPreviewItem(Canvas canvas, PreviewItem item) {
        // The translate and scale stay between save and restore, so later drawing on the canvas is
        // unaffected.
        canvas.save();
        canvas.translate((float) this.offsetX + item.x, (float) this.offsetY + item.y);
        float itemScale = item.scale;
        // Scaling after translating shrinks the 0..iconSize bounds set below to iconSize times the
        // scale on screen.
        canvas.scale(itemScale, itemScale);
        Drawable drawable = item.drawable;
        canvas.setDrawFilter(DRAW_FILTER);
        // Without a drawable, only the canvas setup happens and nothing is drawn.
        if (drawable != null) {
            int size = this.iconSize;
            Rect oldBounds = drawable.copyBounds();
            drawable.setBounds(0, 0, size, size);
            drawable.setFilterBitmap(true);
            drawable.draw(canvas);
            // The color filter and bitmap filtering are cleared and the bounds restored after each draw.
            drawable.clearColorFilter();
            drawable.setFilterBitmap(false);
            drawable.setBounds(oldBounds);
        }
        canvas.restore();
    }

    @Override
    public final void animateToFolder(DragLayer dragLayer, DragLocation dragView, Rect from, Rect to, float scaleRelativeToDragLayer, int index, Runnable onComplete) {
        int[] center = new int[2];
        // The slot is computed into the shared drawParams and then shifted by the offsets, so
        // drawParams holds view coordinates afterwards.
        this.drawParams = this.computePreviewItem(index, this.drawParams);
        PreviewItem item = this.drawParams;
        item.x += (float) this.offsetX;
        item.y += (float) this.offsetY;
        // Finds the centre of the scaled icon, then maps it to drag-layer coordinates. For
        // example, x 20, scale 0.5 and icon 80 give 40, and a relative scale of 1.5 turns that
        // into 60.
        center[0] = Math.round((item.scale * (float) this.iconSize / 2.0F + item.x));
        center[1] = Math.round((item.scale * (float) this.iconSize / 2.0F + item.y));
        float itemScale = item.scale;
        center[0] = Math.round((float) center[0] * scaleRelativeToDragLayer);
        center[1] = Math.round((float) center[1] * scaleRelativeToDragLayer);
        // Moves the target rectangle so the drag view's centre lands on that point.
        to.offset(center[0] - dragView.getMeasuredWidth() / 2, center[1] - dragView.getMeasuredHeight() / 2);
        // The item scale times the drag-layer scale is used for both axes.
        float finalScale = itemScale * scaleRelativeToDragLayer;
        dragLayer.animateView(dragView, from, to, 0.5F, finalScale, finalScale, 400, new DecelerateInterpolator(2.0F), new AccelerateInterpolator(2.0F), onComplete, 0, null);
    }

    @Override
    public final void animateFirstItem(Drawable drawable, int duration, RunnableAnimatorListener listener) {
        // Parameters are prepared from the incoming drawable, so slot 0 is computed with current
        // sizes.
        this.computePreviewDrawingParams(drawable);
        PreviewItem finalItem = this.computePreviewItem(0, null);
        // The start point centres the drawable's intrinsic size in the inner area; innerSize 150
        // and width 96 give 27, using integer division.
        float startX = (float) ((this.innerSize - drawable.getIntrinsicWidth()) / 2);
        int startTop = (this.innerSize - drawable.getIntrinsicHeight()) / 2;
        FolderIcon folderIcon = FolderIcon.class.cast(this.icon);
        int halfPadding = folderIcon.mLabelView.getPaddingTop() / 2;
        // animParams must already exist; it takes the drawable being animated.
        this.animParams.drawable = drawable;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        // The animator runs from 0 to 1, and the update listener receives the start point and slot
        // 0's item.
        animator.addUpdateListener(new PreviewUpdateListener(this, startX, finalItem, (float) (startTop + halfPadding), 2));
        animator.addListener(new FolderAnimationListener(5, this, listener));
        animator.setDuration((long) duration);
        animator.start();
    }

    @Override
    public final void computePreviewDrawingParams(int size, int width) {
        FolderIcon folderIcon = FolderIcon.class.cast(this.icon);
        // Scale and density are refreshed on every call, but the rest only when the scaled size or
        // the width changes; size 96 at scale 0.8 gives 76.
        this.scale = FolderIcon.getScaleForFolder(folderIcon.getContext(), folderIcon.mInfo);
        this.density = (float) PrefsUtil.getIconScale(folderIcon.getContext());
        int scaledSize = (int) ((float) size * this.scale);
        if (this.iconSize != scaledSize || this.viewWidth != width) {
            this.iconSize = scaledSize;
            this.viewWidth = width;
            int ringSize = FolderRingAnimator.ringSize;
            // Computed as FolderRingAnimator.ringColor less twice ringSize, times the scale.
            this.innerSize = (int) ((FolderRingAnimator.ringColor - ringSize * 2) * this.scale);
            DeviceProfile profile = (DeviceProfile) AppContextHolder.getInstance(folderIcon.getContext()).profileHolder.profile;
            // Centres the inner area horizontally; width 200 and innerSize 150 give 25.
            this.offsetX = (this.viewWidth - this.innerSize) / 2;
            this.offsetY = (int) ((ringSize + profile.folderTopOffset) * this.scale);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        FolderIcon folderIcon = FolderIcon.class.cast(this.icon);
        // Nothing is drawn while the folder is open or missing, nor when it is empty and no
        // animation is running.
        if (!folderIcon.mInfo.isOpen) {
            Folder folder = folderIcon.mFolder;
            if (folder != null) {
                if (folder.getItemCount() != 0 || this.animating) {
                    ArrayList items = folder.getItemsInReadingOrder();
                    PreviewItem single = this.animParams;
                    // While animating, sizes come from the animated drawable; otherwise they come
                    // from the first item's top compound drawable (index 1).
                    this.computePreviewDrawingParams(this.animating ? single.drawable : ((TextView) items.get(0)).getCompoundDrawables()[1]);
                    if (!this.animating) {
                        // At most six items are drawn, and each one reuses drawParams.
                        int count = Math.min(items.size(), 6);
                        for (int i = 0; i < count; i++) {
                            Drawable drawable = ((TextView) items.get(i)).getCompoundDrawables()[1];
                            this.drawParams = this.computePreviewItem(i, this.drawParams);
                            this.drawParams.drawable = drawable;
                            this.drawPreviewItem(canvas, this.drawParams);
                        }
                    } else {
                        // During an animation, only the animated item is drawn.
                        this.drawPreviewItem(canvas, single);
                    }

                }
            }
        }
    }

    @Override
    public final int getBackgroundResId() {
        return 2131231974;
    }

    @Override
    public final int getStyleId() {
        return 3;
    }
}
