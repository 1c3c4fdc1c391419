package adaptiveicon;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

/**
 * An icon outline given as SVG path data in a 100 x 100 viewport. ROUNDED_SQUARE is the fallback
 * outline; defaultShape is the platform's default adaptive icon mask (a circle).
 */
public final class AdaptiveIconShape implements ShapeSource {
    public static final AdaptiveIconShape ROUNDED_SQUARE = new AdaptiveIconShape(
            "M50,0L88,0C94.6,0 100,5.4 100,12L100,88C100,94.6 94.6,100 88,100L12,100C5.4,100 0,94.6 0,88L0,12C0,5.4 5.4,0 12,0L50,0Z");
    public static final AdaptiveIconShape defaultShape = new AdaptiveIconShape(
            "M50,0A50,50,0,1,1,50,100A50,50,0,1,1,50,0Z");
    /**
     * The outline kept for the com.whatsapp icon. Nothing in the code gives its path, so it is the
     * default circle mask.
     */
    public static final AdaptiveIconShape whatsappShape = new AdaptiveIconShape(defaultShape.pathData);

    public final String pathData;

    public AdaptiveIconShape(String pathData) {
        this.pathData = pathData;
    }

    @Override
    public String getUrl() {
        return pathData;
    }

    /** A new Path each call, so callers may transform it freely. */
    @Override
    public Path getPath() {
        return PathParser.createPathFromPathData(pathData);
    }
}
