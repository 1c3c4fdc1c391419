package com.android.wallpaper.util;

import android.app.WallpaperColors;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.wallpaper.picker.TypedParcelableCreator;

/**
 * The main colors of a wallpaper (up to three, most important first) with their hints, built
 * from the system's WallpaperColors where the platform has them, or from the image itself.
 */
public class WallpaperColorWrap implements Parcelable {
    public static final Parcelable.Creator<WallpaperColorWrap> CREATOR = new TypedParcelableCreator(5);
    /** HINT_SUPPORTS_DARK_TEXT and HINT_SUPPORTS_DARK_THEME, as in WallpaperColors. */
    public static final int HINT_DARK_TEXT = 1;
    public static final int HINT_DARK_THEME = 2;
    /** Passed for a secondary or tertiary color that is absent. */
    public static final int NO_COLOR = -123456;

    /** Colors of the wallpaper last set or shown, kept for the theme overlays. */
    public static WallpaperColorWrap lastColors;

    public final ArrayList<Color> colors = new ArrayList<>();
    public final ArrayList<Integer> intColors = new ArrayList<>();
    /**
     * Each color with its population, as WallpaperColors.getAllColors(). Colors given directly (not
     * quantized from an image) have population 0, as in WallpaperColors' explicit constructor.
     */
    public final Map<Integer, Integer> allColors = new java.util.LinkedHashMap<>();
    /** The system object these colors came from, or null when they were computed here. */
    public WallpaperColors wallpaperColors;
    public int colorHints;

    public WallpaperColorWrap(int primary, int secondary, int tertiary, int hints) {
        addColor(primary);
        if (secondary != NO_COLOR) {
            addColor(secondary);
        }
        if (tertiary != NO_COLOR) {
            addColor(tertiary);
        }
        this.colorHints = hints;
    }

    public WallpaperColorWrap(WallpaperColors wallpaperColors) {
        this.wallpaperColors = wallpaperColors;
        if (wallpaperColors != null) {
            for (Color color : wallpaperColors.getMainColors()) {
                addColor(color.toArgb());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                this.colorHints = wallpaperColors.getColorHints();
            }
        }
    }

    public WallpaperColorWrap(Parcel parcel) {
        int count = parcel.readInt();
        for (int i = 0; i < count; i++) {
            addColor(parcel.readInt());
        }
        this.colorHints = parcel.readInt();
    }

    private void addColor(int argb) {
        intColors.add(argb);
        colors.add(Color.valueOf(argb));
        allColors.put(argb, 0);
    }

    public int getPrimaryColor() {
        return intColors.isEmpty() ? 0 : intColors.get(0);
    }

    public static WallpaperColorWrap fromWallpaperColors(WallpaperColors wallpaperColors) {
        return new WallpaperColorWrap(wallpaperColors);
    }

    public static WallpaperColorWrap fromDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return fromBitmap(((BitmapDrawable) drawable).getBitmap());
        }
        int width = Math.max(1, Math.min(drawable.getIntrinsicWidth(), 112));
        int height = Math.max(1, Math.min(drawable.getIntrinsicHeight(), 112));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        WallpaperColorWrap result = fromBitmap(bitmap);
        bitmap.recycle();
        return result;
    }

    /**
     * Uses the platform extraction where it exists (API 27+); otherwise the image is scaled down,
     * its pixels counted in 4-bit-per-channel buckets, and the three fullest buckets (their average
     * color) become the main colors.
     */
    public static WallpaperColorWrap fromBitmap(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return new WallpaperColorWrap(WallpaperColors.fromBitmap(bitmap));
        }
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 64, Math.max(1, 64 * bitmap.getHeight() / Math.max(1, bitmap.getWidth())), true);
        int[] pixels = new int[small.getWidth() * small.getHeight()];
        small.getPixels(pixels, 0, small.getWidth(), 0, 0, small.getWidth(), small.getHeight());
        if (small != bitmap) {
            small.recycle();
        }
        Map<Integer, long[]> buckets = new HashMap<>();
        double luminance = 0;
        for (int pixel : pixels) {
            int key = ((pixel >> 20) & 0xF) << 8 | ((pixel >> 12) & 0xF) << 4 | ((pixel >> 4) & 0xF);
            long[] sum = buckets.get(key);
            if (sum == null) {
                sum = new long[4];
                buckets.put(key, sum);
            }
            sum[0]++;
            sum[1] += Color.red(pixel);
            sum[2] += Color.green(pixel);
            sum[3] += Color.blue(pixel);
            luminance += (0.2126 * Color.red(pixel) + 0.7152 * Color.green(pixel) + 0.0722 * Color.blue(pixel)) / 255.0;
        }
        ArrayList<long[]> sorted = new ArrayList<>(buckets.values());
        sorted.sort((a, b) -> Long.compare(b[0], a[0]));
        int[] main = {0, NO_COLOR, NO_COLOR};
        for (int i = 0; i < Math.min(3, sorted.size()); i++) {
            long[] s = sorted.get(i);
            main[i] = Color.rgb((int) (s[1] / s[0]), (int) (s[2] / s[0]), (int) (s[3] / s[0]));
        }
        double mean = pixels.length == 0 ? 0 : luminance / pixels.length;
        int hints = mean < 0.3 ? HINT_DARK_THEME : (mean > 0.7 ? HINT_DARK_TEXT : 0);
        return new WallpaperColorWrap(main[0], main[1], main[2], hints);
    }

    /** Called after a new home wallpaper is set: its colors become {@link #lastColors}. */
    public static void updateColors(Bitmap bitmap) {
        if (bitmap != null) {
            lastColors = fromBitmap(bitmap);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(intColors.size());
        for (int color : intColors) {
            parcel.writeInt(color);
        }
        parcel.writeInt(colorHints);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WallpaperColorWrap)) {
            return false;
        }
        WallpaperColorWrap other = (WallpaperColorWrap) obj;
        return intColors.equals(other.intColors) && colorHints == other.colorHints;
    }

    @Override
    public int hashCode() {
        return intColors.hashCode() * 31 + colorHints;
    }
}
