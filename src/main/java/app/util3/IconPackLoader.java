/*
 * Loads one icon pack's mappings and artwork into a reusable instance, and provides static bitmap
 * helpers that restyle app icons with that artwork. loadPackage chooses a package and filter
 * resource, either an installed pack or the launcher's own package for built-in styles, and
 * switches context to it. It then fills the maps, background and overlay lists, mask and scale
 * through loadAppFilter, and reads optional zoom factors afterwards. The lookup methods depend on
 * the context, packageName and maps set by that call, so it must run first. composeIcon caches the
 * mask's bounds in static state shared by all instances.
 */
package app.util3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.calleren.launcher.LauncherApplication;
import com.calleren.launcher.ThemeIconProvider;

import app.launcher.home.IconBounds;
import app.prefs.PrefsUtil;
import app.util.AppUtils;
import app.util2.MathStringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class IconPackLoader {
    public static float sGlobalScale;
    public static float sGlobalOffset;
    public static final Canvas sCanvas;
    /**
     * Slot 0 caches the padded bounds composeIcon derives from a mask. It is computed only while
     * its width is zero, and nothing in this class resets it, so later masks reuse the first
     * result.
     */
    public static final Rect[] sRects1;
    public static BitmapDrawable sCachedDrawable;
    public static final Paint sPaint;
    public HashMap unusedFilterMap;
    public HashMap unusedFilterStore;
    public Context context;
    /**
     * With keyByComponent true, component strings map to drawable names, and otherwise the
     * direction is reversed. Cleared at the start of each loadAppFilter, and a later duplicate key
     * overwrites an earlier one.
     */
    public HashMap componentDrawables;
    /**
     * Component string to drawable-name prefix. getCalendarDrawable appends the day of the month
     * to the prefix.
     */
    public HashMap calendarPrefixes;
    /**
     * Set only while null, and loadPackage doesn't clear it, so it keeps the mask from the first
     * pack that supplied one.
     */
    public Drawable iconMask;
    /**
     * Like iconMask, built only while null, so drawables from an earlier pack stay when another
     * pack is loaded.
     */
    public ArrayList iconBackList;
    public ArrayList iconUponList;

    /**
     * drawable names and category titles read from the pack's drawable.xml
     */
    public ArrayList drawableEntries;
    /**
     * Starts at 1. A scale tag sets it to the same parsed value it gives maskZoom and baseZoom.
     */
    public float scale;
    public float maskZoom;
    /**
     * Percent above 100 as a fraction: a config factor of "110%" gives (110 - 100) * 0.01 = 0.1.
     */
    public float appZoomUp;
    public float baseZoom;
    /**
     * True when the config's cut_as_base_icon_f factor parses to a number above zero.
     */
    public boolean cutAsBaseIcon;
    public boolean loaded;
    /** Set when loading a pack off the main thread threw; the pack is left as it was. */
    public boolean failed;
    /**
     * Package whose resources are resolved: the chosen pack, or the launcher's own package for
     * built-in styles.
     */
    public String packageName;
    public Random random;
    /**
     * icon pack use current app context
     */
    public boolean useLauncherFallback;

    /**
     * Theme file name read from preferences on each new load and passed to ThemeIconProvider.
     */
    public String themeKey;

    public final Object lock;
    /**
     * Null when the factory can't create a builder. It is used only by the DOM fallback in
     * loadAppFilter.
     */
    public final DocumentBuilder documentBuilder;
    /**
     * Final and set to true by the constructor, so maps go component to drawable. The false path
     * keys by drawable and makes loadPackage try drawable.xml first.
     */
    public final boolean keyByComponent;

    /**
     * record last icon pack package name
     */
    public String lastPackageName;

    static {
        sCanvas = new Canvas();
        // Preallocated so sRects1[0].width() starts at zero. composeIcon reads and replaces slot
        // 0.
        sRects1 = new Rect[2];
        sRects1[0] = new Rect();
        sRects1[1] = new Rect();
        sCachedDrawable = null;

        sPaint = new Paint();
        sPaint.setAntiAlias(true);
        sPaint.setFilterBitmap(true);
        sPaint.setDither(true);
    }

    public IconPackLoader() {
        // Neutral factor used until a scale tag or pack config supplies another.
        scale = 1.0F;
        cutAsBaseIcon = false;
        lock = new Object();
        DocumentBuilder builder = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // icon pack xml comes from other apps, so external entities are refused where the parser allows it
            try {
                // Parsers that don't support a feature throw here. The catch lets the builder
                // still be created with the remaining settings.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
            }
            factory.setExpandEntityReferences(false);
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
        }
        documentBuilder = builder;
        keyByComponent = true;
    }

    public static Drawable loadDrawable(Resources resources, int resId) {
        Drawable drawable = null;
        try {
            // A missing id, including 0 from a failed getIdentifier, raises NotFoundException.
            // Callers then get null and skip that name instead of failing.
            drawable = resources.getDrawable(resId);
        } catch (Resources.NotFoundException e) {
        }
        return drawable;
    }

    /**
     * Returns null when the background is recycled or the app icon is missing or recycled. The
     * result has the app icon's size, and the app icon is recycled before returning, so callers
     * must not use it afterwards.
     */
    public static Bitmap composeIcon(Bitmap background, Bitmap appIcon, Bitmap mask) {
        if (background.isRecycled())
            return null;
        if ((appIcon == null) || (appIcon.isRecycled())) {
            return null;
        }
        int i = appIcon.getWidth();
        int j = appIcon.getHeight();
        Bitmap result = Bitmap.createBitmap(i, j, Bitmap.Config.ARGB_8888);
        Rect[] rects = sRects1;
        // Runs once per process while the cached rect is empty. A white bitmap has the mask drawn
        // over it with DST_OUT, which keeps white only where the mask is transparent. IconBounds'
        // first rect for that image is then grown by one pixel per side, so (20,20,172,172)
        // becomes (19,19,173,173).
        if ((rects[0].width() == 0) && (mask != null)) {
            Bitmap tempBitmap = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tempBitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawColor(0xffffffff);
            canvas.setDensity(mask.getDensity());
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(mask, 0.0F, 0.0F, paint);
            Rect[] maskBounds = IconBounds.getInstance(LauncherApplication.instance).getBounds(tempBitmap);
            rects[0] = maskBounds[0];
            rects[0].top -= 1;
            rects[0].left -= 1;
            rects[0].right += 1;
            rects[0].bottom += 1;
        }
        float maskScale;
        if ((rects[0].width() != 0) && (mask != null)) {
            IconBounds bounds = IconBounds.getInstance(LauncherApplication.instance);
            Rect[] appBounds = bounds.getBounds(appIcon);
            // The mask opening's height over mask width, divided by how wide the app's visible
            // content is relative to baseWidth. Example: an opening 150 high on a 192-wide mask
            // gives 0.78125. An app whose content is 144 wide against a baseWidth of 144 keeps
            // that value.
            maskScale = 1.0F * rects[0].height() / (1.0F * mask.getWidth());
            // baseWidth is the smaller of IconBounds' baseSize and the app icon width.
            float baseWidth = bounds.baseSize >= appIcon.getWidth() ? appIcon.getWidth() : bounds.baseSize;
            float appWidth = 1.0F * appBounds[0].width();
            maskScale /= appWidth / baseWidth;
        } else {
            maskScale = 1.0F;
        }
        Canvas resultCanvas = new Canvas(result);
        resultCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint resultPaint = new Paint();
        int screenWidth = background.getWidth();
        int screenHeight = background.getHeight();
        int appIconScaledWidth = (int) (appIcon.getWidth() * maskScale);
        int appIconScaledHeight = (int) (appIcon.getHeight() * maskScale);
        int appIconWidth = appIcon.getWidth();
        int appIconHeight = appIcon.getHeight();
        Rect screenBounds = new Rect(0, 0, screenWidth, screenHeight);
        Rect iconBounds = new Rect(0, 0, i, j);
        Rect appIconRect = new Rect(0, 0,
                appIcon.getWidth(), appIcon.getHeight());

        // Factor 1, and the output matches the app icon's size, so destBounds covers the whole
        // output bitmap.
        int centeredAppIconWidth = (int) (appIconWidth * 1.0F);
        int centeredAppIconHeight = (int) (appIconHeight * 1.0F);
        Rect destBounds = new Rect((i - centeredAppIconWidth) / 2, (j - centeredAppIconHeight) / 2,
                (i + centeredAppIconWidth) / 2, (centeredAppIconHeight + j) / 2);
        int offsetX = 0;
        int offsetY = 0;
        if (mask != null) {
            // Moves the icon so it centres on the mask opening instead of the bitmap centre.
            // Example: mask height 128, opening top 16, height 64 gives (32 + 16) / 128 - 0.5 =
            // -0.125, and times j = 128 gives -16.
            offsetY = (int) (((rects[0].height() / 2 + rects[0].top) * 1.0F / mask.getHeight() - 0.5F) * j);
            offsetX = (int) (((rects[0].width() / 2 + rects[0].left) * 1.0F / mask.getWidth() - 0.5F) * i);
        }
        // Right and bottom centre the scaled icon and add the offset, e.g. (192 + 150) / 2 + 0 =
        // 171. Left and top come from proportion5 given the same inputs.
        Rect destRect = new Rect(MathStringUtils.proportion5(i, appIconScaledWidth, 2, offsetX),
                MathStringUtils.proportion5(j, appIconScaledHeight, 2, offsetY),
                (i + appIconScaledWidth) / 2 + offsetX,
                (j + appIconScaledHeight) / 2 + offsetY);
        // The background is stretched from its own size onto the full output.
        resultCanvas.drawBitmap(background, screenBounds, iconBounds, resultPaint);
        // Without a mask this is appIcon itself, drawn at its own size. With one it is a new
        // bitmap with masked pixels erased.
        Bitmap cutIcon = cutOutBitmap(appIcon, mask, destRect);
        if (mask != null) {
            resultCanvas.drawBitmap(cutIcon, appIconRect, destBounds, resultPaint);
        } else {
            resultCanvas.drawBitmap(cutIcon, appIconRect, appIconRect, resultPaint);
        }
        if (!appIcon.isRecycled()) {
            appIcon.recycle();
        }
        return result;
    }

    /**
     * Returns source itself, not a new bitmap, when source or mask is null or the mask is
     * recycled. Otherwise the source is drawn into destRect, and the mask, stretched over the full
     * size, erases pixels with DST_OUT wherever the mask is opaque.
     */
    public static Bitmap cutOutBitmap(Bitmap source, Bitmap mask, Rect destRect) {
        if ((source == null) || (mask == null) || (mask.isRecycled())) {
            return source;
        }
        int i = source.getWidth();
        int j = source.getHeight();
        Bitmap result = Bitmap.createBitmap(i, j, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        int k = mask.getWidth();
        int m = mask.getHeight();
        Rect sourceBounds = new Rect(0, 0, i, j);
        Rect maskBounds = new Rect(0, 0, k, m);
        canvas.drawBitmap(source, sourceBounds, destRect, paint);
        result.setHasAlpha(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(mask, maskBounds, sourceBounds, paint);
        return result;
    }

    /**
     * Needs loadPackage to have set context and packageName. The name starts as prefix + 31 and
     * becomes prefix + today's day, so "cal_" on the 7th gives "cal_7". It returns the name only
     * if that drawable exists in the pack.
     */
    public final String getCalendarDrawable(String component) {
        if (calendarPrefixes == null)
            return null;
        String prefix = (String) calendarPrefixes.get(component);
        if (prefix == null)
            return null;
        Resources resources = context.getResources();
        String drawableName = prefix + 31;
        try {
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            drawableName = prefix + day;
        } catch (Exception e) {
        }
        int resId = resources.getIdentifier(drawableName, "drawable", packageName);
        if (resId > 0)
            return drawableName;
        return null;
    }

    /**
     * The key format follows keyByComponent. Returns null both before any load and for an unknown
     * key.
     */
    public final String getMappedDrawable(String key) {
        if (componentDrawables == null)
            return null;
        return componentDrawables.containsKey(key) ? (String) componentDrawables.get(key) : null;
    }

    /**
     * Both maps are emptied first so a reload doesn't keep stale entries. parseFilterXml handles
     * its own parse errors, so the DOM fallback below runs only when it throws, e.g. when the
     * filter resource doesn't exist.
     */
    public final void loadAppFilter(String filterName) throws IOException, SAXException {
        if (componentDrawables == null) {
            componentDrawables = new HashMap(20);
        } else {
            componentDrawables.clear();
        }
        if (calendarPrefixes == null) {
            calendarPrefixes = new HashMap(20);
        } else {
            calendarPrefixes.clear();
        }
        try {
            parseFilterXml(filterName);
        } catch (Exception parseException) {
            // Tries appfilter.xml from the package's assets first. The raw resource is tried only
            // when opening the asset throws something other than IOException.
            InputStream inputStream = null;
            try {
                inputStream = context.getAssets().open("appfilter.xml");
            } catch (IOException assetException) {
            } catch (Exception assetException) {
                try {
                    int rawId = context.getResources().getIdentifier("appfilter.xml", "raw", packageName);
                    inputStream = context.getResources().openRawResource(rawId);
                } catch (Exception rawException) {
                }
            }

            Element root;
            try {
                // The finally closes the stream even when parsing throws, and the exception still
                // reaches the caller.
                root = documentBuilder.parse(inputStream).getDocumentElement();
            } finally {
                if (inputStream != null)
                    inputStream.close();
            }
            NodeList items = root.getElementsByTagName("item");
            for (int k = 0; k < items.getLength(); ++k) {
                Element item = (Element) items.item(k);
                String component = item.getAttribute("component");
                String drawable = item.getAttribute("drawable");
                if (keyByComponent)
                    componentDrawables.put(component, drawable);
                else
                    componentDrawables.put(drawable, component);
            }
            // Only the first calendar element counts, and its component is mapped to prefix + 1,
            // e.g. "cal_" gives "cal_1".
            NodeList calendars = root.getElementsByTagName("calendar");
            if (calendars.getLength() > 0) {
                Element calendar = (Element) calendars.item(0);
                String component = calendar.getAttribute("component");
                String prefix = calendar.getAttribute("prefix");
                calendarPrefixes.put(component, prefix);
                if (keyByComponent)
                    componentDrawables.put(component, prefix + 1);
                else
                    componentDrawables.put(prefix + 1, component);
            }
            NodeList backNodes = root.getElementsByTagName("iconback");
            // Each attribute value of the first iconback element is treated as a drawable name in
            // the pack. Names that don't resolve give null from loadDrawable and are left out.
            if ((backNodes.getLength() > 0) && (this.iconBackList == null)) {
                this.iconBackList = new ArrayList(4);
                PackageManager packageManager = context.getPackageManager();
                Resources packResources = null;
                try {
                    packResources = packageManager.getResourcesForApplication(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                }
                Element backElement = (Element) backNodes.item(0);
                NamedNodeMap attributes = backElement.getAttributes();
                for (int k = 0; k < attributes.getLength(); ++k) {
                    String attributeName = attributes.item(k).getNodeName();
                    int resId = packResources.getIdentifier(backElement.getAttribute(attributeName), "drawable", packageName);
                    Drawable drawable = loadDrawable(packResources, resId);
                    if (drawable != null)
                        this.iconBackList.add(drawable);
                }
            }
            NodeList uponNodes = root.getElementsByTagName("iconupon");
            if ((uponNodes.getLength() > 0) && (this.iconUponList == null)) {
                this.iconUponList = new ArrayList(4);
                PackageManager packageManager = context.getPackageManager();
                Resources packResources = null;
                try {
                    packResources = packageManager.getResourcesForApplication(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                }
                Element uponElement = (Element) uponNodes.item(0);
                NamedNodeMap attributes = uponElement.getAttributes();
                for (int k = 0; k < attributes.getLength(); ++k) {
                    String attributeName = attributes.item(k).getNodeName();
                    int resId = packResources.getIdentifier(uponElement.getAttribute(attributeName), "drawable", packageName);
                    Drawable drawable = loadDrawable(packResources, resId);
                    if (drawable != null)
                        this.iconUponList.add(drawable);
                }
            }
            // Only the first attribute's value of the first iconmask element is used as the mask
            // drawable name.
            NodeList maskNodes = root.getElementsByTagName("iconmask");
            if ((maskNodes.getLength() > 0) && (iconMask == null)) {
                PackageManager packageManager = context.getPackageManager();
                Resources packResources = null;
                try {
                    packResources = packageManager.getResourcesForApplication(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                }
                Element maskElement = (Element) maskNodes.item(0);
                NamedNodeMap attributes = maskElement.getAttributes();
                String attributeName = attributes.item(0).getNodeName();
                int resId = packResources.getIdentifier(maskElement.getAttribute(attributeName), "drawable", packageName);
                iconMask = loadDrawable(packResources, resId);
            }
            // A missing scale tag makes item(0) null. The exception is swallowed, leaving scale,
            // maskZoom and baseZoom unchanged.
            if (root.getElementsByTagName("scale") != null)
                try {
                    Element scaleElement = (Element) root.getElementsByTagName("scale").item(0);
                    NamedNodeMap attributes = scaleElement.getAttributes();
                    String attributeName = attributes.item(0).getNodeName();
                    float f = Float.parseFloat(scaleElement.getAttribute(attributeName));
                    scale = f;
                    maskZoom = f;
                    baseZoom = f;
                } catch (Exception e) {
                }
        }
    }

    public final boolean isCalendarComponent(ComponentName component) {
        // Keys are matched against ComponentName.toString(), which has the form
        // ComponentInfo{package/class}, so filter entries must use that form to match.
        return (calendarPrefixes != null) && (calendarPrefixes.get(component.toString()) != null);
    }

    /**
     * Streams res/xml/<filterName> from the package context. getXml runs outside the try, so a
     * missing resource throws to loadAppFilter, which then uses its fallback.
     */
    public final void parseFilterXml(String filterName) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier(filterName, "xml", packageName);
        XmlResourceParser xmlPullParser = context.getResources().getXml(resId);
        try {
            // Steps past START_DOCUMENT. The loop runs until END_DOCUMENT (1) and acts only on
            // START_TAG (2).
            xmlPullParser.next();
            int eventType = xmlPullParser.getEventType();
            while (eventType != 1) {
                // Per-element errors are swallowed, so one malformed entry doesn't stop the rest
                // of the file.
                try {
                    String name = xmlPullParser.getName();
                    if ((eventType != 0) && (eventType == 2) && (name != null))
                        if (name.equals("item")) {
                            String component = xmlPullParser.getAttributeValue(null, "component");
                            String drawable = xmlPullParser.getAttributeValue(null, "drawable");
                            if (keyByComponent)
                                componentDrawables.put(component, drawable);
                            else
                                componentDrawables.put(drawable, component);
                        } else if (name.equals("iconback")) {
                            if (iconBackList == null) {
                                int attrCount = xmlPullParser.getAttributeCount();
                                iconBackList = new ArrayList(attrCount);
                                for (int i = 0; i < attrCount; ++i) {
                                    String backName = xmlPullParser.getAttributeValue(i);
                                    Drawable iconDrawable = null;
                                    // Lookup order: the theme's drawable first when
                                    // useLauncherFallback is set, then the package's own drawable
                                    // by name.
                                    if (useLauncherFallback)
                                        iconDrawable = ThemeIconProvider.getThemedDrawable(backName, themeKey);
                                    if (iconDrawable == null) {
                                        int backIcon = resources.getIdentifier(backName, "drawable", packageName);
                                        if (backIcon > 0)
                                            iconDrawable = loadDrawable(resources, backIcon);
                                    }
                                    if (iconDrawable != null)
                                        iconBackList.add(iconDrawable);
                                }
                            }
                        } else if (name.equals("iconupon")) {
                            if (iconUponList == null) {
                                int attrCount = xmlPullParser.getAttributeCount();
                                iconUponList = new ArrayList(attrCount);
                                for (int i = 0; i < attrCount; ++i) {
                                    String uponName = xmlPullParser.getAttributeValue(i);
                                    Drawable iconDrawable = null;
                                    if (useLauncherFallback)
                                        iconDrawable = ThemeIconProvider.getThemedDrawable(uponName, themeKey);
                                    if (iconDrawable == null) {
                                        int uponIcon = resources.getIdentifier(uponName, "drawable", packageName);
                                        if (uponIcon > 0)
                                            iconDrawable = loadDrawable(resources, uponIcon);
                                    }
                                    if (iconDrawable != null)
                                        iconUponList.add(iconDrawable);
                                }
                            }
                        } else if (name.equals("iconmask")) {
                            if (iconMask == null) {
                                String maskName = xmlPullParser.getAttributeValue(0);
                                Drawable iconDrawable = null;
                                if (useLauncherFallback)
                                    iconDrawable = ThemeIconProvider.getThemedDrawable(maskName, themeKey);
                                if (iconDrawable == null) {
                                    int maskIcon = resources.getIdentifier(maskName, "drawable", packageName);
                                    if (maskIcon > 0)
                                        iconDrawable = loadDrawable(resources, maskIcon);
                                }
                                iconMask = iconDrawable;
                            }
                        } else if (name.equals("scale")) {
                            String scaleStr = xmlPullParser.getAttributeValue(0);
                            try {
                                float scaleValue = Float.parseFloat(scaleStr);
                                this.scale = scaleValue;
                                this.maskZoom = scaleValue;
                                this.baseZoom = scaleValue;
                            } catch (Exception e) {
                            }
                        } else if (name.equals("calendar")) {
                            String component = xmlPullParser.getAttributeValue(null, "component");
                            String prefix = xmlPullParser.getAttributeValue(null, "prefix");
                            calendarPrefixes.put(component, prefix);
                            // With component keys every put overwrites the same key, so "cal_"
                            // ends as "cal_31". In the other direction each day 1 to 31 gets its
                            // own entry.
                            for (int i = 1; i <= 31; ++i)
                                if (keyByComponent)
                                    componentDrawables.put(component, prefix + i);
                                else
                                    componentDrawables.put(prefix + i, component);
                        }
                } catch (Exception e) {
                }
                eventType = xmlPullParser.next();

            }
        } catch (XmlPullParserException e) {
            // Parse errors end the loop but keep the entries read so far. Nothing is rethrown, so
            // loadAppFilter's fallback doesn't run.
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            xmlPullParser.close();
        }
    }

    /**
     * Reads drawable names and category titles from the pack's drawable.xml.
     */

    public final void loadDrawableList() {
        // drawableEntries must be non-null first, and loadPackage allocates or clears it. A
        // missing drawable.xml makes getXml throw to the caller.
        int j = context.getResources().getIdentifier("drawable", "xml", packageName);
        XmlResourceParser xmlPullParser = context.getResources().getXml(j);
        try {
            xmlPullParser.next();
            int i = xmlPullParser.getEventType();
            while (i != 1) {
                try {
                    String name = xmlPullParser.getName();
                    if ((i != 0) && (i == 2) && (name != null)) {
                        if (name.equals("item")) {
                            String entry = xmlPullParser.getAttributeValue(null, "drawable");
                            drawableEntries.add(entry);
                        } else if (name.equals("category")) {
                            String entry = xmlPullParser.getAttributeValue(null, "title");
                            // Category titles share the list with drawable names, and the "<>"
                            // prefix tells them apart: "Tools" is stored as "<>Tools".
                            drawableEntries.add("<>" + entry);
                        }
                    }
                } catch (Exception e) {
                }
                i = xmlPullParser.next();

            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            xmlPullParser.close();
        }
    }

    /**
     * Reads zoom factors from the pack's icon_pack_cfg.xml.
     */

    public final void loadPackConfig() {
        XmlResourceParser parser = null;
        int j = context.getResources().getIdentifier("icon_pack_cfg", "xml", packageName);
        // A pack without icon_pack_cfg.xml keeps its current zoom values.
        if (j == 0)
            return;
        parser = context.getResources().getXml(j);

        try {
            parser.next();
            int i = parser.getEventType();
            while (i != 1) {
                try {
                    String name = parser.getName();
                    if ((i != 0) && (i == 2) && (name != null)) {
                        String factor;
                        String cutFactor;
                        if ("cut_as_base_icon_f".equals(name)) {
                            cutFactor = parser.getAttributeValue(null, "factor");
                            if (!TextUtils.isEmpty(cutFactor)) {
                                float f = Float.parseFloat(cutFactor);
                                this.cutAsBaseIcon = f > 0.0F;
                            }
                        } else {
                            factor = parser.getAttributeValue(null, "factor");
                            if (!TextUtils.isEmpty(factor)) {
                                // The last character is dropped as a percent sign, so "85%" parses
                                // to 85. For the base-icon zoom that gives 0.85.
                                String percent = factor.substring(0, factor.length() - 1);
                                float f = Float.parseFloat(percent);
                                if ("add_base_icon_and_app_icon_zoom_down".equals(name))
                                    this.baseZoom = ((float) (0.01D * f));
                                else if ("add_mask_icon_and_special_app_icon_zoom".equals(name))
                                    this.maskZoom = ((float) (0.01D * f));
                                else if ("add_mask_icon_and_square_app_icon_zoom".equals(name))
                                    ;
                                else if ("add_mask_icon_and_circle_app_icon_zoom".equals(name))
                                    ;
                                else if ("cut_as_base_icon_and_circle_app_icon_need_zoom_up".equals(name)) {
                                    this.appZoomUp = ((float) (0.01D * (f - 100.0F)));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                i = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
    }

    public final void loadPackage(Context context, String packName) throws PackageManager.NameNotFoundException, IOException, SAXException {
        // A repeat call with the last successfully loaded name does nothing.
        if (!TextUtils.equals(lastPackageName, packName)) {
            lastPackageName = null;
            themeKey = PrefsUtil.getThemeFileName(context);
            String str;
            // Outside the androidL name, an installed package or one of the listed built-in names
            // takes this branch. Anything else falls back to the launcher's own package with its
            // androidL filter.
            if ((!packName.equalsIgnoreCase("com.calleren.launcher.androidL")) && ((AppUtils.isPackageInstalled(context, packName)) ||
                    (packName.equals("native")) || (packName.equals("com.calleren.launcher.android.S")) || (packName.equals("com.calleren.launcher.android.S.unity")) || (packName.equals("com.calleren.launcher.wallpaper_adapter"))
                    || (packName.equals("com.calleren.launcher.androidN_1"))
            )) {
                // Built-in styles read a dedicated filter resource from the launcher's own
                // package.
                if (packName.equalsIgnoreCase("com.calleren.launcher.androidN_1")) {
                    packageName = context.getPackageName();
                    str = "appfilter_android_n_1";
                } else if ((packName.equalsIgnoreCase("com.calleren.launcher.android.S")) || (packName.equalsIgnoreCase("com.calleren.launcher.android.S.unity"))) {
                    packageName = context.getPackageName();
                    str = "appfilter_android_s8";
                } else if (packName.equals("com.calleren.launcher.wallpaper_adapter")) {
                    packageName = context.getPackageName();
                    str = "appfilter_android_wallpaper_adapter";
                } else {
                    packageName = packName;
                    str = "appfilter";
                }
            } else {
                packageName = context.getPackageName();
                str = "appfilter_android_l";
                useLauncherFallback = true;
            }

            // CONTEXT_IGNORE_SECURITY lets another app's resources be loaded. An unknown package
            // throws NameNotFoundException to the caller, leaving lastPackageName null.
            Context packageContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            if (packageContext == null) {
                packageContext = context;
            }

            // From here on, every resource lookup uses this context, so pack resources are
            // resolved against the pack.
            this.context = packageContext;
            if (!this.keyByComponent) {
                if (this.drawableEntries == null)
                    this.drawableEntries = new ArrayList();
                else
                    this.drawableEntries.clear();
                try {
                    loadDrawableList();
                } catch (Exception e) {
                }
                // When drawable.xml supplies nothing, the appfilter is loaded instead.
                if (this.drawableEntries == null || this.drawableEntries.size() == 0)
                    loadAppFilter(str);
            } else {
                loadAppFilter(str);
            }
            // Config problems are only logged, so a pack without valid zoom settings still counts
            // as loaded.
            try {
                loadPackConfig();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only if loadAppFilter didn't throw, so loaded and lastPackageName describe a
            // completed load.
            this.loaded = true;
            lastPackageName = packName;
        }
    }

}
