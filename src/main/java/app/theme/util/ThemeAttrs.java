package app.theme.util;

import android.content.Context;
import android.content.res.TypedArray;

/** Reads values of the current theme's attributes. */
public final class ThemeAttrs {
    private ThemeAttrs() {
    }

    /** The colour the context's theme gives attribute attr (0 when the theme leaves it unset). */
    public static int resolveColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[] {attr});
        int color = array.getColor(0, 0);
        array.recycle();
        return color;
    }
}
