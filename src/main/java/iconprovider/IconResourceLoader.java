package iconprovider;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.function.IntFunction;

/** Loads a drawable of one app's resources at a fixed icon density. */
public final class IconResourceLoader implements IntFunction<Drawable> {
    public final Resources resources;
    public final int density;

    public IconResourceLoader(Resources resources, int density) {
        this.resources = resources;
        this.density = density;
    }

    @Override
    public Drawable apply(int resId) {
        return resources.getDrawableForDensity(resId, density, null);
    }
}
