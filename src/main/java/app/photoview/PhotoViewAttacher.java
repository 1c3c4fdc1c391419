/*
 * Adds pinch, drag and double-tap zoom to an ImageView by controlling its image matrix. baseMatrix
 * fits the drawable into the view according to scaleType and is rebuilt when layout bounds change.
 * suppMatrix holds the user's zoom and pan, and drawMatrix combines the two before it goes to the
 * view. checkMatrixBounds moves suppMatrix so the image stays centred or aligned when smaller than
 * the view and leaves no gap when larger. Touches feed a ScaleDragDetector and a GestureDetector,
 * and a release below scale 1 animates back to 1. The view is held weakly.
 */
package app.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.calleren.launcher.LauncherDeferredTask;
import com.calleren.launcher.MultiGestureListener;

import app.gestures.MatrixChangeListener;
import app.gestures.ScaleDragDetector;
import app.scroller.FlingRunnable;

import app.util2.MathStringUtils;

import java.lang.ref.WeakReference;

public final class PhotoViewAttacher implements PhotoViewInterface, View.OnTouchListener, MatrixChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    public static final boolean LOG_ENABLED = Log.isLoggable("PhotoViewAttacher", Log.DEBUG);
    public static final AccelerateDecelerateInterpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();
    public final Matrix baseMatrix;
    public final Matrix drawMatrix;
    public final Matrix suppMatrix;
    /**
     * Shared result object for getDisplayRect; each call overwrites it.
     */
    public final RectF displayRect;
    /**
     * Scratch array that getScale reuses.
     */
    public final float[] matrixValues;
    public boolean attached;
    public View.OnLongClickListener longClickListener;
    public ScaleDragDetector scaleDragDetector;
    public WeakReference imageViewRef;
    public GestureDetector gestureDetector;
    /**
     * Set by checkMatrixBounds: 2 when the image fits the width, 0 when its left edge was pulled
     * in, 1 when its right edge was, and −1 when it spans both sides.
     */
    public int scrollEdge = 2;
    /**
     * The last bounds used to build baseMatrix; onGlobalLayout rebuilds only when they change.
     */
    public int previousLeft;
    public int previousBottom;
    public int previousRight;
    public int previousTop;
    /**
     * Its data holds a FlingRunnable, whose scroller a new ACTION_DOWN stops.
     */
    public LauncherDeferredTask flinger;
    public ImageView.ScaleType scaleType;

    public PhotoViewAttacher(ImageView imageView) {
        this.baseMatrix = new Matrix();
        this.drawMatrix = new Matrix();
        this.suppMatrix = new Matrix();
        this.displayRect = new RectF();
        this.matrixValues = new float[9];
        this.scaleType = ImageView.ScaleType.FIT_CENTER;
        imageViewRef = new WeakReference(imageView);
        imageView.setDrawingCacheEnabled(true);
        imageView.setOnTouchListener(this);
        final ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(this);
        }
        // setImageMatrix only takes effect in MATRIX scale type, so plain ImageViews are switched
        // to it. Views implementing PhotoViewInterface keep their own type.
        if (!(imageView instanceof PhotoViewInterface)) {
            if (!ImageView.ScaleType.MATRIX.equals(imageView.getScaleType())) {
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
            }
        }
        // In edit mode no detectors are created and attached stays false, so onTouch ignores all
        // events.
        if (imageView.isInEditMode()) {
            return;
        }
        final Context context = imageView.getContext();
        this.scaleDragDetector = new ScaleDragDetector(context);
        this.scaleDragDetector.listener = this;
        this.gestureDetector = new GestureDetector(imageView.getContext(), new MultiGestureListener(this, 1));
        final PhotoViewTapListener photoViewTapListener = new PhotoViewTapListener();
        final PhotoViewTapListener photoViewTapListener2 = photoViewTapListener;
        // The tap listener calls back into this attacher to zoom on double tap.
        photoViewTapListener2.attacher = this;
        this.gestureDetector.setOnDoubleTapListener(photoViewTapListener);
        this.attached = true;
        // Builds the base matrix for the current drawable and view size.
        this.checkImageViewScaleType();
    }

    public static int getImageViewHeight(ImageView imageView) {
        if (imageView == null) {
            return 0;
        }
        // Returns the content height inside the padding, or 0 for a missing view;
        // getImageViewWidth does the same horizontally.
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    public static int getImageViewWidth(ImageView imageView) {
        if (imageView == null) {
            return 0;
        }
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    public final void update() {
        // The matrix is pushed to the view only when a view and a drawable exist.
        if (this.checkMatrixBounds()) {
            this.setImageViewMatrix(this.getDrawMatrix());
        }
    }

    /**
     * Computes how far the image must shift, posts that shift to suppMatrix and returns false when
     * there is no view or drawable. The caller must apply the draw matrix to show the result.
     */
    public final boolean checkMatrixBounds() {
        final ImageView imageView = this.getImageView();
        if (imageView == null) {
            return false;
        }
        final RectF displayRect = this.getDisplayRect(this.getDrawMatrix());
        if (displayRect == null) {
            return false;
        }
        final float height = displayRect.height();
        final float width = displayRect.width();
        final int imageViewHeight = getImageViewHeight(imageView);
        float deltaY = 0.0f;
        // Example: view height 1000 and an image 600 tall with top 100 centre to deltaY
        // (400/2)−100 = 100. An image 1500 tall with top 50 gets −50, which closes the gap.
        if (height <= imageViewHeight) {
            switch (this.scaleType) {
                default: {
                    deltaY = (imageViewHeight - height) / 2.0f - displayRect.top;
                    break;
                }
                case FIT_START: {
                    deltaY = -displayRect.top;
                    break;
                }
                case FIT_END: {
                    deltaY = imageViewHeight - height - displayRect.top;
                    break;
                }
            }
        } else if (displayRect.top > 0.0f) {
            deltaY = -displayRect.top;
        } else if (displayRect.bottom < imageViewHeight) {
            deltaY = imageViewHeight - displayRect.bottom;
        }
        float deltaX = 0.0f;
        final int imageViewWidth = getImageViewWidth(imageView);
        if (width <= imageViewWidth) {
            switch (this.scaleType) {
                default: {
                    deltaX = (imageViewWidth - width) / 2.0f - displayRect.left;
                    break;
                }
                case FIT_START: {
                    deltaX = -displayRect.left;
                    break;
                }
                case FIT_END: {
                    deltaX = imageViewWidth - width - displayRect.left;
                    break;
                }
            }
            this.scrollEdge = 2;
        } else if (displayRect.left > 0.0f) {
            this.scrollEdge = 0;
            deltaX = -displayRect.left;
        } else if (displayRect.right < imageViewWidth) {
            deltaX = imageViewWidth - displayRect.right;
            this.scrollEdge = 1;
        } else {
            this.scrollEdge = -1;
        }
        this.suppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    /**
     * Maps the drawable's intrinsic bounds through the matrix. Returns null without a view or
     * drawable, and otherwise returns the shared displayRect field.
     */
    public final RectF getDisplayRect(Matrix matrix) {
        ImageView imageView = this.getImageView();
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                RectF rectF = this.displayRect;
                rectF.set(0.0f, 0.0f, (float) drawable.getIntrinsicWidth(), (float) drawable.getIntrinsicHeight());
                matrix.mapRect(rectF);
                return rectF;
            }
        }
        return null;
    }

    public final Matrix getDrawMatrix() {
        // postConcat applies the user's suppMatrix after the fit from baseMatrix. The returned
        // matrix is the shared drawMatrix field.
        this.drawMatrix.set(this.baseMatrix);
        this.drawMatrix.postConcat(this.suppMatrix);
        return this.drawMatrix;
    }

    /**
     * Returns null once the weakly held view has been collected or the reference was dropped.
     */
    public final ImageView getImageView() {
        ImageView imageView = null;
        if (this.imageViewRef != null) {
            imageView = (ImageView) this.imageViewRef.get();
        }
        if (imageView == null) {
            ViewTreeObserver viewTreeObserver = null;
            final ImageView cleared = this.imageViewRef != null ? (ImageView) this.imageViewRef.get() : null;
            if (cleared != null) {
                viewTreeObserver = cleared.getViewTreeObserver();
            }
            if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnGlobalLayoutListener(this);
                this.imageViewRef = null;
            }
        }
        return imageView;
    }

    public final float getScale() {
        this.suppMatrix.getValues(this.matrixValues);
        // Reads only suppMatrix, so 1 means the base fit. Entries 0 and 3 are scale-x and skew-y,
        // and a pure scale of 2 gives √(4+0) = 2.
        float scaleXSquared = (float) Math.pow(this.matrixValues[0], 2.0);
        this.suppMatrix.getValues(this.matrixValues);
        return (float) Math.sqrt(scaleXSquared + (float) Math.pow(this.matrixValues[3], 2.0));
    }

    public final void setImageViewMatrix(Matrix value) {
        ImageView imageView = this.getImageView();
        if (imageView != null) {
            final ImageView imageView2 = this.getImageView();
            // A plain ImageView whose scale type left MATRIX would ignore the matrix, so this is
            // reported as an IllegalStateException.
            if (imageView2 != null && !(imageView2 instanceof PhotoViewInterface) && !ImageView.ScaleType.MATRIX.equals(imageView2.getScaleType())) {
                throw new IllegalStateException("The ImageView's ScaleType has been changed since attaching a PhotoViewAttacher");
            }
            imageView.setImageMatrix(value);
        }
    }

    public final void zoomToPoint(float scale, float x, float y) {
        ImageView imageView = this.getImageView();
        if (imageView != null) {
            // Only targets from 1 to 3 inclusive are animated; other values do nothing.
            if (!(scale < 1.0f)) {
                if (!(scale > 3.0f)) {
                    imageView.post(new AnimatedZoomRunnable(this, this.getScale(), scale, x, y));
                    return;
                }
            }
        }
    }

    public final void checkImageViewScaleType() {
        final ImageView imageView = this.getImageView();
        if (imageView != null) {
            // While attached, the base matrix is rebuilt, which also resets the user's zoom. When
            // not attached, only the zoom is cleared and the matrix reapplied.
            if (this.attached) {
                if (!(imageView instanceof PhotoViewInterface) && !ImageView.ScaleType.MATRIX.equals(imageView.getScaleType())) {
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
                this.updateBaseMatrix(imageView.getDrawable());
            } else {
                this.suppMatrix.reset();
                this.setImageViewMatrix(this.getDrawMatrix());
                this.checkMatrixBounds();
            }
        }
    }

    public final void updateBaseMatrix(Drawable drawable) {
        final ImageView imageView = this.getImageView();
        if (imageView != null && drawable != null) {
            final float viewWidth = getImageViewWidth(imageView);
            final float viewHeight = getImageViewHeight(imageView);
            final int intrinsicWidth = drawable.getIntrinsicWidth();
            final int intrinsicHeight = drawable.getIntrinsicHeight();
            this.baseMatrix.reset();
            // Example: a view 1080×1920 with a drawable 540×480 gives widthScale 2 and heightScale
            // 4. CENTER_CROP uses 4, which makes the image 2160×1920 with x offset −540.
            // CENTER_INSIDE uses min(1, 2) = 1, leaving 540×480 centred at x 270.
            final float widthScale = viewWidth / intrinsicWidth;
            final float heightScale = viewHeight / intrinsicHeight;
            if (this.scaleType == ImageView.ScaleType.CENTER) {
                this.baseMatrix.postTranslate((viewWidth - intrinsicWidth) / 2.0f, (viewHeight - intrinsicHeight) / 2.0f);
            } else if (this.scaleType == ImageView.ScaleType.CENTER_CROP) {
                final float max = Math.max(widthScale, heightScale);
                this.baseMatrix.postScale(max, max);
                this.baseMatrix.postTranslate((viewWidth - intrinsicWidth * max) / 2.0f, MathStringUtils.proportion1(intrinsicHeight, max, viewHeight, 2.0f));
            } else if (this.scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                // The cap at 1 means CENTER_INSIDE shrinks large images but never enlarges small
                // ones.
                final float min = Math.min(1.0f, Math.min(widthScale, heightScale));
                this.baseMatrix.postScale(min, min);
                this.baseMatrix.postTranslate((viewWidth - intrinsicWidth * min) / 2.0f, MathStringUtils.proportion1(intrinsicHeight, min, viewHeight, 2.0f));
            } else {
                final RectF rectF = new RectF(0.0f, 0.0f, (float) intrinsicWidth, (float) intrinsicHeight);
                final RectF rectF2 = new RectF(0.0f, 0.0f, viewWidth, viewHeight);
                switch (this.scaleType) {
                    case FIT_START: {
                        this.baseMatrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.START);
                        break;
                    }
                    case FIT_END: {
                        this.baseMatrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.END);
                        break;
                    }
                    case FIT_CENTER: {
                        this.baseMatrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.CENTER);
                        break;
                    }
                    case FIT_XY: {
                        this.baseMatrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.FILL);
                        break;
                    }
                    // For other types, including MATRIX, baseMatrix stays the identity.
                    default:
                        break;
                }
            }
            // A new base drops any user zoom and pan so the two matrices stay consistent.
            this.suppMatrix.reset();
            this.setImageViewMatrix(this.getDrawMatrix());
            this.checkMatrixBounds();
        }
    }

    @Override
    public final void onGlobalLayout() {
        final ImageView imageView = this.getImageView();
        if (imageView == null) {
            return;
        }
        if (this.attached) {
            final int top = imageView.getTop();
            final int right = imageView.getRight();
            final int bottom = imageView.getBottom();
            final int left = imageView.getLeft();
            // Global layout fires often, and every rebuild resets the zoom, so only a change in
            // bounds triggers one. The stored bounds start at 0, so the first layout with non-zero
            // bounds rebuilds.
            if (top != this.previousTop || bottom != this.previousBottom || left != this.previousLeft || right != this.previousRight) {
                this.updateBaseMatrix(imageView.getDrawable());
                this.previousTop = top;
                this.previousRight = right;
                this.previousBottom = bottom;
                this.previousLeft = left;
            }
            return;
        }
        this.updateBaseMatrix(imageView.getDrawable());
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        if (this.attached) {
            final ImageView view = (ImageView) v;
            if (view != null && view.getDrawable() != null) {
                boolean b = false;
                final ViewParent parent = v.getParent();
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        if (parent != null) {
                            // Stops a parent such as a pager from taking over the drag while the
                            // image is being handled.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        if (this.flinger != null) {
                            ((FlingRunnable) this.flinger.data).scroller.forceFinished(true);
                            this.flinger = null;
                            break;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        // After a pinch ends below scale 1, the image is re-bounded and animated
                        // back to scale 1 around its centre.
                        if (this.getScale() < 1.0f) {
                            this.checkMatrixBounds();
                            final RectF rect = this.getDisplayRect(this.getDrawMatrix());
                            if (rect != null) {
                                v.post(new AnimatedZoomRunnable(this, this.getScale(), 1.0f, rect.centerX(), rect.centerY()));
                                b = true;
                            }
                            break;
                        }
                        break;
                    }
                }
                // Every event reaches the scale-drag detector and counts as consumed whenever that
                // detector exists.
                if (this.scaleDragDetector != null) {
                    this.scaleDragDetector.onTouchEvent(ev);
                    b = true;
                }
                if (this.gestureDetector != null && this.gestureDetector.onTouchEvent(ev)) {
                    b = true;
                }
                return b;
            }
        }
        // Unattached views, or views without a drawable, leave the event to other handlers.
        return false;
    }
}
