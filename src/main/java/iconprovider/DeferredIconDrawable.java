package iconprovider;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * An icon whose final drawable depends on the context it is shown in, such as a themed icon that
 * takes its colours from the system palette.
 */
public interface DeferredIconDrawable {
    Drawable resolve(Context context);
}
