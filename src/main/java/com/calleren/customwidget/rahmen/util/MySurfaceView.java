/*
 * Holds one decoded photo plus a scale and a translation that place it on the surface. Touch
 * events change only those values, and both the on-screen redraw and getSurfaceViewBitmap paint
 * through drawContent, so the exported picture matches the screen. setImageUri decodes the photo
 * with a power-of-two sample size, and fitToView then picks a scale that covers the view;
 * surfaceChanged repeats the fit once the view has a size. One finger pans the photo, and a
 * two-finger pinch rescales it relative to the finger distance at the second touch, clamped
 * between minScale and MAX_SCALE.
 */
package com.calleren.customwidget.rahmen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a photo that the user moves with one finger and zooms with two, for cutting out the part
 * that goes into a frame. getSurfaceViewBitmap returns what the view shows, at the view's size.
 */
public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Upper bound only for pinch zoom; fitToView clamps only against minScale.
     */
    private static final float MAX_SCALE = 4f;

    /**
     * Reused for every draw; drawContent rebuilds it from scale, transX and transY each time.
     */
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    private float minScale = 0f;
    /**
     * Screen pixels per photo pixel; transX and transY are where the photo's top-left corner lands
     * in view coordinates.
     */
    private float scale = 1f;
    private float transX;
    private float transY;

    /**
     * Finger position for one-finger panning, reset on each down and on pointer up so the pan does
     * not jump.
     */
    private float lastX;
    private float lastY;
    /**
     * Finger distance and scale when the second finger came down; the pinch scale is startScale
     * times the ratio of the current distance to this one.
     */
    private float startDistance;
    private float startScale;
    private boolean zooming;

    public MySurfaceView(Context context) {
        this(context, null);
    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Surface callbacks drive the first paint and the fit once the size is known.
        getHolder().addCallback(this);
    }

    /** The smallest zoom allowed; 0 allows any zoom. */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    /** Loads the photo (scaled down to at most twice the screen width) and centres it. */
    public void setImageUri(Uri uri) {
        Bitmap loaded = null;
        try {
            // A first pass reads only the dimensions, so the sample size is chosen before any
            // pixels are decoded.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            if (in != null) {
                BitmapFactory.decodeStream(in, null, bounds);
                in.close();
            }
            int maxSide = getResources().getDisplayMetrics().widthPixels * 2;
            int sample = 1;
            // Doubles until both sides fit: a 4000x3000 photo on a 1080-wide screen (maxSide 2160)
            // gets sample 2 and decodes at 2000x1500.
            while (bounds.outWidth / sample > maxSide || bounds.outHeight / sample > maxSide) {
                sample *= 2;
            }
            // The stream is opened a second time because the bounds pass has already read the
            // first one.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContext().getContentResolver().openInputStream(uri);
            if (in != null) {
                loaded = BitmapFactory.decodeStream(in, null, options);
                in.close();
            }
        } catch (IOException | SecurityException e) {
            // A failed open or decode leaves no bitmap, and the view then paints only black.
            loaded = null;
        }
        bitmap = loaded;
        // fitToView does nothing until the view has a size; surfaceChanged repeats it then.
        fitToView();
        redraw();
    }

    /** The view's current picture: the photo as moved and zoomed, on black. */
    public Bitmap getSurfaceViewBitmap() {
        // Clamped to 1 because Bitmap.createBitmap rejects a zero width or height, as before
        // layout.
        int w = Math.max(1, getWidth());
        int h = Math.max(1, getHeight());
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(result));
        return result;
    }

    private void fitToView() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Covers the view, centred.
        scale = Math.max((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        // A minScale above the covering scale wins, and the centring below then uses that larger
        // scale.
        if (scale < minScale) {
            scale = minScale;
        }
        // For a 1080x810 view and a 2160x1440 photo, scale is max(0.5, 0.5625) = 0.5625, so the
        // photo is 1215 wide, transX = -67.5 and transY = 0.
        transX = (getWidth() - bitmap.getWidth() * scale) / 2f;
        transY = (getHeight() - bitmap.getHeight() * scale) / 2f;
    }

    private void drawContent(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        if (bitmap != null) {
            // Scale is applied first and the translation after it, so transX and transY are in
            // view pixels, not photo pixels.
            matrix.reset();
            matrix.postScale(scale, scale);
            matrix.postTranslate(transX, transY);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    private void redraw() {
        SurfaceHolder holder = getHolder();
        // Touches or loads before the surface exists only update state; surfaceCreated paints it
        // later.
        if (holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            try {
                drawContent(canvas);
            } finally {
                // Unlocking in finally posts the frame even if drawing throws, so the surface is
                // not left locked.
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    startScale = scale;
                    // Fingers closer than 10 px do not start a pinch, which keeps the later
                    // division by startDistance away from zero.
                    zooming = startDistance > 10f;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming && event.getPointerCount() >= 2) {
                    // With startScale 1 and fingers going from 200 to 300 px apart this gives 1.5,
                    // before the clamp.
                    float newScale = startScale * distance(event) / startDistance;
                    newScale = Math.max(minScale, Math.min(MAX_SCALE, newScale));
                    // Zooms about the centre of the view.
                    float cx = getWidth() / 2f;
                    float cy = getHeight() / 2f;
                    // Keeps the photo point under the view centre fixed: its distance from the
                    // centre grows by newScale / scale.
                    transX = cx - (cx - transX) * newScale / scale;
                    transY = cy - (cy - transY) * newScale / scale;
                    scale = newScale;
                } else if (!zooming) {
                    transX += event.getX() - lastX;
                    transY += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                }
                redraw();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                zooming = false;
                // The finger that stays down becomes the pan reference: index 1 when index 0
                // lifts, otherwise index 0.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // Consumes every event so the rest of the gesture keeps arriving here.
        return true;
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        redraw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The size is known here, so a photo loaded earlier is fitted now.
        fitToView();
        redraw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
