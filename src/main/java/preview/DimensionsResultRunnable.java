package preview;

import android.graphics.Point;

import app.image.DimensionsReceiver;

/**
 * Hands decoded image dimensions to their receiver; posted to the main thread. kind records which
 * asset type decoded them (0 or 1) and doesn't change the delivery.
 */
public final class DimensionsResultRunnable implements Runnable {
    public final DimensionsReceiver receiver;
    public final Point dimensions;
    public final int kind;

    public DimensionsResultRunnable(DimensionsReceiver receiver, Point dimensions, int kind) {
        this.receiver = receiver;
        this.dimensions = dimensions;
        this.kind = kind;
    }

    @Override
    public void run() {
        receiver.applyImageSize(dimensions);
    }
}
