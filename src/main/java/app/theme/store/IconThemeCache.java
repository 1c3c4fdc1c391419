package app.theme.store;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.SparseArray;

import com.welrovan.lib.theme.KKStoreTabHostActivity;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.util.AppUtils;

/**
 * The icon theme a theme preview draws its sample icons with. load reads a theme either from its
 * folder under the ThemePlay directory (PNG files named like the drawables) or, when there is no
 * such folder, from the installed theme package's drawables:
 * iconback, iconback1..5 (backs, one picked per icon name), iconback_wrap (a back that gives the
 * icon its shape), iconupon (drawn over the icon), iconmask, iconmask1..5, the colour backs and
 * masks iconback_&lt;colour&gt;_type_var_shape / iconmask_&lt;colour&gt;_type_var_shape, the
 * older icon_background / icon_border / icon_mask set, and appfilter.xml (component to drawable
 * name, and the icon scale).
 */
public final class IconThemeCache implements IconThemeHost {
    /** Colours the colour-typed backs and masks are named after. */
    public static final String[] COLORS = {"white", "black", "red", "yellow", "green", "cyan", "blue", "purple"};

    /** Crop shape shared by all previews (the inverse of a theme's upon image), built once. */
    public static Rect cropRect = new Rect();
    public static BitmapDrawable cropDrawable;

    public final Context context;
    /** Package of the theme, for themes installed as packages. */
    public String packageName;
    /** Component string (ComponentName.toString()) to theme drawable name, from appfilter.xml. */
    public HashMap<String, String> iconNameMap;
    public Drawable backDrawable;
    public Drawable overlayDrawable;
    public final ArrayList<Drawable> backDrawables = new ArrayList<>();
    public final ArrayList<Drawable> maskDrawables = new ArrayList<>();
    /** Colour backs, keyed by drawable name (iconback_red_type_var_shape...). */
    public final HashMap<String, Drawable> typeDrawables = new HashMap<>();
    /** Colour masks, keyed by colour name. */
    public final HashMap<String, Drawable> extraIcons = new HashMap<>();
    /** The older background / border / mask set, or null when the theme has none of them. */
    public IconSet iconSet;
    /** Colour backs by hue anchor, filled by the preview's icon loader on first use. */
    public final SparseArray<Drawable> angleDrawables = new SparseArray<>();
    public final ArrayList<Integer> angleKeys = new ArrayList<>();
    /** Scale of the app icon inside its back (appfilter's &lt;scale factor&gt;). */
    public float scale = 1.0f;
    public float sizeRatio = 1.0f;

    private File themeDir;
    private Resources themeResources;

    public IconThemeCache(Context context) {
        this.context = context;
    }

    public void load(Context context, String themeKey) {
        packageName = themeKey;
        themeDir = null;
        themeResources = null;
        iconNameMap = new HashMap<>();
        backDrawables.clear();
        maskDrawables.clear();
        typeDrawables.clear();
        extraIcons.clear();
        angleDrawables.clear();
        angleKeys.clear();
        iconSet = null;
        backDrawable = null;
        overlayDrawable = null;
        scale = 1.0f;
        if (themeKey == null) {
            return;
        }
        File dir = new File(KKStoreTabHostActivity.getThemePlayDir(), themeKey);
        if (!dir.isDirectory()) {
            dir = new File(Environment.getExternalStorageDirectory() + "/.ThemePlay/", themeKey);
        }
        if (dir.isDirectory()) {
            themeDir = dir;
        } else {
            try {
                themeResources = context.getPackageManager().getResourcesForApplication(themeKey);
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }
        }

        addIfPresent(backDrawables, "iconback");
        addIfPresent(maskDrawables, "iconmask");
        for (int i = 1; i <= 5; i++) {
            addIfPresent(backDrawables, "iconback" + i);
            addIfPresent(maskDrawables, "iconmask" + i);
        }
        backDrawable = findDrawable("iconback_wrap");
        overlayDrawable = findDrawable("iconupon");
        for (String color : COLORS) {
            String backName = "iconback_" + color + "_type_var_shape";
            Drawable back = findDrawable(backName);
            if (back != null) {
                typeDrawables.put(backName, back);
            }
            Drawable mask = findDrawable("iconmask_" + color + "_type_var_shape");
            if (mask != null) {
                extraIcons.put(color, mask);
            }
        }
        Drawable legacyBack = findDrawable("icon_background");
        Drawable legacyBorder = findDrawable("icon_border");
        Drawable legacyMask = findDrawable("icon_mask");
        if (legacyBack != null || legacyBorder != null || legacyMask != null) {
            iconSet = new IconSet();
            iconSet.primaryIcon = legacyBack;
            iconSet.secondaryIcon = legacyBorder;
            iconSet.tertiaryIcon = legacyMask;
        }
        readAppFilter();
    }

    /** A back for the icon with this name; the same name always gets the same back. */
    public Drawable getIcon(String name) {
        return pick(backDrawables, name);
    }

    /** A mask for the icon with this name; the same name always gets the same mask. */
    public Drawable loadIcon(String name) {
        return pick(maskDrawables, name);
    }

    /** The colour mask that suits the icon's colour (black, white, else the nearest hue). */
    public Drawable renderMask(Bitmap icon) {
        int color = AppUtils.getIconColor(icon);
        if (color == AppUtils.NO_ICON_COLOR) {
            color = AppUtils.dominantColor(icon);
        }
        float[] hsv = new float[3];
        Color.colorToHSV(color | 0xFF000000, hsv);
        Drawable mask;
        if (hsv[2] <= 0.25f) {
            mask = extraIcons.get("black");
        } else if (hsv[1] < 0.2f && hsv[2] > 0.75f) {
            mask = extraIcons.get("white");
        } else {
            String[] hueNames = {"red", "yellow", "green", "cyan", "blue", "purple"};
            int[] hues = {0, 60, 120, 180, 240, 320};
            mask = null;
            int best = Integer.MAX_VALUE;
            for (int i = 0; i < hues.length; i++) {
                Drawable candidate = extraIcons.get(hueNames[i]);
                int diff = Math.abs(hues[i] - (int) hsv[0]);
                diff = Math.min(diff, 360 - diff);
                if (candidate != null && diff < best) {
                    best = diff;
                    mask = candidate;
                }
            }
        }
        if (mask == null) {
            mask = extraIcons.get("white");
        }
        if (mask == null && !extraIcons.isEmpty()) {
            mask = extraIcons.values().iterator().next();
        }
        return mask;
    }

    /**
     * Draws a themed icon: the app icon scaled by iconScale (by scale when the back gives the
     * shape) and centred, cut by the mask's opaque pixels, over the back, with the overlay on
     * top. With useNewShape the icon is clipped to the back's shape instead of being drawn over
     * it. The result is as big as the back (as the icon without a back).
     */
    public static Bitmap composeIcon(Context context, Bitmap back, Bitmap icon, Bitmap mask, Bitmap overlay,
            float iconScale, float scale, boolean useNewShape) {
        if (icon == null) {
            return back;
        }
        int width = back != null ? back.getWidth() : icon.getWidth();
        int height = back != null ? back.getHeight() : icon.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Rect full = new Rect(0, 0, width, height);

        float s = useNewShape ? scale : iconScale;
        float left = width * (1f - s) / 2f;
        float top = height * (1f - s) / 2f;
        RectF iconRect = new RectF(left, top, width - left, height - top);

        Bitmap layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(layer);
        layerCanvas.setDrawFilter(canvas.getDrawFilter());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        layerCanvas.drawBitmap(icon, null, iconRect, paint);
        if (mask != null) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            layerCanvas.drawBitmap(mask, null, full, paint);
            paint.setXfermode(null);
        }

        if (back != null) {
            canvas.drawBitmap(back, null, full, paint);
        }
        if (useNewShape && back != null) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        }
        canvas.drawBitmap(layer, 0f, 0f, paint);
        paint.setXfermode(null);
        layer.recycle();
        if (overlay != null) {
            canvas.drawBitmap(overlay, null, full, paint);
        }
        return result;
    }

    /** What a preview icon shows when composing failed: nothing. */
    public static Drawable emptyDrawable() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    private static Drawable pick(ArrayList<Drawable> drawables, String name) {
        if (drawables.isEmpty()) {
            return null;
        }
        int hash = name == null ? 0 : name.hashCode();
        return drawables.get(Math.abs(hash % drawables.size()));
    }

    private void addIfPresent(ArrayList<Drawable> list, String name) {
        Drawable drawable = findDrawable(name);
        if (drawable != null) {
            list.add(drawable);
        }
    }

    /** The theme's drawable of that name as a BitmapDrawable, or null. */
    private Drawable findDrawable(String name) {
        try {
            if (themeDir != null) {
                File file = new File(themeDir, name + ".png");
                if (!file.isFile()) {
                    return null;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
            }
            if (themeResources != null) {
                int id = themeResources.getIdentifier(name, "drawable", packageName);
                if (id == 0) {
                    return null;
                }
                Drawable drawable = themeResources.getDrawable(id, null);
                if (drawable instanceof BitmapDrawable || drawable == null) {
                    return drawable;
                }
                return new BitmapDrawable(context.getResources(), LauncherUtils.renderToBitmap(drawable, context));
            }
        } catch (Exception | OutOfMemoryError e) {
            // An unreadable drawable counts as missing.
        }
        return null;
    }

    /** Reads appfilter.xml: &lt;item component=".." drawable=".."/&gt; and &lt;scale factor=".."/&gt;. */
    private void readAppFilter() {
        InputStream in = null;
        XmlResourceParser xml = null;
        try {
            XmlPullParser parser;
            if (themeDir != null) {
                File file = new File(themeDir, "appfilter.xml");
                if (!file.isFile()) {
                    return;
                }
                in = new FileInputStream(file);
                parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(in, null);
            } else if (themeResources != null) {
                int id = themeResources.getIdentifier("appfilter", "xml", packageName);
                if (id != 0) {
                    parser = xml = themeResources.getXml(id);
                } else {
                    in = themeResources.getAssets().open("appfilter.xml");
                    parser = XmlPullParserFactory.newInstance().newPullParser();
                    parser.setInput(in, null);
                }
            } else {
                return;
            }
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("item".equals(parser.getName())) {
                    String component = parser.getAttributeValue(null, "component");
                    String drawable = parser.getAttributeValue(null, "drawable");
                    if (component != null && drawable != null) {
                        iconNameMap.put(component, drawable);
                    }
                } else if ("scale".equals(parser.getName())) {
                    String factor = parser.getAttributeValue(null, "factor");
                    if (factor != null) {
                        scale = Float.parseFloat(factor);
                    }
                }
            }
        } catch (Exception e) {
            // A missing or broken appfilter leaves the names read so far.
        } finally {
            if (xml != null) {
                xml.close();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
