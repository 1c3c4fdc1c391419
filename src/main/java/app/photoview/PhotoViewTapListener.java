/*
 * Handles a double tap on a PhotoViewAttacher by zooming around the tap point through a cycle of
 * levels. Below 1.75 it zooms to 1.75, from 1.75 up to just under 3 it zooms to 3, and from 3
 * upward it returns to 1; for example, scale 2 zooms to 3. A single tap is not consumed.
 */
package app.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class PhotoViewTapListener implements GestureDetector.OnDoubleTapListener {
    public PhotoViewAttacher attacher;

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        float scale;
        PhotoViewAttacher attacher = this.attacher;
        if (attacher == null) {
            return false;
        }
        // An ArrayIndexOutOfBoundsException during the zoom is swallowed, and the tap is still
        // reported as handled.
        try {
            scale = attacher.getScale();
            float x = e.getX();
            float y = e.getY();
            float mediumScale = 1.75f;
            if (!(scale < mediumScale)) {
                if (scale >= 1.75f) {
                    mediumScale = 3.0f;
                    if (!(scale < 3.0f)) {
                        mediumScale = 1.0f;
                    }
                } else {
                    mediumScale = 1.0f;
                }
            }
            // zoomToPoint animates from the current scale and ignores targets outside 1 to 3, so
            // each level here is accepted.
            this.attacher.zoomToPoint(mediumScale, x, y);
        } catch (ArrayIndexOutOfBoundsException ignored) {

        }
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        PhotoViewAttacher attacher = this.attacher;
        if (attacher == null) {
            return false;
        }
        attacher.getImageView();
        // Returning false leaves single taps to other listeners.
        return false;
    }
}
