/*
 * Draws a folder icon's preview as a stack of up to three items' top compound drawables. The first
 * item is largest and in front, and later items are smaller, higher and washed toward white.
 * computePreviewDrawingParams caches the icon, folder and inner sizes along with the padding and
 * offsets. layoutItem maps an index to position, scale and tint alpha, and drawItem applies these.
 * While animating, draw shows only animParams, which animateFirstItem fills and drives with a
 * ValueAnimator.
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

public final class PlainPreviewStyle extends BaseDragPreview {
    /**
     * Same paint-flag filter as the grid style: it sets anti-aliasing and bitmap filtering and
     * clears nothing.
     */
    public static final PaintFlagsDrawFilter dragFilter = new PaintFlagsDrawFilter(0, 3);
    public int iconSize;
    public int offsetX;
    public int offsetY;
    public int innerSize;
    public int folderSize;
    /**
     * Equals 18% of innerSize; each slot is lifted by this amount times its depth factor.
     */
    public float previewPadding;
    public float previewCenterX;
    /**
     * Shrinks a drawable of iconSize to innerSize; layoutItem multiplies it by each slot's scale.
     */
    public float scaleRatio;
    public int layoutHeight;

    @Override
    public void animateToFolder(DragLayer dragLayer, DragLocation child, Rect rect, Rect rect2, float f, int i, Runnable runnable) {

        int[] iArr = new int[2];
        // Indices past 3 are clamped to slot 3, which sits one step beyond the last drawn item,
        // with scale 0.4.
        drawParams = layoutItem(Math.min(3, i), drawParams);
        PreviewItem folderItemState = drawParams;
        folderItemState.x = folderItemState.x+ offsetX;
        folderItemState.y = folderItemState.y+ offsetY;
        // Half the scaled icon turns the slot's corner into its centre; f then scales both that
        // centre and the slot scale (f3).
        float layoutItemWidth = (folderItemState.scale* iconSize)/2.0f;
        iArr[0] = Math.round(folderItemState.x+ layoutItemWidth);
        iArr[1] = Math.round(drawParams.y+ layoutItemWidth);

        float f2 = drawParams.scale;
        iArr[0] = Math.round(iArr[0]*f);
        iArr[1] = Math.round(iArr[1]* f);
        // Moves rect2 so the child's centre sits on the scaled slot centre.
        rect2.offset(iArr[0]- (child.getMeasuredWidth()/2), iArr[1]- (child.getMeasuredHeight()/2));
        float f3 = f2* f;
        // The first three slots pass 0.5f and later ones pass 0.0f; both scale arguments receive
        // f3.
        dragLayer.animateView(child, rect, rect2, i < 3 ? 0.5f : 0.0f, f3, f3, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), runnable, 0, null);

    }

    @Override
    public void animateFirstItem(Drawable drawable, int i, RunnableAnimatorListener listener) {
        computePreviewDrawingParams(drawable);

        PreviewItem folderItemState = layoutItem(0, null);
        // Both centre the intrinsic size in folderSize using truncating integer division, and y
        // then adds the label's full top padding.
        float x = (folderSize -drawable.getIntrinsicWidth())/2;
        int translationY = (folderSize -drawable.getIntrinsicHeight())/ 2;
        float f = ((FolderIcon) icon).mLabelView.getPaddingTop() + translationY;
        // Set before start so that draw, while animating, has a drawable to size and paint.
        animParams.drawable = drawable;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);

        animator.addUpdateListener(new PreviewUpdateListener(this, x, folderItemState, f, 4));
        animator.addListener(new FolderAnimationListener(7, this, listener));
        animator.setDuration(i);
        animator.start();
    }
    @Override
    public int getStyleId() {
        return 5;
    }

    @Override
    public void computePreviewDrawingParams(int width, int height) {
        FolderIcon folderIcon = (FolderIcon) this.icon;
        float f = FolderIcon.getScaleForFolder(folderIcon.getContext(), folderIcon.mInfo);
        int i = (int) (width * f);
        // The caches are rebuilt only when iconSize, which is width times the folder scale, or the
        // height changes.
        if (iconSize != i || layoutHeight != height) {

            DeviceProfile deviceProfile = (DeviceProfile) AppContextHolder.getInstance(folderIcon.getContext()).profileHolder.profile;
            iconSize = i;
            layoutHeight = height;
            int i2 = (int) ((FolderRingAnimator.ringColor - (FolderRingAnimator.ringSize * 2)) * f);
            folderSize = i2;
            // The halving is done in integers before the 1.7 factor, so folderSize 81 gives (int)
            // (40 * 1.7) = 68.
            int i3 = (int) (i2 / 2 * 1.7f);
            // Continuing the example with iconSize 100: 68 / (int) 104.5 = 68 / 104 ≈ 0.654, so
            // innerSize becomes (int) 65.4 = 65 and previewPadding becomes 11.7.
            float f2 = i3 * 1.0f / ((int) (1.045f * i));
            scaleRatio = f2;
            innerSize = (int) (i * f2);
            previewPadding = 0.18f * innerSize;
            offsetX = (int) MathStringUtils.proportion1(innerSize, 0.35f, height - i2, 2.0f);
            // The ring part is multiplied by f twice, while hotseatGap from the device profile is
            // multiplied by f once.
            offsetY = (int) ((FolderRingAnimator.ringSize * 1.7f * f + deviceProfile.hotseatGap) * f);

            // position factor of the front-most preview item
            float scale = 1.0f - 1 * 1.0f / 2.0f;
            // The 0.5 factor is the one layoutItem gives index 1, so previewCenterX comes from the
            // middle slot's scale 0.8 and half the padding.
            previewCenterX = MathStringUtils.proportion3(1.0f, 1.0f - 0.4f * scale, innerSize, scale * previewPadding);
        }
    }

    @Override
    public void draw(Canvas canvas) {

        FolderIcon folderIcon = (FolderIcon) this.icon;
        // Drawing is skipped while the folder is open, when there is no Folder, or when the folder
        // is empty and nothing is animating.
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

        ArrayList<TextView> itemAt = folder.getItemsInReadingOrder();

        // Sizes come from the animating drawable, or otherwise from the first item's top compound
        // drawable.
        computePreviewDrawingParams(animating ? animParams.drawable : itemAt.get(0).getCompoundDrawables()[1]);

        if (!animating) {
            // Walks from the third item, or the last if there are fewer, down to the first, so
            // index 0 is painted last and sits on top.
            int length = Math.min(itemAt.size(), 3) - 1;
            for (int i = length; i >= 0; i--) {
                TextView itemView = itemAt.get(i);
                // Items whose tag is in the icon's animatingItems are skipped, leaving their slot
                // empty while they animate.
                if (folderIcon.animatingItems.contains(itemView.getTag())) {
                    continue;
                }
                Drawable drawable = itemView.getCompoundDrawables()[1];
                drawParams = layoutItem(i, drawParams);
                drawParams.drawable = drawable;
                drawItem(canvas, drawParams);
            }
        } else {
            drawItem(canvas, animParams);
        }

    }

    @Override
    public int getBackgroundResId() {
        return 2131231974;
    }

    public PreviewItem layoutItem(int index, PreviewItem folderItemState) {

        // The depth factor is 0, 0.5, 1 and 1.5 for indices 0 to 3, giving slot scales 1, 0.8, 0.6
        // and 0.4 and tint alphas 0, 40, 80 and 120.
        float f = 1.0f - (2 - index) * 1.0f / 2.0f;
        float scale = 1.0f - 0.4f * f;
        float _padding = previewPadding * f;
        float innerWidth = innerSize * scale;
        // Because innerWidth + (1 - scale) * innerSize equals innerSize, y reduces to folderSize -
        // innerSize - padding + paddingTop, so only the padding lifts deeper items (11.7 px for
        // index 2 in the example).
        float translatedY = (folderSize - (_padding + innerWidth + (1.0f - scale) * innerSize)) + ((FolderIcon) icon).mLabelView.getPaddingTop();
        // Each slot is centred on the innerSize column: index 1 with innerSize 65 is 52 wide and
        // shifted right by 6.5.
        float x = previewCenterX + (innerSize - innerWidth) / 2.0f;
        // The slot scale is multiplied by scaleRatio because drawItem sizes the drawable at
        // iconSize.
        float scale2 = scaleRatio * scale;
        int alpha = (int) (f * 80.0f);
        if (folderItemState == null) {
            folderItemState = new PreviewItem(x, translatedY, scale2, alpha);
        } else {
            folderItemState.x = x;
            folderItemState.y = translatedY;
            folderItemState.scale = scale2;
            folderItemState.alpha = alpha;
        }
        return folderItemState;
    }

    public void drawItem(Canvas canvas, PreviewItem folderItemState) {

        canvas.save();
        canvas.translate(folderItemState.x + offsetX, folderItemState.y + offsetY);
        canvas.scale(folderItemState.scale, folderItemState.scale);

        Drawable drawable = folderItemState.drawable;

        canvas.setDrawFilter(dragFilter);
        // A new Rect on each call holds the TextView drawable's own bounds, which are restored
        // after it is drawn at iconSize.
        Rect _prevBounds = new Rect();
        if (drawable != null) {
            _prevBounds.set(drawable.getBounds());

            drawable.setBounds(0, 0, iconSize, iconSize);
            drawable.setFilterBitmap(true);
            // White at the slot's alpha, drawn SRC_ATOP, lightens only the icon's opaque pixels;
            // alpha 0 for index 0 leaves the icon unchanged.
            drawable.setColorFilter(Color.argb(folderItemState.alpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
            drawable.draw(canvas);
            // The filter and bitmap filtering are reset afterwards because the item's TextView
            // keeps drawing this same drawable.
            drawable.clearColorFilter();
            drawable.setFilterBitmap(false);
            drawable.setBounds(_prevBounds);
        }
        canvas.restore();
    }

    public PlainPreviewStyle(Object folderIcon) {
        super(folderIcon);
    }
}
