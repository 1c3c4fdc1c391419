/*
 * Draws a folder icon's preview as a 3x3 grid of up to nine items' top compound drawables, and
 * animates items into that grid. computePreviewDrawingParams caches the icon size, the inner grid
 * width and the offsets. layoutItem turns an item index into a position and scale inside the inner
 * area, and drawItem applies that position plus the offsets to the canvas. draw runs these in that
 * order on each call. While animating is true, only animParams is drawn; animateFirstItem sets it
 * and drives it with a ValueAnimator.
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

import java.util.ArrayList;

import app.prefs.PrefsUtil;
import preview.BaseDragPreview;
import app.util2.MathStringUtils;

public final class GridFolderPreview extends BaseDragPreview {
    /**
     * Shared by every instance: it clears no paint flags and sets anti-aliasing and bitmap
     * filtering (Paint flag bits 1 and 2).
     */
    public static final PaintFlagsDrawFilter dragFilter = new PaintFlagsDrawFilter(0, 3);
    /**
     * Scratch rect that saves a drawable's own bounds in drawItem so they can be restored
     * afterwards; it is allocated once, in the constructor.
     */
    public Rect previewBounds;
    public int layoutHeight;
    public int innerWidth;
    public int iconSize;
    public int offsetY;
    public int offsetX;
    public float iconScale;
    public float density;

    @Override
    public void animateToFolder(DragLayer dragLayer, DragLocation child, Rect rect, Rect rect2, float f, int i, Runnable runnable) {
        // Receives the slot centre, first in folder-icon units and then scaled by f.
        int[] iArr = new int[2];
        // Reuses drawParams. layoutItem positions are relative to the inner area, so the icon offsets
        // are added here.
        drawParams = layoutItem(i, drawParams);
        PreviewItem folderItemState = this.drawParams;
        folderItemState.x += offsetX;
        folderItemState.y += offsetY;
        // Half the scaled icon size turns the slot's top-left corner into its centre: index 4 at x
        // 30 plus offsetX 15, with scale 0.5 and iconSize 60, gives a centre of 60, and f 1.5
        // makes it 90.
        float layoutItemWidth = (folderItemState.scale * iconSize) / 2.0f;
        iArr[0] = Math.round(folderItemState.x + layoutItemWidth);
        iArr[1] = Math.round(this.drawParams.y + layoutItemWidth);
        float f2 = this.drawParams.scale;
        iArr[0] = Math.round(iArr[0] * f);
        iArr[1] = Math.round(iArr[1] * f);
        // Shifts rect2 so the child's centre lands on the scaled slot centre.
        rect2.offset(iArr[0] - (child.getMeasuredWidth() / 2), iArr[1] - (child.getMeasuredHeight() / 2));
        // Both scale arguments receive the slot scale times f.
        float f3 = f2 * f;
        dragLayer.animateView(child, rect, rect2, 0.5f, f3, f3, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), runnable, 0, null);
    }

    @Override
    public void animateFirstItem(Drawable drawable,  int duration, RunnableAnimatorListener listener) {
        // Cached sizes are refreshed from the incoming drawable before slot 0 is laid out.
        computePreviewDrawingParams(drawable);

        PreviewItem folderItemState = layoutItem(0, null);

        // Both centre the drawable's intrinsic size within innerWidth using integer division,
        // which truncates toward zero before x is widened to float.
        float x = (innerWidth - drawable.getIntrinsicWidth()) / 2;
        int y = (innerWidth - drawable.getIntrinsicHeight()) / 2;
        // Only half the label's top padding is added here, while layoutItem adds the full padding
        // for grid rows.
        float translationY = ((FolderIcon) icon).mLabelView.getPaddingTop() / 2 + y;

        // draw() shows animParams while animating, so its drawable is set before the animator
        // starts.
        this.animParams.drawable = drawable;

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // The listener receives the start x, the slot-0 layout and the start y, together with the
        // constant 3.
        animator.addUpdateListener(new PreviewUpdateListener(this, x, folderItemState, translationY, 3));
        animator.addListener(new FolderAnimationListener(6, this, listener));
        animator.setDuration(duration);
        animator.start();

    }

    @Override
    public int getStyleId() {
        return 4;
    }

    @Override
    public void computePreviewDrawingParams(int width, int height) {
        FolderIcon folderIcon = (FolderIcon) this.icon;
        // Both factors are re-read on every call, before the change check, so layoutItem sees
        // current values even when the cached sizes are kept.
        iconScale = FolderIcon.getScaleForFolder(folderIcon.getContext(), folderIcon.mInfo);
        density = PrefsUtil.getIconScale(folderIcon.getContext());

        // For example, width 100 with iconScale 1 gives (int) (100 * 0.78) = 78.
        int iconScaled = (int) (width * (iconScale * 0.78f));
        // The cached sizes are rebuilt only when the icon size or the height changes, so calling
        // this from every draw stays cheap.
        if (iconSize != iconScaled || layoutHeight != height) {
            iconSize = iconScaled;
            layoutHeight = height;
            // The inner width is ringColor minus twice ringSize, scaled by the same factor as the
            // icon.
            innerWidth = (int) ((FolderRingAnimator.ringColor - (FolderRingAnimator.ringSize * 2)) * (iconScale * 0.78f));
            // Centres the inner area within height: height 120 with innerWidth 90 gives 15.
            offsetX = (height - innerWidth) / 2;
            offsetY = (int) (FolderRingAnimator.ringSize * (iconScale * 0.78f));
        }
    }

    @Override
    public void draw(Canvas canvas) {

        FolderIcon folderIcon = (FolderIcon) this.icon;

        // Nothing is drawn while the folder is open, when the icon has no Folder, or when the
        // folder is empty and no animation is running.
        if (folderIcon.mInfo.isOpen) {
            return;
        }

        Folder folder = folderIcon.mFolder;
        if (folder == null) {
            return;
        }

        if (folder.getItemCount() == 0 && !animating) {
            return;
        }

        ArrayList<TextView> textViews = folder.getItemsInReadingOrder();

        // Sizes come from the animating drawable; otherwise they come from the first item's top
        // compound drawable, which is index 1 of getCompoundDrawables.
        computePreviewDrawingParams(animating ? animParams.drawable :
                textViews.get(0).getCompoundDrawables()[1]);

        if (!animating) {
            // At most nine items are drawn, in reading order, and drawParams is reused for each of
            // them.
            int length = Math.min(textViews.size(), 9);
            for (int i = 0; i < length; i++) {
                Drawable dr = textViews.get(i).getCompoundDrawables()[1];
                drawParams = layoutItem(i, drawParams);
                drawParams.drawable = dr;
                drawItem(canvas, drawParams);
            }
        } else {
            // While animating, the grid items are not drawn and only the animated item is shown.
            drawItem(canvas, animParams);
        }

    }

    @Override
    public int getBackgroundResId() {
        return 2131231974;
    }

    public PreviewItem layoutItem(int i, PreviewItem folderItemState) {
        float translationX;
        float translationY;
        // This scale fits three icons across the inner width: innerWidth 90 with iconSize 60 gives
        // 0.5, so each cell is 30 px.
        float scale = (innerWidth * 1.0f) / (iconSize * 3);
        if (i < 9) {
            // 3x3 grid: column from i % 3, row from i / 3
            translationX = (iconSize * scale) * (i % 3);
            translationY = (iconSize * scale) * (i / 3) + ((FolderIcon) icon).mLabelView.getPaddingTop();
            // Rows move by ringSize times (0.8 minus iconScale * density); once that product
            // exceeds 0.8, the grid moves down instead of up.
            translationY -= (0.8f - iconScale * 1.0f * density) * FolderRingAnimator.ringSize;
        } else {
            translationX = MathStringUtils.proportion1(scale, iconSize, innerWidth, 2.0f);
            translationY = MathStringUtils.proportion1(scale, iconSize, innerWidth, 2.0f) + ((FolderIcon) icon).mLabelView.getPaddingTop() / 2;
        }

        // When the caller passes a PreviewItem it is reused, so the per-item layout in draw
        // allocates nothing; alpha here is always 255.
        if (folderItemState == null) {
            folderItemState = new PreviewItem(translationX, translationY, scale, 255);
        } else {
            folderItemState.x = translationX;
            folderItemState.y = translationY;
            folderItemState.scale = scale;
            folderItemState.alpha = 255;
        }

        return folderItemState;
    }

    public void drawItem(Canvas canvas, PreviewItem folderItemState) {
        // save and restore keep this item's translate and scale from affecting later drawing.
        canvas.save();
        canvas.translate(folderItemState.x + offsetX, folderItemState.y + offsetY);
        canvas.scale(folderItemState.scale, folderItemState.scale);

        Drawable drawable = folderItemState.drawable;

        canvas.setDrawFilter(dragFilter);

        if (drawable != null) {

            Rect rect = drawable.getBounds();
            previewBounds.set(rect);

            // The drawable belongs to an item's TextView, so it is drawn at iconSize and then
            // given back the bounds saved in previewBounds.
            drawable.setBounds(0, 0, iconSize, iconSize);
            drawable.setFilterBitmap(true);
            drawable.draw(canvas);
            drawable.clearColorFilter();
            drawable.setFilterBitmap(false);
            drawable.setBounds(previewBounds);
        }

        canvas.restore();
    }

    /**
     * The object goes to BaseDragPreview; this class later casts the icon field to FolderIcon.
     */
    public GridFolderPreview(Object object) {
        super(object);
        previewBounds = new Rect();
    }

}
