package app.image;

import android.graphics.Point;

/** Receives the raw width and height of an image, decoded off the main thread. */
public interface DimensionsReceiver {
    /** imageSize is null when the dimensions could not be read. */
    void applyImageSize(Point imageSize);
}
