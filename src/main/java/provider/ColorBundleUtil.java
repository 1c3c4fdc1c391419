package provider;

import android.os.Bundle;
import android.view.SurfaceView;

/**
 * Builds the request the launcher's preview provider needs to render into a SurfaceView owned by
 * this process: the view's host token, display and size.
 */
public final class ColorBundleUtil {
    private ColorBundleUtil() {
    }

    public static Bundle toBundle(SurfaceView surfaceView) {
        Bundle bundle = new Bundle();
        bundle.putBinder("host_token", surfaceView.getHostToken());
        bundle.putInt("display_id", surfaceView.getDisplay().getDisplayId());
        bundle.putInt("view_width", surfaceView.getWidth());
        bundle.putInt("view_height", surfaceView.getHeight());
        return bundle;
    }
}
