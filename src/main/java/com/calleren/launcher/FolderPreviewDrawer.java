/*
 * Paints a folder icon's preview of up to three items, a full-size one in the middle and smaller,
 * darkened ones at its sides, and animates items into it. computePreviewDrawingParams derives
 * sizes from the cell size, folder scale and ring constants and caches them. computeSlot turns an
 * item position into an offset, scale and tint. drawSlot paints one drawable with such a slot,
 * adding offsetY and padding to its translation. While animating only animParams is painted.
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

import app.prefs.PrefsUtil;
import preview.BaseDragPreview;

import java.util.ArrayList;

public final class FolderPreviewDrawer extends BaseDragPreview {
  public static final PaintFlagsDrawFilter LINE_ANTIALIAS = new PaintFlagsDrawFilter(0, 3);
  public int previewSize;
  public float scaleRatio;
  public int scaledWidth;
  public int iconSize;
  public int heightHint;
  public int offsetY;
  public int padding;
  public float gap;
  public float iconScale;
  public float density;
  public Rect tmpBounds;

  public FolderPreviewDrawer(Object icon) {
    super(icon);
    tmpBounds = new Rect();
  }

  @Override
  public final void computePreviewDrawingParams(int w, int h) {
    FolderIcon icon = (FolderIcon) this.icon;
    // Both scale values are re-read on every call, but the sizes below are recomputed only when
    // the width-based size or the height changes.
    iconScale = FolderIcon.getScaleForFolder(icon.getContext(), icon.mInfo);
    density = PrefsUtil.getIconScale(icon.getContext());
    float previewScale = iconScale * 0.78f;
    final int newSize = (int) (w * previewScale);
    if (previewSize != newSize || heightHint != h) {
      previewSize = newSize;
      heightHint = h;
      float unScale = FolderRingAnimator.ringColor;
      unScale -= 2 * FolderRingAnimator.ringSize;
      iconSize = (int) (unScale * previewScale);
      // Example: w of 100 and iconScale 1 give previewSize 78; if iconSize comes out as 60,
      // scaleRatio is 48/78, about 0.615, scaledWidth about 48 and gap about 11.5.
      scaleRatio = (int) (iconSize * 0.8f) * 1.0f / previewSize;
      scaledWidth = (int) (previewSize * scaleRatio);
      gap = scaledWidth * 0.24f;
      // Although named for y, offsetY centers iconSize within h, and drawSlot adds it to the x
      // translation.
      offsetY = (h - iconSize) / 2;
      padding = (int) (FolderRingAnimator.ringSize * previewScale);
    }
  }

  @Override
  public final void draw(Canvas canvas) {
    FolderIcon icon = (FolderIcon) this.icon;
    if (icon.mInfo.isOpen) {
      return;
    }
    Folder folder = icon.mFolder;
    if (folder == null) {
      return;
    }
    // An empty folder still draws while dragging, because then only animParams is painted.
    if (folder.getItemCount() == 0 && !animating) {
      return;
    }

    ArrayList items = folder.getItemsInReadingOrder();
    computePreviewDrawingParams(animating ? animParams.drawable : ((TextView) items.get(0)).getCompoundDrawables()[1]);
    if (!animating) {
      // With n of 3, middle is 1: item 1 goes left, item 2 right and item 0 last so the center
      // overlaps both; with n of 2 only items 1 and 0 are drawn, with n of 1 only item 0, and
      // items past the third never.
      final int n = Math.min(items.size(), 3);
      int middle = (n - 1) / 2;
      for (int k = 1; k < middle + 1; k++) {
        TextView v = (TextView) items.get(k);
        Drawable dd = v.getCompoundDrawables()[1];
        drawParams = computeSlot(k, drawParams);
        drawParams.drawable = dd;
        drawSlot(canvas, drawParams);
      }

      for (int k = n - 1; k >= middle + 1; k--) {
        TextView v = (TextView) items.get(k);
        Drawable dd = v.getCompoundDrawables()[1];
        drawParams = computeSlot(k, drawParams);
        drawParams.drawable = dd;
        drawSlot(canvas, drawParams);
      }

      if (n > 0) {
        TextView v = (TextView) items.get(0);
        Drawable dd = v.getCompoundDrawables()[1];
        drawParams = computeSlot(0, drawParams);
        drawParams.drawable = dd;
        drawSlot(canvas, drawParams);
      }
    } else {
      // animParams must already hold a slot and a drawable before a drag draw.
      drawSlot(canvas, animParams);
    }
  }

  @Override
  public final void animateToFolder(DragLayer layer, DragLocation d, Rect destRect, Rect r, float finalScale, int n,
                                          Runnable oncomplete) {
    int p[] = new int[2];
    drawParams = computeSlot(n, drawParams);
    // the slot keeps the drawing offsets applied
    drawParams.x += offsetY;
    drawParams.y += padding;
    // Turns the slot's corner into its center; e.g. x of 16 after the offsets, scale 0.615 and
    // previewSize 78 give a half size of 24 and a center x of 40, which a finalScale of 1.5 makes
    // 60.
    float halfSize = drawParams.scale * previewSize / 2.0f;
    p[0] = Math.round(drawParams.x + halfSize);
    p[1] = Math.round(halfSize + drawParams.y);

    float scale = drawParams.scale;

    p[0] = Math.round(p[0] * finalScale);
    p[1] = Math.round(p[1] * finalScale);
    r.offset(p[0] - d.getMeasuredWidth() / 2, p[1] - d.getMeasuredHeight() / 2);
    layer.animateView(d, destRect, r, n < 3 ? 0.5f : 0f, scale * finalScale, scale * finalScale, 400,
                      new DecelerateInterpolator(2), new AccelerateInterpolator(2), oncomplete, 0, null);
  }

  @Override
  public final void animateFirstItem(Drawable drawable, int duration, RunnableAnimatorListener listener) {
    computePreviewDrawingParams(drawable);
    PreviewItem fromSlot = computeSlot(0, null);
    float sx = (iconSize - drawable.getIntrinsicWidth()) / 2;
    float sy = (iconSize - drawable.getIntrinsicHeight()) / 2;
    sy += ((FolderIcon) icon).mLabelView.getPaddingTop() / 2;
    animParams.drawable = drawable;
    ValueAnimator value = ValueAnimator.ofFloat(0, 1f);
    value.addUpdateListener(new PreviewUpdateListener(this, sx, fromSlot, sy, 0));
    value.addListener(new FolderAnimationListener(3, this, listener));
    value.setDuration(duration);
    value.start();
  }

  @Override
  public final int getBackgroundResId() {
    return 2131231974;
  }

  @Override
  public final int getStyleId() {
    return 1;
  }

  public final PreviewItem computeSlot(int position, PreviewItem dest) {
    int index = position;

    // Maps positions to slot indexes: 0 and 3 or more go to 1 (center), 1 goes to 0 (left) and 2
    // stays 2 (right); f is then 0 for the center and minus or plus one third for the sides.
    if (position == 0) {
      index = 1;
    } else if (position <= 1) {
      index = position - 1;
    } else if (position >= 3) {
      index = 1;
    }

    float f = ((index - 1) * 1.0f) / 3;
    // Sides shrink to about 0.883 of full size and get a tint alpha of 26, from 80 times one
    // third; the center keeps 1.0 and 0.
    final float sizeRatio = 1.0f - Math.abs(f) * 0.35f;
    final float movedWidth = iconSize / 2;
    final float transX = Math.abs(f) * gap;
    final float itemWidth = scaledWidth * sizeRatio;
    final float spread = (1 - sizeRatio) * scaledWidth;
    float positionX;
    float positionY = (iconSize - itemWidth) / 2.0f + ((FolderIcon) icon).mLabelView.getPaddingTop()
        - (0.8f - iconScale * 1.0f * density) * FolderRingAnimator.ringSize;

    // With iconSize 60 and scaledWidth 48, the center starts at x 6, the left side at about -3.4
    // and the right at about 21.0, so the side images mirror each other around x 30.
    if (f < 0) {
      positionX = movedWidth - (scaledWidth / 2 + transX + spread);
    } else if (f > 0) {
      positionX = scaledWidth / 2 + transX + spread + movedWidth - itemWidth;
    } else {
      positionX = movedWidth - scaledWidth / 2;
    }
    final float itemScale = scaleRatio * sizeRatio;
    int bgColor = (int) (Math.abs(f) * 80.0f);

    if (dest == null) {
      dest = new PreviewItem(positionX, positionY, itemScale, bgColor);
    } else {
      dest.x = positionX;
      dest.y = positionY;
      dest.scale = itemScale;
      dest.alpha = bgColor;
    }
    return dest;
  }

  public final void drawSlot(Canvas canvas, PreviewItem slot) {
    canvas.save();
    canvas.translate(slot.x + offsetY, slot.y + padding);
    canvas.scale(slot.scale, slot.scale);
    Drawable d = slot.drawable;
    canvas.setDrawFilter(LINE_ANTIALIAS);
    if (d != null) {
      Rect r = d.getBounds();
      tmpBounds.set(r);
      // The drawable is drawn as a previewSize square, with a black SRC_ATOP filter that darkens
      // only its opaque pixels by slot.alpha; its bounds are put back and its color filter cleared
      // afterwards.
      d.setBounds(0, 0, previewSize, previewSize);
      d.setFilterBitmap(true);
      d.setColorFilter(Color.argb(slot.alpha, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
      d.draw(canvas);
      d.clearColorFilter();
      d.setFilterBitmap(false);
      d.setBounds(tmpBounds);
    }
    canvas.restore();
  }
}
