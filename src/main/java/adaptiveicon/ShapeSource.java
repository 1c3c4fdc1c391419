package adaptiveicon;

import android.graphics.Path;

/**
 * Source of an icon outline: getUrl gives the outline's SVG path data (100 x 100 viewport) and
 * getPath the Path built from it.
 */
public interface ShapeSource {
    String getUrl();

    Path getPath();
}
