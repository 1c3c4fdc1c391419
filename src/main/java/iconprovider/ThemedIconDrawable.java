package iconprovider;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;

/**
 * An adaptive icon that has a monochrome themed version. Until it is resolved it draws the
 * original layers; resolve gives the themed icon, a solid background in the palette colour with
 * the monochrome drawable tinted on top.
 */
public final class ThemedIconDrawable extends AdaptiveIconDrawable implements DeferredIconDrawable {
    public final ThemeData themeData;

    public ThemedIconDrawable(AdaptiveIconDrawable original, ThemeData themeData) {
        super(original.getBackground(), original.getForeground());
        this.themeData = themeData;
    }

    /**
     * Background and foreground colours of themed icons: dark neutral under a light accent at
     * night, light accent under a dark neutral by day. Null before Android 12, which has no such
     * palette.
     */
    public static int[] getColors(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return null;
        }
        Resources res = context.getResources();
        int[] colors = new int[2];
        if ((res.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            colors[0] = res.getColor(android.R.color.system_neutral1_800, null);
            colors[1] = res.getColor(android.R.color.system_accent1_100, null);
        } else {
            colors[0] = res.getColor(android.R.color.system_accent1_100, null);
            colors[1] = res.getColor(android.R.color.system_neutral2_700, null);
        }
        return colors;
    }

    /**
     * The monochrome drawable shrunk to the icon's safe zone: 20% padding, then the adaptive-icon
     * extra inset so it sits inside the visible mask.
     */
    static Drawable loadPaddedDrawable(ThemeData themeData) {
        Drawable drawable = themeData.resources.getDrawable(themeData.resId, null).mutate();
        drawable = new InsetDrawable(drawable, .2f);
        float inset = getExtraInsetFraction() / (1 + 2 * getExtraInsetFraction());
        return new InsetDrawable(drawable, inset);
    }

    /** The themed icon; this icon itself where the system has no themed-icon palette. */
    @Override
    public Drawable resolve(Context context) {
        int[] colors = getColors(context);
        if (colors == null) {
            return this;
        }
        Drawable background = new ColorDrawable(colors[0]);
        Drawable foreground = loadPaddedDrawable(themeData);
        foreground.setTint(colors[1]);
        return new AdaptiveIconDrawable(background, foreground);
    }
}
