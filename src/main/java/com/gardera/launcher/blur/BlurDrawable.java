/*
 * Draws the part of a blurred wallpaper bitmap that lies under its view, shifted by offsetX,
 * offsetY and wallpaperOffset, masked to a rectangle or rounded path and tinted. The mode, fixed
 * at construction, chooses which shared preference switches the blur on and which tint colors
 * apply. When blur is off for the mode, no bitmap exists, or a live wallpaper has no blurred copy,
 * it fills the shape with a plain translucent color instead. It listens to shared preferences and
 * to the BlurWallpaperProvider, and each change redraws through invalidateSelf.
 */
package com.gardera.launcher.blur;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import util.DensityUtil;

public class BlurDrawable extends Drawable implements SharedPreferences.OnSharedPreferenceChangeListener, BlurWallpaperProvider.Listener {

    public final BlurWallpaperProvider wallpaper;
    public final ScriptIntrinsicBlur blurScript;
    /**
     * Paint flag 1 is ANTI_ALIAS_FLAG; the Paint(3) fields below add FILTER_BITMAP_FLAG for
     * smoother scaled bitmaps.
     */
    public final Paint tintPaint = new Paint(1);
    public final RectF bounds = new RectF();
    public final Path path = new Path();
    public final Paint bitmapPaint = new Paint(3);
    public final Paint overlayPaint = new Paint(3);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float cornerRadius;
    public final SharedPreferences prefs;
    public final int mode;
    public final int alpha;
    public boolean visible = true;
    public boolean darkMode;
    public final Rect padding = new Rect();
    /**
     * ARGB colors: 0x33FFFFFF is white at alpha 0x33, about 20% opaque, and 0x50000000 is black at
     * about 31%.
     */
    public int colorLight = 0x33FFFFFF;
    public int colorDark = 0x50000000;
    /**
     * Holds the last dark_mode value seen by onSharedPreferenceChanged, which compares it with
     * darkMode.
     */
    public boolean darkModeApplied;
    public boolean dockEnabled;
    public boolean folderEnabled;
    public boolean widgetEnabled;
    public boolean searchEnabled;
    public float offsetX;
    public float offsetY;
    public float wallpaperOffset;
    /**
     * Created by the first instance and then reused by every later BlurDrawable.
     */
    private static RenderScript sharedRenderScript;

    public BlurDrawable(BlurWallpaperProvider wallpaper, float cornerRadius, int mode) {
        new Paint(Paint.ANTI_ALIAS_FLAG);
        new Canvas();
        this.wallpaper = wallpaper;

        prefs = PreferenceManager.getDefaultSharedPreferences(wallpaper.context);

        try {
            prefs.registerOnSharedPreferenceChangeListener(this);
        } catch (Exception ignored) {
        }
        // mode must be set before updateColors, which switches on it; prefs is already assigned,
        // so its preference branch runs.
        this.mode = mode;
        updateColors();
        this.cornerRadius = cornerRadius;

        int flags = this.wallpaper.flags;
        ScriptIntrinsicBlur scriptIntrinsicBlur = null;
        try {
            RenderScript rs = sharedRenderScript;
            if (rs == null) {
                rs = RenderScript.create(this.wallpaper.context);
                sharedRenderScript = rs;
            }
            // Without blur support, or if creation throws, blurScript stays null and
            // onWallpaperChanged skips setting its radius.
            if (DensityUtil.blurSupported) {
                scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                float blurRadius = this.wallpaper.blurRadius;
                scriptIntrinsicBlur.setRadius(blurRadius);
            }
        } catch (Exception ignored) {
        }
        blurScript = scriptIntrinsicBlur;
        // Fixed at 255; getAlpha reports it whatever setAlpha receives.
        alpha = 0xFF;
    }

    public final void updateColors() {
        // Each call restores the flag defaults first, so only the current mode's flag reads its
        // preference.
        dockEnabled = false;
        widgetEnabled = true;
        searchEnabled = false;
        folderEnabled = false;

        if (prefs != null) {
            darkMode = false;
            darkModeApplied = false;
            // Modes 1 to 4 gate blur on the dock, folder, widget and search preferences; mode 5
            // sets only a tint; mode 6 sets its own color pair and needs no preference to blur.
            switch (mode) {
                case 1:
                    darkMode = false;
                    dockEnabled = prefs.getBoolean("preference_blur_dock", true);
                    break;
                case 2:
                    colorLight = 0x33FFFFFF;
                    tintPaint.setColor(0x33FFFFFF);
                    folderEnabled = prefs.getBoolean("preference_blur_folder", false);
                    break;
                case 3:
                    darkMode = false;
                    colorLight = 0x5AFFFFFF;
                    tintPaint.setColor(0x5AFFFFFF);
                    widgetEnabled = prefs.getBoolean("preference_blur_widget", true);
                    break;
                case 4:
                    darkMode = false;
                    WallpaperManager wm = wallpaper.wallpaperManager;
                    // z is true for a live wallpaper with no blurred bitmap; with darkMode cleared
                    // above, the tint ends as 0x55EEEEEE.
                    boolean z = !(wm == null || wm.getWallpaperInfo() == null) && wallpaper.blurredWallpaper == null;
                    int color = 0x55EEEEEE;
                    if (z) {
                        if (darkMode) {
                            color = colorDark;
                        }
                    } else if (darkMode) {
                        color = 0xBB222222;
                    }
                    tintPaint.setColor(color);
                    searchEnabled = prefs.getBoolean("preference_blur_search", true);
                    break;
                case 5:
                    darkMode = false;
                    colorLight = 0x59FFFFFF;
                    tintPaint.setColor(0x59FFFFFF);
                    break;
                case 6:
                    colorDark = 0x60000000;
                    colorLight = 0x2EFFFFFF;
                    tintPaint.setColor(0x2EFFFFFF);
                    break;
                default:
                    break;
            }
        } else {
            // Without preferences a fixed 0x3EFFFFFF tint is used and the mode is ignored.
            tintPaint.setColor(0x3EFFFFFF);
        }

        // SCREEN lightens what lies beneath; SRC_IN keeps the bitmap only where the shape drawn
        // just before has pixels, so that shape bounds the blur. These modes are reapplied on each
        // call, replacing any OVERLAY set by the dark_mode listener.
        tintPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * Reset the wallpaper offset to zero and redraw this drawable.
     */
    public final void resetOffset() {
        wallpaperOffset = 0;
        invalidateSelf();
    }

    public final void buildRoundedPath(RectF rectF, float radius) {
        Path path = this.path;
        path.reset();

        // Widen the rectangle by the padding, keeping it centred
        float width = rectF.width() - padding.left - padding.right;
        // The rectangle is narrowed by the padding and kept centred: for a 0..100 rect with 10
        // padding on each side, width is 80 and left is 0 - (80 - 100) / 2 = 10, so the path spans
        // 10..90; with zero padding it follows the rect.
        float left = rectF.left - (width - rectF.width()) / 2.0F;
        float top = rectF.top;
        float right = width + left;
        float bottom = rectF.bottom;
        float topLeftX = left + radius;
        float topLeftY = top + radius;

        // Each corner is a quadratic curve whose control point is the true corner, starting and
        // ending radius away along the two edges.
        path.moveTo(left, topLeftY);
        path.quadTo(left, top, topLeftX, top);
        path.lineTo(right - radius, top);
        path.quadTo(right, top, right, top + radius);
        path.lineTo(right, bottom - radius);
        path.quadTo(right, bottom, right - radius, bottom);
        path.lineTo(topLeftX, bottom);
        path.quadTo(left, bottom, left, bottom - radius);
        path.close();
    }

    @Override
    public final void onWallpaperChanged() {
        if (DensityUtil.blurSupported) {
            ScriptIntrinsicBlur script = blurScript;
            if (script != null) {
                try {
                    script.setRadius(wallpaper.blurRadius);
                } catch (Exception ignored) {
                }
            }
        }
        // updateColors clears darkMode and resets the tint color and blend mode, so a wallpaper
        // change drops any dark tint until dark_mode changes again.
        updateColors();
        invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {

        Bitmap bitmap;
        // setAlpha hides the drawable for any alpha other than 255.
        if (!visible) {
            return;
        }

        BlurWallpaperProvider provider = wallpaper;
        // Falls back to the provider's placeholder while no blurred bitmap exists.
        bitmap = provider.blurredWallpaper != null ? provider.blurredWallpaper : provider.placeholder;

        WallpaperManager wallpaperManager = provider.wallpaperManager;
        // WallpaperManager.getWallpaperInfo is non-null only for a live wallpaper, which then gets
        // the plain fill unless a blurred copy exists.
        boolean isLiveWallpaper = !(wallpaperManager == null || wallpaperManager.getWallpaperInfo() == null);

        boolean defaultWallpaper = isLiveWallpaper && provider.blurredWallpaper == null;
        Path path = this.path;
        float radius = cornerRadius;
        Paint colorPaint = this.colorPaint;

        if (!defaultWallpaper && bitmap != null) {
            if ((mode == 1 && dockEnabled) ||
                    (mode == 2 && folderEnabled) ||
                    (mode == 3 && widgetEnabled) ||
                    (mode == 4 && searchEnabled) ||
                    (mode == 6)) {

                // The bitmap is drawn at minus the view's screen position: for a view at x 200, y
                // 600 with zero wallpaperOffset it is drawn at (-200, -600), so wallpaper pixel
                // (200, 600) lands at the drawable's top-left.
                float dx = -wallpaperOffset - offsetX;
                float dy = -offsetY;
                bounds.isEmpty();
                // Only the width and height of getBounds are used; drawing always starts at the
                // canvas origin.
                bounds.set(0, 0, getBounds().width(), getBounds().height());
                Paint fillPaint = this.fillPaint;

                // Mode 4 draws no mask shape first, so its SRC_IN bitmap depends on whatever the
                // canvas already holds.
                if (mode != 4) {
                    if (radius > 0) {
                        buildRoundedPath(bounds, radius);
                        canvas.drawPath(path, fillPaint);
                    } else {
                        canvas.drawRect(bounds, fillPaint);
                    }
                }

                canvas.drawBitmap(bitmap, dx, dy, bitmapPaint);

                Paint paint = tintPaint;
                // A zero tint color skips the tint pass; mode 6 swaps in colorPaint with its light
                // or dark color while keeping the same shape.
                if (paint.getColor() != 0) {
                    if (mode == 6) {
                        colorPaint.setColor(darkMode ? colorDark : colorLight);
                        paint = colorPaint;
                    }
                    if (radius > 0) {
                        buildRoundedPath(bounds, radius);
                        canvas.drawPath(path, paint);
                    } else {
                        canvas.drawRect(bounds, paint);
                    }
                }
                return;
            }
        }

        // No blurred bitmap to show: fill with the plain color instead
        bounds.isEmpty();
        bounds.set(0, 0, getBounds().width(), getBounds().height());
        // The fallback uses the same light or dark pair as mode 6, with the same corner radius
        // rule as above.
        colorPaint.setColor(darkMode ? colorDark : colorLight);

        if (!(radius > 0)) {
            canvas.drawRect(bounds, colorPaint);
        } else {
            buildRoundedPath(bounds, radius);
            canvas.drawPath(path, colorPaint);
        }
    }

    @Override
    public final void setAlpha(int i) {
        // Only exactly 255 keeps it visible; the stored alpha never changes.
        this.visible = (i == 255);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setBounds(int i, int i2, int i3, int i4) {
        // Any Throwable from the superclass is swallowed.
        try {
            super.setBounds(i, i2, i3, i4);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final int getAlpha() {
        return alpha;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        int key = -1;
        switch (str) {
            case "dark_mode":
                key = 0;
                break;
            case "preference_blur_folder":
                key = 1;
                break;
            case "preference_blur_search":
                key = 2;
                break;
            case "preference_blur_widget":
                key = 3;
                break;
            case "preference_blur_dock":
                key = 4;
                break;
            default:
                break;
        }
        // When darkMode and darkModeApplied differ, the new value is only recorded in
        // darkModeApplied, with no recolor or redraw.
        if (key == 0) {
            if (darkMode != darkModeApplied) {
                darkModeApplied = prefs.getBoolean(str, false);
                return;
            }
            boolean z = prefs.getBoolean(str, false);
            darkMode = z;
            darkModeApplied = z;
            int i = 0;
            // Mode 4 uses near-transparent black or white (alpha 0x0D, about 5%); other modes use
            // colorDark or colorLight, by default 0x50000000 when dark.
            if (mode == 4) {
                if (z) {
                    i = 0x0D000000;
                } else {
                    i = 0x0DFFFFFF;
                }
            } else {
                i = z ? colorDark : colorLight;
            }
            // Dark mode blends the tint with OVERLAY, light mode with SCREEN.
            tintPaint.setXfermode(new PorterDuffXfermode(darkMode ? PorterDuff.Mode.OVERLAY : PorterDuff.Mode.SCREEN));
            tintPaint.setColor(i);
            invalidateSelf();
            return;
        } else if (key == 1) {
            // Defaults match updateColors: folder off, and search, widget and dock on.
            folderEnabled = prefs.getBoolean(str, false);
        } else if (key == 2) {
            searchEnabled = prefs.getBoolean(str, true);
        } else if (key == 3) {
            widgetEnabled = prefs.getBoolean(str, true);
        } else if (key == 4) {
            dockEnabled = prefs.getBoolean(str, true);
        }
        invalidateSelf();
    }

    public interface OnColorModeChange {
    }

    public interface OffsetUpdate {
    }
}
