/*
 * Draws a folder icon's preview as up to four item icons placed on a circle inside a round
 * translucent backdrop and clipped to it, and places drop and first-item animations on the same
 * slots. The geometry (bounds, iconSize, availableSpace, radius, baselineIconScale) is cached and
 * rebuilt only when the drawable or total size changes, or after refreshLayout. computeItem reads
 * bounds, so the drawing parameters must be computed before any item is positioned. draw computes
 * them from the first item's drawable, then lays out and paints each item.
 */
package com.calleren.launcher;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import preview.BaseDragPreview;

import java.util.ArrayList;

/**
 * The "clip" folder preview (style 6): up to four item icons arranged on a circle inside a round
 * backdrop and clipped to it. The folder icon draws it on a software layer so the clip is exact.
 */
public final class FolderIconLayout extends BaseDragPreview {
    /**
     * Item scale depends on how many items are shown: two or fewer use MAX_SCALE, three use the
     * midpoint, four use MIN_SCALE.
     */
    private static final int MAX_ITEMS = 4;
    private static final float MIN_SCALE = 0.48f;
    private static final float MAX_SCALE = 0.58f;
    /**
     * The item circle widens linearly with the count: 2 items give radius, 3 give 1.075 × radius,
     * 4 give 1.15 × radius.
     */
    private static final float MAX_RADIUS_DILATION = 0.15f;
    private static final float ITEM_RADIUS_SCALE_FACTOR = 1.33f;

    /** The round backdrop inside the folder icon. */
    public Rect bounds;
    /**
     * Scratch point reused by computeItem so positioning does not allocate.
     */
    public float[] tmpPoint;
    /** Positions of the items drawn last. */
    public ArrayList previewItems;
    public Paint paint;
    private final Path clipPath = new Path();
    private float availableSpace;
    private float radius;
    private int iconSize;
    /**
     * -1 means not computed yet, so the size check in computePreviewDrawingParams cannot match.
     */
    private int previewWidth = -1;

    public FolderIconLayout(FolderIcon icon) {
        super(icon);
    }

    @Override
    public int getStyleId() {
        return 6;
    }

    @Override
    public int getBackgroundResId() {
        return 2131231974;
    }

    /** Drops the cached geometry so the next draw lays the items out again. */
    public void refreshLayout(boolean invalidate) {
        // Resetting both cached sizes makes the early return in computePreviewDrawingParams fail,
        // so the next draw rebuilds the geometry.
        previewWidth = -1;
        intrinsicIconSize = -1;
        if (previewItems != null) {
            previewItems.clear();
        }
        if (invalidate) {
            icon.invalidate();
        }
    }

    @Override
    public void computePreviewDrawingParams(int drawableSize, int totalSize) {
        if (intrinsicIconSize == drawableSize && previewWidth == totalSize) {
            return;
        }
        intrinsicIconSize = drawableSize;
        previewWidth = totalSize;
        DeviceProfile profile = (DeviceProfile) AppContextHolder.getInstance(icon.getContext()).profileHolder.profile;
        float scale = FolderIcon.getScaleForFolder(icon.getContext(), icon.mInfo);
        // Backdrop side is the profile icon size times the folder's scale; for example, 100 px ×
        // 0.8 gives 80 px.
        int size = (int) (profile.iconSizePx * scale);
        // A drawable size of zero or less falls back to the backdrop size.
        iconSize = drawableSize > 0 ? drawableSize : size;
        availableSpace = size;
        radius = ITEM_RADIUS_SCALE_FACTOR * availableSpace / 2f;
        // Scale that fits an icon to the backdrop; max(1, …) guards against dividing by zero.
        baselineIconScale = availableSpace / Math.max(1f, iconSize);
        // The backdrop is centred horizontally and starts at the label view's top padding.
        int left = (totalSize - size) / 2;
        int top = icon.mLabelView != null ? icon.mLabelView.getPaddingTop() : 0;
        if (bounds == null) {
            bounds = new Rect();
        }
        bounds.set(left, top, left + size, top + size);
    }

    private float scaleForItem(int numItems) {
        float scale = numItems <= 2 ? MAX_SCALE : numItems == 3 ? (MAX_SCALE + MIN_SCALE) / 2 : MIN_SCALE;
        return scale * baselineIconScale;
    }

    /** Where item index of count items sits, relative to the backdrop's top left. */
    private PreviewItem computeItem(int index, int count, PreviewItem reuse) {
        float totalScale = scaleForItem(count);
        float[] point = tmpPoint != null ? tmpPoint : (tmpPoint = new float[2]);
        // Any index past the fourth slot sits at the backdrop centre; animateToFolder passes
        // MAX_ITEMS for overflow drops.
        if (index >= MAX_ITEMS) {
            point[0] = point[1] = availableSpace / 2 - (iconSize * totalScale) / 2;
        } else {
            // A lone item is placed as if there were two, so it sits at the first slot of a pair,
            // not at the centre.
            int n = Math.max(count, 2);
            boolean rtl = icon.getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
            double theta0 = rtl ? 0 : Math.PI;
            int direction = rtl ? 1 : -1;
            // The start angle is rotated by 30° for three items and 45° for four; in LTR with four
            // items, slot 0 is upper left and the slots then run clockwise.
            double thetaShift = n == 3 ? Math.PI / 6 : n == 4 ? Math.PI / 4 : 0;
            theta0 += direction * thetaShift;
            int slot = index;
            // Swapping slots 2 and 3 makes four items fill in reading order: top-left, top-right,
            // bottom-left, bottom-right.
            if (n == 4 && index == 3) {
                slot = 2;
            } else if (n == 4 && index == 2) {
                slot = 3;
            }
            float r = radius * (1 + MAX_RADIUS_DILATION * (n - 2) / (MAX_ITEMS - 2));
            double theta = theta0 + slot * (2 * Math.PI / n) * direction;
            float halfIconSize = (iconSize * totalScale) / 2;
            // Cosine and sine are halved, so item centres lie r/2 from the backdrop centre; y is
            // negated because screen y grows downward.
            point[0] = availableSpace / 2 + (float) (r * Math.cos(theta) / 2) - halfIconSize;
            point[1] = availableSpace / 2 + (float) (-r * Math.sin(theta) / 2) - halfIconSize;
        }
        float x = point[0] + bounds.left;
        float y = point[1] + bounds.top;
        // animateToFolder passes drawParams here to update it in place.
        if (reuse == null) {
            return new PreviewItem(x, y, totalScale, 255);
        }
        reuse.x = x;
        reuse.y = y;
        reuse.scale = totalScale;
        reuse.alpha = 255;
        return reuse;
    }

    private int itemCount() {
        Folder folder = icon.mFolder;
        return folder == null ? 0 : Math.min(MAX_ITEMS, folder.getItemCount());
    }

    @Override
    public void draw(Canvas canvas) {
        Folder folder = icon.mFolder;
        // Nothing is drawn when the folder is open or missing, or when it is empty and no
        // first-item animation runs.
        if (icon.mInfo.isOpen || folder == null || (folder.getItemCount() == 0 && !animating)) {
            return;
        }
        ArrayList items = folder.getItemsInReadingOrder();
        // Index 1 of getCompoundDrawables is the top drawable, which is the item's icon.
        Drawable first = animating && animParams != null ? animParams.drawable
                : ((TextView) items.get(0)).getCompoundDrawables()[1];
        if (first == null) {
            return;
        }
        computePreviewDrawingParams(first);
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99FFFFFF);
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float backdropRadius = bounds.width() / 2f;
        canvas.drawCircle(cx, cy, backdropRadius, paint);
        canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, backdropRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        if (previewItems == null) {
            previewItems = new ArrayList();
        }
        previewItems.clear();
        if (animating && animParams != null) {
            drawItem(canvas, animParams);
        } else {
            int count = Math.min(items.size(), MAX_ITEMS);
            // Items are drawn from last to first, so item 0 ends up on top.
            for (int i = count - 1; i >= 0; i--) {
                TextView view = (TextView) items.get(i);
                // Items listed in animatingItems are left out of the preview.
                if (icon.animatingItems.contains(view.getTag())) {
                    continue;
                }
                PreviewItem item = computeItem(i, count, null);
                item.drawable = view.getCompoundDrawables()[1];
                previewItems.add(item);
                drawItem(canvas, item);
            }
        }
        canvas.restore();
    }

    private void drawItem(Canvas canvas, PreviewItem item) {
        Drawable d = item.drawable;
        if (d == null) {
            return;
        }
        canvas.save();
        canvas.translate(item.x, item.y);
        canvas.scale(item.scale, item.scale);
        // The drawable is also the TextView's icon, so its bounds are set to the icon square only
        // for this draw and then restored.
        Rect old = new Rect(d.getBounds());
        d.setBounds(0, 0, iconSize, iconSize);
        d.draw(canvas);
        d.setBounds(old);
        canvas.restore();
    }

    @Override
    public void animateToFolder(DragLayer dragLayer, DragLocation dragView, Rect from, Rect to,
            float scaleRelativeToDragLayer, int index, Runnable onComplete) {
        // The count includes the item being dropped, capped at four.
        int count = Math.min(MAX_ITEMS, itemCount() + 1);
        drawParams = computeItem(Math.min(index, MAX_ITEMS), count, drawParams);
        float half = drawParams.scale * iconSize / 2f;
        // Slot centre in drag-layer pixels; the offset centres the drag view on it.
        int centerX = Math.round((drawParams.x + half) * scaleRelativeToDragLayer);
        int centerY = Math.round((drawParams.y + half) * scaleRelativeToDragLayer);
        to.offset(centerX - dragView.getMeasuredWidth() / 2, centerY - dragView.getMeasuredHeight() / 2);
        float finalScale = drawParams.scale * scaleRelativeToDragLayer;
        // Fades to 0.5 when dropped on a visible slot and to 0 for overflow, over a fixed 400 ms;
        // end style 0 is DragLayer's ANIMATION_END_DISAPPEAR.
        dragLayer.animateView(dragView, from, to, index < MAX_ITEMS ? 0.5f : 0f, finalScale, finalScale, 400,
                new DecelerateInterpolator(2), new AccelerateInterpolator(2), onComplete, 0, null);
    }

    @Override
    public void animateFirstItem(Drawable drawable, int duration, RunnableAnimatorListener listener) {
        computePreviewDrawingParams(drawable);
        PreviewItem finalItem = computeItem(0, 1, null);
        // The animation starts with the drawable at its intrinsic size, centred in the backdrop.
        float startX = bounds.left + (availableSpace - drawable.getIntrinsicWidth()) / 2;
        float startY = bounds.top + (availableSpace - drawable.getIntrinsicHeight()) / 2;
        if (animParams == null) {
            animParams = new PreviewItem(0f, 0f, 0f, 255);
        }
        animParams.drawable = drawable;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new PreviewUpdateListener(this, startX, finalItem, startY, 7));
        // While this runs, the preview's animating flag makes draw paint only animParams.
        animator.addListener(new FolderAnimationListener(10, this, listener));
        animator.setDuration(duration);
        animator.start();
    }
}
