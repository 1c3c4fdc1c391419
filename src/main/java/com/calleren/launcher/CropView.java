/*
 * Shows a tiled image that the user can pan and pinch-zoom, while the image is kept covering the
 * whole view. Pan lives in offsetX/offsetY, the image-space point shown at the view center. Zoom
 * lives in viewState.scale, and rotation in rotateMatrix and its inverse; setImage resets all of
 * these from the bitmap state. onTouchEvent feeds the scale detector and turns finger movement
 * into offset changes. computeDisplayRect then locates the image on screen, and the offset is
 * pushed back so no view edge is left uncovered. roundOffset copies the rounded offsets into
 * viewState.centerX/centerY. When animationHelper is set, touches also fade a picker activity's
 * controls out, and taps fade them back in.
 */
package com.calleren.launcher;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.android.photos.views.TiledImageView;

import crop.CropBitmapState;
import cropstate.ImageViewState;

/**
 * View which displays a scalable image.
 */
public class CropView extends TiledImageView
        implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Fed every touch event inside onTouchEvent. Its callbacks are this view's onScale methods.
     */
    public final ScaleGestureDetector scaleDetector;
    /**
     * When false, onTouchEvent still runs the fade logic but skips panning and zooming.
     */
    public boolean touchEnabled = true;

    /**
     * Maps image-space vectors into rotated display space. inverseRotateMatrix maps display drags
     * back into image axes.
     */
    public final Matrix rotateMatrix;
    public final Matrix inverseRotateMatrix;
    public final RectF cropRect = new RectF();
    /**
     * Smallest scale at which the rotated image covers both view dimensions.
     */
    public float minScale;

    /**
     * Reused mapPoints buffers. getScaledSize returns scratchSize itself, so the next call
     * overwrites its result.
     */
    public final float[] scratchPoint = new float[] {0f, 0f};
    public final float[] scratchScale = new float[] {0f, 0f};
    public final float[] scratchOffset = new float[] {0f, 0f};
    public final float[] scratchSize = new float[] {0f, 0f};
    public final float[] scratchTarget = new float[] {0f, 0f};

    /**
     * Focal point of the previous event, used to compute drag deltas.
     */
    public float lastX;
    public float lastY;
    public float touchDownX;
    public float touchDownY;
    /**
     * Time of ACTION_DOWN. Together with touchDownX/Y it decides whether ACTION_UP counts as a
     * tap.
     */
    public long lastTouchTime;

    public float offsetX;
    public float offsetY;

    /**
     * first holds the running PropertyAnimator and second the WallpaperPickerActivity whose
     * controlsView fades. Null turns fading off.
     */
    public AnimationPair animationHelper;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, this);
        rotateMatrix = new Matrix();
        inverseRotateMatrix = new Matrix();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateMinScale(w, h, viewState.source, false);
    }

    /**
     * cropBitmapState is only checked for null; sizes come from viewState.source, which must
     * already be set. For a 1000x500 unrotated image in a 1080x1920 view, minScale is max(1.08,
     * 3.84) = 3.84, and scale is raised to at least that. With revert true, scale is first reset
     * to 1.
     */
    public final void updateMinScale(int viewWidth, int viewHeight,
            CropBitmapState cropBitmapState, boolean shouldRevertToDefaultScale) {
        synchronized (lock) {
            if (shouldRevertToDefaultScale) {
                viewState.scale = 1.0f;
            }
            if (cropBitmapState != null) {
                float[] scaledSize = getScaledSize();
                minScale = Math.max(viewWidth / scaledSize[0],
                        viewHeight / scaledSize[1]);
                viewState.scale = Math.max(minScale, viewState.scale);
            }
        }
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector sgd) {
        return true;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector sgd) {
        // Pinch factors multiply into the scale, which is clamped at minScale but has no upper
        // bound.
        viewState.scale *= sgd.getScaleFactor();
        viewState.scale = Math.max(minScale, viewState.scale);
        invalidate();
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector sgd) {}

    /**
     * Writes the image's on-screen bounds in view pixels. Example: a 1000x500 image, unrotated, in
     * a 500x500 view at scale 1 with offsetX 500 gives centerX 0 and center[0] 500. Then dx is
     * -250 and finalCenterX is 250 + (-250 + 250) = 250, so left = -250 and right = 750.
     */
    public final void computeDisplayRect(RectF rectOut) {
        final float w = getWidth();
        final float h = getHeight();
        final float[] size = getScaledSize();
        float scaledWidth = size[0];
        float scaledHeight = size[1];

        // Width and height of the image.
        ImageViewState state = viewState;
        final float cw = state.source.width;
        final float ch = state.source.height;

        // Offset from the image center.
        float centerX = offsetX - cw / 2;
        float centerY = offsetY - ch / 2;

        // Get scaled crop rect center in image
        float[] center = scratchTarget;
        center[0] = centerX;
        center[1] = centerY;
        // The offset vector is rotated into display orientation before half the rotated size is
        // added.
        rotateMatrix.mapPoints(center);
        center[0] += scaledWidth/2;
        center[1] += scaledHeight/2;

        // Get offset to center of view from crop rect center
        float dx = (w/2 - center[0]);
        float dy = (h/2 - center[1]);

        // shift by offset
        float finalCenterX = w/2 + (dx + (scaledWidth - w)/2) * state.scale;
        float finalCenterY = h/2 + (dy + (scaledHeight - h)/2) * state.scale;

        float scaledHalfWidth = (scaledWidth/2 * state.scale);
        float scaledHalfHeight = (scaledHeight/2 * state.scale);

        rectOut.left = finalCenterX - scaledHalfWidth;
        rectOut.right = finalCenterX + scaledHalfWidth;
        rectOut.top = finalCenterY - scaledHalfHeight;
        rectOut.bottom = finalCenterY + scaledHalfHeight;
    }

    /**
     * A 90 degree rotation maps (1000, 500) to (-500, 1000); taking absolute values gives the
     * displayed size 500x1000.
     */
    public final float[] getScaledSize() {
        float w = viewState.source.width;
        float h = viewState.source.height;

        float[] size = scratchSize;
        size[0] = w;
        size[1] = h;
        rotateMatrix.mapPoints(size);
        size[0] = Math.abs(size[0]);
        size[1] = Math.abs(size[1]);
        return size;
    }

    /**
     * Before layout this registers a CropLayoutListener, and the code below still runs with the
     * current size.
     */
    public final void adjustOffsetToGrid() {
        if (getWidth() == 0 || getHeight() == 0) {
            // Wait until view initializes.
            getViewTreeObserver().addOnGlobalLayoutListener(new CropLayoutListener(this));
        }

        computeDisplayRect(cropRect);
        float pixelsDiff = viewState.scale;
        // The left gap, converted to image pixels and rounded up, is added to offsetX; only X is
        // adjusted here.
        offsetX += Math.ceil(cropRect.left / pixelsDiff);
        roundOffset();
    }

    /**
     * The bitmap state is installed under lock. The offsets then start at the image middle and
     * both matrices are rebuilt from its rotation. rotateMatrix must be set before updateMinScale,
     * because getScaledSize reads it.
     */
    public final void setImage(CropBitmapState pair) {
        synchronized (lock) {
            ImageViewState state = viewState;
            state.source = pair;
            state.callback = null;
            state.centerX = pair.width / 2;
            state.centerY = pair.height / 2;
            state.rotation = pair.rotation;
            state.scale = 0.0f;
            refreshState(state);
        }
        invalidate();
        offsetX = viewState.centerX;
        offsetY = viewState.centerY;
        rotateMatrix.reset();
        rotateMatrix.setRotate(viewState.rotation);
        inverseRotateMatrix.reset();
        inverseRotateMatrix.setRotate(-viewState.rotation);
        updateMinScale(getWidth(), getHeight(), pair, true);
    }

    /**
     * Math.round rounds halves up, so an offset of 12.5 becomes 13.
     */
    public final void roundOffset() {
        viewState.centerX = Math.round(offsetX);
        viewState.centerY = Math.round(offsetY);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        final boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
        // A lifting pointer is left out of the focal average, with the divisor reduced to match,
        // so the focal point does not jump.
        final int skipIndex = pointerUp ? event.getActionIndex() : -1;

        // Determine focal point
        float sumX = 0, sumY = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            if (skipIndex == i)
                continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        final int div = pointerUp ? count - 1 : count;
        float x = sumX / div;
        float y = sumY / div;

        if (action == MotionEvent.ACTION_DOWN) {
            touchDownX = x;
            touchDownY = y;
            lastTouchTime = System.currentTimeMillis();

            if (animationHelper != null) {
                // Fade the controls out while touching
                PropertyAnimator previous = (PropertyAnimator) animationHelper.first;
                if (previous != null) {
                    previous.cancel();
                }
                WallpaperPickerActivity activity = (WallpaperPickerActivity) animationHelper.second;
                // If the controls are fully visible at touch-down, the tap now starting will not
                // fade them straight back in. A tap therefore hides visible controls and shows
                // hidden ones.
                if (activity.controlsView.getAlpha() == 1.0f) {
                    activity.ignoreNextTap = true;
                }
                PropertyAnimator fadeOut = new PropertyAnimator(activity.controlsView);
                animationHelper.first = fadeOut;
                fadeOut.alpha(0.0f);
                fadeOut.setDuration(150L);
                fadeOut.addListener(new ViewHideListener(animationHelper));
                fadeOut.setInterpolator(new AccelerateInterpolator(0.75f));
                fadeOut.start();
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // If we didn't move much, a tap occurred
            ViewConfiguration viewConfig = ViewConfiguration.get(getContext());
            float dx = touchDownX - x;
            float dy = touchDownY - y;

            final int scaledTouchSlop = viewConfig.getScaledTouchSlop();
            // Squared distances are compared, so no square root is needed. A tap means moving less
            // than the touch slop within the tap timeout.
            float distance = dx * dx + dy * dy;
            float slop = scaledTouchSlop * scaledTouchSlop;
            long time = System.currentTimeMillis();
            if (animationHelper != null) {
                if (distance < slop && time < lastTouchTime +
                        ViewConfiguration.getTapTimeout()) {
                    WallpaperPickerActivity activity = (WallpaperPickerActivity) animationHelper.second;
                    boolean ignoreTap = activity.ignoreNextTap;
                    activity.ignoreNextTap = false;
                    if (!ignoreTap) {
                        // Fade the controls back in
                        PropertyAnimator previous = (PropertyAnimator) animationHelper.first;
                        if (previous != null) {
                            previous.cancel();
                        }
                        activity.controlsView.setVisibility(View.VISIBLE);
                        PropertyAnimator fadeIn = new PropertyAnimator(activity.controlsView);
                        animationHelper.first = fadeIn;
                        fadeIn.alpha(1.0f);
                        fadeIn.setDuration(150L);
                        fadeIn.setInterpolator(new DecelerateInterpolator(0.75f));
                        fadeIn.start();
                    }
                }
                ((WallpaperPickerActivity) animationHelper.second).ignoreNextTap = false;
            }
        }

        // Returning here also leaves lastX/lastY unchanged.
        if (!touchEnabled)
            return true;

        synchronized (lock) {
            // The detector sees the event before panning, so onScale has already updated the
            // scale.
            scaleDetector.onTouchEvent(event);

            // Handle scroll gesture
            if (action == MotionEvent.ACTION_MOVE) {
                float[] point = scratchPoint;
                // Dividing by scale turns screen pixels into image pixels. At scale 2, a finger
                // moving 10 px right gives -5, so offsetX drops by 5 and the image follows the
                // finger.
                point[0] = (lastX - x) / viewState.scale;
                point[1] = (lastY - y) / viewState.scale;
                inverseRotateMatrix.mapPoints(point);
                offsetX += point[0];
                offsetY += point[1];
                roundOffset();
                invalidate();
            }

            // Edges are pulled back to the view. With cropRect.left 30 at scale 2, offset[0] is
            // 15, and adding it to offsetX shifts the image 30 screen px left to 0.
            if (viewState.source != null) {
                // Adjust to bounding rect
                computeDisplayRect(cropRect);
                float pixelsDiff = viewState.scale;

                float[] scale = scratchScale;
                scale[0] = 1.0f;
                scale[1] = 1.0f;
                // Rotating (1, 1) shows which display axes run positive in image space; offsets on
                // those axes are rounded up.
                rotateMatrix.mapPoints(scale);

                float[] offset = scratchOffset;
                offset[0] = 0.0f;
                offset[1] = 0.0f;
                if (cropRect.left > 0) {
                    offset[0] = cropRect.left / pixelsDiff;
                } else if (cropRect.right < getWidth()) {
                    offset[0] = (cropRect.right - getWidth()) / pixelsDiff;
                }

                if (cropRect.top > 0) {
                    offset[1] = (float) Math.ceil(cropRect.top / pixelsDiff);
                } else if (cropRect.bottom < getHeight()) {
                    offset[1] = (cropRect.bottom - getHeight()) / pixelsDiff;
                }
                // Round up the offset along axes whose rotated direction is positive.
                for (int i = 0; i <= 1; i++) {
                    if (scale[i] > 0) {
                        offset[i] = (float) Math.ceil(offset[i]);
                    }
                }
                // The correction is mapped back into image axes before it is applied.
                inverseRotateMatrix.mapPoints(offset);
                offsetX += offset[0];
                offsetY += offset[1];
                roundOffset();
            }
        }

        // Stored after every processed event, so the first move measures from the touch-down
        // point.
        lastX = x;
        lastY = y;
        return true;
    }
}
