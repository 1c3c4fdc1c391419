package preview;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import asset.Asset;

/** An image asset read from a stream; its size is decoded from the stream's header. */
public abstract class StreamAsset extends Asset {
    /** Opens a new stream over the image, or returns null if it can't be opened. */
    public abstract InputStream openInputStream();

    /** The image's width and height, or null if the stream can't be opened. */
    public Point getRawDimensions() {
        InputStream stream = openInputStream();
        if (stream == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        try {
            stream.close();
        } catch (IOException e) {
            Log.e("StreamAsset", "Unable to close input stream", e);
        }
        return new Point(options.outWidth, options.outHeight);
    }
}
