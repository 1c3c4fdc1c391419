package app.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch detector of a zoomable photo view: PhotoViewAttacher feeds it every touch event. Its
 * listener (MatrixChangeListener) declares no callbacks, so nothing is reported beyond what
 * Android's ScaleGestureDetector tracks.
 */
public class ScaleDragDetector {
    public MatrixChangeListener listener;
    public final ScaleGestureDetector scaleDetector;

    public ScaleDragDetector(Context context) {
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener());
    }

    public boolean onTouchEvent(MotionEvent ev) {
        return this.scaleDetector.onTouchEvent(ev);
    }
}
