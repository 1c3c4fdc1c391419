/*
 * Backs several unrelated callbacks and helpers with one class whose constructor's type code
 * decides what the two untyped fields primary and secondary hold. Type 11 keeps colour-space
 * connectors for Lab conversion. The Context constructor keeps a Context plus a string array,
 * which the resource loaders use to read icons, accent colours, fonts, icon masks and app labels
 * into a ThemeBundle. The orientation caches in getDisplayMetrics and getScreenSize store portrait
 * data in primary and landscape data in secondary. Every method casts these fields to what it
 * expects, so it must only be called on an instance built with matching contents.
 */
package app.resources;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;

import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.DecodedWallpaperSetter;
import com.android.wallpaper.module.WallpaperSetter;
import com.da.config.activity.AppRecommendActivity;

import data.ItemList;

import download.DownloadCallback;

import files.DownloadFiles;

import icons.IconNames;


import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.theme.picker.ActionHost;
import picker.DestinationCallback;
import app.theme.picker.IconHolder;
import app.theme.picker.IconThemeFragment;
import picker.OptionPickerFragment;

import app.preview.WallpaperPreview;

import query.ActivityQuery;
import query.AppEntry;
import query.CountMerger;
import query.QueryResolver;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;

import style.AppIcon;
import style.ThemeBundle;

import app.tasks.ActionHandler;

import app.iconpack2.ThemedIconLoader;

import app.wallpaper.picker.WallpaperOption;
import app.wallpaper.picker.WallpaperPickerListener;

import app.teaching.BackgroundTask;

/**
 * Shared implementation of several callbacks and helpers; which behaviour applies
 * depends on {@code type} and on what {@code primary} and {@code secondary} hold.
 */
public final class ThemeResolver implements DestinationCallback, WallpaperPickerListener, AppEntry, DownloadCallback {

    /**
     * Created on the first getInstance call through the boolean constructor, so both fields start
     * null, which is the state the orientation caches treat as not yet filled.
     */
    public static ThemeResolver sInstance;
    public static ThemeResolver sLastInstance;
    /**
     * Picks the branch taken in the constructor, makeAccessible, hideFromAccessibility, onCancel
     * and onSelected.
     */
    public final int type;
    /**
     * Untyped slot whose content depends on the constructor used; a method reading it with the
     * wrong content fails with ClassCastException.
     */
    public Object primary;
    public Object secondary;

    /**
     * Type 11 prepares Lab conversion; every other type starts with two empty raw lists.
     */
    public ThemeResolver(int type) {
        this.type = type;
        switch (type) {
            case 11:
                // Connectors between sRGB and CIE Lab, only where the platform supports them
                if (com.bumptech.glide.AppHelpers.isAtLeastOreo()) {
                    // primary converts sRGB to Lab and is what colorToLab uses; secondary holds
                    // the reverse direction.
                    this.primary = ColorSpace.connect(
                        ColorSpace.get(ColorSpace.Named.SRGB),
                        ColorSpace.get(ColorSpace.Named.CIE_LAB)
                    );
                    this.secondary = ColorSpace.connect(
                        ColorSpace.get(ColorSpace.Named.CIE_LAB),
                        ColorSpace.get(ColorSpace.Named.SRGB)
                    );
                } else {
                    // Below Oreo both stay null, and colorToLab then takes its ColorUtils path
                    // instead of touching primary.
                    this.primary = null;
                    this.secondary = null;
                }
                break;
            default:
                this.primary = new ArrayList();
                this.secondary = new ArrayList();
                break;
        }
    }

    /**
     * The arguments come secondary first, then primary, the reverse of the field order.
     */
    public ThemeResolver(int type, Object secondary, Object primary) {
        this.type = type;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * The boolean only selects this overload; primary and secondary stay null.
     */
    public ThemeResolver(int type, boolean constructorWithBoolean) {
        this.type = type;
    }

    /**
     * Type 7 keeps the Context for package lookups and a string-array resource in secondary, which
     * applyPackageIconsAndLabels reads as package names.
     */
    public ThemeResolver(Context context) {
        this.type = 7;
        this.primary = context;
        this.secondary = context.getResources().getStringArray(2130903048);
    }

    public ThemeResolver(Request request, Response response) {
        this.type = 13;
        this.primary = request;
        this.secondary = response;
    }

    /** Tells whether a response may be stored, judged by its status code and cache headers. */
    public static boolean isResponseCacheable(Request request, Response response) {
        int statusCode = response.code();

        // Listed codes go on to the no-store checks; any other code, such as 500 or 206, returns
        // false at once.
        switch (statusCode) {
            case 200: // OK
            case 410: // Gone
            case 414: // URI Too Long
            case 501: // Not Implemented
            case 203: // Non-Authoritative Info
            case 204: // No Content
                break;
            case 302: // Found
            case 307: // Temporary Redirect
                // A 302 or 307 is rejected only when there is no Expires header, max-age is -1, and
                // public and private are both false; any one of these lets it fall through to the shared
                // checks.
                if (response.header("Expires") == null &&
                    response.cacheControl().maxAgeSeconds() == -1 &&
                    !response.cacheControl().isPublic() &&
                    !response.cacheControl().isPrivate()) {
                    return false;
                }
                break;
            case 308: // Permanent Redirect
            case 404: // Not Found
            case 405: // Method Not Allowed
            case 300: // Multiple Choices
            case 301: // Moved Permanently
                break;
            default:
                return false;
        }

        // Even a listed status code is rejected when the response says no-store.
        if (response.cacheControl().noStore()) {
            return false;
        }
        // The request's cache control is parsed from its headers once and then reused.
        CacheControl requestCacheControl = request.cacheControl();
        // Example: a 200 response with no no-store on either side returns true; the same response
        // to a request sending Cache-Control: no-store returns false.
        return !requestCacheControl.noStore();
    }

    /**
     * With a package name, registers it in the bundle and appends that package's drawables named
     * by the first eight IconNames entries, in order; with a null or empty name it falls back to
     * framework drawables.
     */
    public void loadPackageIcons(ThemeBundle bundle, String packageName) throws PackageManager.NameNotFoundException {
        if (!TextUtils.isEmpty(packageName)) {
            String[] iconNames = IconNames.names;
            bundle.addPackage(null, packageName);

            // Assumes IconNames.names holds at least eight entries; a name missing from the
            // package resolves to id 0, and getDrawable then throws Resources.NotFoundException to
            // the caller.
            for (int i = 0; i < 8; i++) {
                String resourceName = iconNames[i];

                Resources packageResources = ((Context)this.primary).getPackageManager().getResourcesForApplication(packageName);
                int resourceId = packageResources.getIdentifier(resourceName, "drawable", packageName);
                Drawable drawable = packageResources.getDrawable(resourceId, null);

                bundle.icons.add(drawable);
            }
        } else {
            loadDrawables(bundle, "android", IconNames.names);
        }
    }

    /**
     * Each identifier is resolved in the named package but the drawable is fetched from system
     * resources, so the ids are read against framework resources, as with the "android" call
     * above.
     */
    public void loadDrawables(ThemeBundle bundle, String packageName, String... drawableNames) {
        try {
            for (String drawableName : drawableNames) {
                Resources packageResources = ((Context)this.primary).getPackageManager().getResourcesForApplication(packageName);
                int resourceId = packageResources.getIdentifier(drawableName, "drawable", packageName);
                Drawable drawable = Resources.getSystem().getDrawable(resourceId, null);

                bundle.icons.add(drawable);
            }
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            // Fallback if resources not found
        }
    }

    /**
     * A null or empty name leaves the bundle unchanged.
     */
    public static void setPackageName(ThemeBundle bundle, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            bundle.addPackage(null, packageName);
        }
    }

    /**
     * Only the light framework accent colour is written to the bundle.
     */
    public static void applySystemAccentColor(ThemeBundle bundle) {
        Resources systemResources = Resources.getSystem();
        int lightAccentColorId = systemResources.getIdentifier("accent_device_default_light", "color", "android");
        int darkAccentColorId = systemResources.getIdentifier("accent_device_default_dark", "color", "android");

        bundle.accentColor = systemResources.getColor(lightAccentColorId, null);
        int darkAccentColor = systemResources.getColor(darkAccentColorId, null);
    }

    /**
     * The package's light accent colour becomes bundle.accentColor; a missing colour resource
     * gives id 0 and getColor throws, and an empty name falls back to the framework colour.
     */
    public void applyPackageAccentColor(ThemeBundle bundle, String packageName) throws PackageManager.NameNotFoundException {
        if (!TextUtils.isEmpty(packageName)) {
            bundle.addPackage(null, packageName);

            Resources packageResources = ((Context)this.primary).getPackageManager().getResourcesForApplication(packageName);
            int lightColorId = packageResources.getIdentifier("accent_device_default_light", "color", packageName);
            int darkColorId = packageResources.getIdentifier("accent_device_default_dark", "color", packageName);

            bundle.accentColor = packageResources.getColor(lightColorId, null);

            packageResources = ((Context)this.primary).getPackageManager().getResourcesForApplication(packageName);
            int darkColor = packageResources.getColor(darkColorId, null);
        } else {
            applySystemAccentColor(bundle);
        }
    }

    /**
     * Reads the body and then the headline font family names from the package's string resources
     * and creates plain-style typefaces from them; an empty name uses the framework fonts.
     */
    public void applyPackageFonts(ThemeBundle bundle, String packageName) throws PackageManager.NameNotFoundException {
        if (!TextUtils.isEmpty(packageName)) {
            bundle.addPackage(null, packageName);

            Resources packageResources = ((Context)this.primary).getPackageManager().getResourcesForApplication(packageName);
            int bodyFontId = packageResources.getIdentifier("config_bodyFontFamily", "string", packageName);
            String bodyFontFamily = packageResources.getString(bodyFontId);

            bundle.bodyFont = Typeface.create(bodyFontFamily, Typeface.NORMAL);

            packageResources = ((Context)this.primary).getPackageManager().getResourcesForApplication(packageName);
            int headlineFontId = packageResources.getIdentifier("config_headlineFontFamily", "string", packageName);
            String headlineFontFamily = packageResources.getString(headlineFontId);

            bundle.headlineFont = Typeface.create(headlineFontFamily, Typeface.NORMAL);
        } else {
            applySystemFonts(bundle);
        }
    }

    /**
     * Same lookup against the framework's own string resources.
     */
    public static void applySystemFonts(ThemeBundle bundle) {
        Resources systemResources = Resources.getSystem();
        int headlineFontId = systemResources.getIdentifier("config_headlineFontFamily", "string", "android");
        int bodyFontId = systemResources.getIdentifier("config_bodyFontFamily", "string", "android");

        bundle.headlineFont = Typeface.create(systemResources.getString(headlineFontId), Typeface.NORMAL);
        bundle.bodyFont = Typeface.create(systemResources.getString(bodyFontId), Typeface.NORMAL);
    }

    /**
     * Sets the icon mask and bottom-dialog corner radius from the package, or from the framework
     * when the name is empty, then, if asked, rebuilds bundle.apps from the package names in
     * secondary, which must be a String[] as the Context constructor gives.
     */
    public void applyPackageIconsAndLabels(ThemeBundle bundle, String packageName, boolean includeLabels) throws PackageManager.NameNotFoundException {
        if (!TextUtils.isEmpty(packageName)) {
            bundle.addPackage(null, packageName);

            Resources packageResources = ((Context)this.primary).getPackageManager().getResourcesForApplication(packageName);
            int maskId = packageResources.getIdentifier("config_icon_mask", "string", packageName);
            String iconMask = packageResources.getString(maskId);
            bundle.iconMask = iconMask;

            int radiusId = packageResources.getIdentifier("config_bottomDialogCornerRadius", "dimen", packageName);
            // getDimensionPixelOffset truncates to whole pixels, so 28.5 px becomes 28.
            int cornerRadius = packageResources.getDimensionPixelOffset(radiusId);
            bundle.cornerRadius = cornerRadius;
        } else {
            applySystemIconMask(bundle);
        }

        if (includeLabels) {
            List<AppIcon> iconWithLabelList = new ArrayList<>();
            PackageManager packageManager = ((Context)this.primary).getPackageManager();

            // secondary contains the list of package names for which to fetch icons/labels
            for (String pkg : (String[])this.secondary) {
                // Reset per package so a failure cannot carry an earlier package's icon or label
                // into this entry.
                Drawable icon = null;
                CharSequence label = null;

                try {
                    icon = packageManager.getApplicationIcon(pkg);
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(pkg, 0);
                    label = packageManager.getApplicationLabel(appInfo);
                } catch (PackageManager.NameNotFoundException e) {
                    // Package not found
                } finally {
                    // An entry is kept only with both an icon and a non-empty label; an
                    // uninstalled package throws before the label is set and is skipped.
                    if (icon != null && !TextUtils.isEmpty(label)) {
                        iconWithLabelList.add(new AppIcon(icon, label));
                    }
                }
            }

            // The list is fully built before the swap, so bundle.apps is only cleared once every
            // lookup is done. Example: three names with one not installed leaves two entries, in
            // array order.
            bundle.apps.clear();
            bundle.apps.addAll(iconWithLabelList);
        }
    }

    public static void applySystemIconMask(ThemeBundle bundle) {
        Resources systemResources = Resources.getSystem();
        int maskId = systemResources.getIdentifier("config_icon_mask", "string", "android");
        String iconMask = systemResources.getString(maskId);
        bundle.iconMask = iconMask;

        int radiusId = systemResources.getIdentifier("config_bottomDialogCornerRadius", "dimen", "android");
        int cornerRadius = systemResources.getDimensionPixelOffset(radiusId);
        bundle.cornerRadius = cornerRadius;
    }

    /**
     * Builds a count of each value, stores that map in primary, then turns each entry into an
     * ActivityQuery and stores QueryResolver's result in secondary.
     */
    @Override
    public void updateCounts(int totalCount, int[] intArray) {
        // Count frequency of each integer
        Map<Integer, Integer> frequencyMap = new HashMap<>();
        for (int value : intArray) {
            // For [3, 3, 5], key 5 gets 1 directly, while key 3 gets 1 and then CountMerger's
            // result of combining that 1 with another 1.
            frequencyMap.merge(value, 1, new CountMerger());
        }
        this.primary = frequencyMap;

        ArrayList<ActivityQuery> queries = new ArrayList<>();
        // HashMap iteration order is unspecified, so the queries reach QueryResolver in no fixed
        // order.
        for (Map.Entry<Integer, Integer> entry : frequencyMap.entrySet()) {
            int value = entry.getKey();
            int count = entry.getValue();
            queries.add(new ActivityQuery(value, count));
        }

        QueryResolver resolver = new QueryResolver(queries);
        this.secondary = resolver.resolve();
    }

    /**
     * secondary must be an ItemList; callers get a read-only view, which still shows later changes
     * to the underlying list.
     */
    @Override
    public List getItems() {
        return Collections.unmodifiableList(((ItemList) this.secondary).items);
    }

    /**
     * Squared Euclidean distance between two Lab colors.
     */
    public static float colorDistanceSquared(float[] lab1, float[] lab2) {
        double dl = lab1[0] - lab2[0];
        double da = lab1[1] - lab2[1];
        double db = lab1[2] - lab2[2];
        return (float)(dl * dl + da * da + db * db);
    }

    /**
     * On Oreo and above, scales each channel from 0..255 to 0..1 and runs it through the connector
     * in primary, which needs a type 11 instance; older versions pass the 0..255 values to
     * ColorUtils. Alpha is ignored in both paths.
     */
    public float[] colorToLab(int color) {
        float[] lab = new float[3];
        if (com.bumptech.glide.AppHelpers.isAtLeastOreo()) {
            float r = Color.red(color) / 255.0F;
            float g = Color.green(color) / 255.0F;
            float b = Color.blue(color) / 255.0F;
            // Example: pure red 0xFFFF0000 enters as (1.0, 0.0, 0.0).
            return ((ColorSpace.Connector)primary).transform(r, g, b);
        } else {
            double[] temp = new double[3];
            ColorUtils.RGBToLAB(Color.red(color), Color.green(color), Color.blue(color), temp);
            for (int i = 0; i < 3; i++) {
                lab[i] = (float) temp[i];
            }
            return lab;
        }
    }

    /**
     * Display metrics cached per orientation.
     */
    public DisplayMetrics getDisplayMetrics(Resources resources, Display display) {
        switch (resources.getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (this.primary == null) {
                    this.primary = new DisplayMetrics();
                    display.getMetrics((DisplayMetrics)this.primary);
                }
                return (DisplayMetrics)this.primary;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (this.secondary == null) {
                    this.secondary = new DisplayMetrics();
                    display.getMetrics((DisplayMetrics)this.secondary);
                }
                return (DisplayMetrics)this.secondary;
            // An undefined orientation shares the portrait slot instead of getting its own.
            default:
                Log.e(
                    "DisplayMetricsRetriever",
                    "Unknown device orientation: " + resources.getConfiguration().orientation
                );
                if (this.primary == null) {
                    this.primary = new DisplayMetrics();
                    display.getMetrics((DisplayMetrics)this.primary);
                }
                return (DisplayMetrics)this.primary;
        }
    }

    /**
     * Height to width ratio of the default display.
     */
    public float getAspectRatio(Context activity) {
        Display display = activity.getSystemService(WindowManager.class).getDefaultDisplay();
        Point screenDimen = this.getScreenSize(display);
        return (float)screenDimen.y / (float)screenDimen.x;
    }

    /**
     * Real screen size, cached per orientation.
     */
    public Point getScreenSize(Display display) {
        switch (Resources.getSystem().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                if (this.secondary == null) {
                    this.secondary = new Point();
                }
                display.getRealSize((Point)this.secondary);
                return new Point((Point)this.secondary);
            case Configuration.ORIENTATION_PORTRAIT:
                if (this.primary == null) {
                    this.primary = new Point();
                }
                display.getRealSize((Point)this.primary);
                return new Point((Point)this.primary);
            default:
                Log.e("ScreenSizeCalculator",
                        "Unknown device orientation: " + Resources.getSystem().getConfiguration().orientation);
                if (this.primary == null) {
                    this.primary = new Point();
                }
                display.getRealSize((Point)this.primary);
                return new Point((Point)this.primary);
        }
    }

    /**
     * Value 1 is IMPORTANT_FOR_ACCESSIBILITY_YES; type 2 expects an IconHolder in secondary, other
     * types an ActionHost, and both need a View in primary.
     */
    public void makeAccessible() {
        switch (this.type) {
            case 2:
                ((IconHolder) this.secondary).rootView.setImportantForAccessibility(1);
                ((View) this.primary).setImportantForAccessibility(1);
                break;
            default:
                ((ActionHost) this.secondary).rootView.setImportantForAccessibility(1);
                ((View) this.primary).setImportantForAccessibility(1);
                break;
        }
    }

    /**
     * Value 4 is IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, which hides both views and
     * everything inside them from accessibility services.
     */
    public void hideFromAccessibility() {
        switch (this.type) {
            case 2:
                ((IconHolder) this.secondary).rootView.setImportantForAccessibility(4);
                ((View) this.primary).setImportantForAccessibility(4);
                break;
            default:
                ((ActionHost) this.secondary).rootView.setImportantForAccessibility(4);
                ((View) this.primary).setImportantForAccessibility(4);
                break;
        }
    }

    private void ignoreOption(WallpaperOption option) {}

    private void doNothing() {}

    @Override
    public void onToggle(boolean enabled) {}

    /**
     * secondary must be an IconThemeFragment attached to an activity, and primary a
     * WallpaperSetter. keepColor is set before the asynchronous load starts, and the chosen
     * destination and a type 10 ActionHandler wrapping this object go to DecodedWallpaperSetter
     * once the preview asset loads.
     */
    @Override
    public void onApplyWallpaper(int destination) {
        IconThemeFragment fragment = (IconThemeFragment) this.secondary;
        fragment.keepColor = true;

        FragmentActivity activity = fragment.getActivity();
        WallpaperInfo wallpaperInfo = fragment.wallpaperViewModel.wallpaperInfo;
        ActionHandler actionHandler = new ActionHandler(this, 10);

        WallpaperSetter wallpaperModel = (WallpaperSetter) this.primary;

        WallpaperPreview wallpaperPreview = wallpaperInfo.getAsset(activity.getApplicationContext());
        wallpaperPreview.load(activity, new DecodedWallpaperSetter(
            wallpaperModel,
            activity,
            wallpaperInfo,
            wallpaperPreview,
            destination,
            actionHandler
        ));
    }

    /**
     * For types other than 4, removes the option in primary from the picker's list and tells the
     * adapter which position went. Nothing happens when no picker fragment is found or the option,
     * matched by equals, is not in the list.
     */
    @Override
    public void onCancel() {
        switch (this.type) {
            case 4:
                // No-op
                break;
            default:
                OptionPickerFragment pickerFragment = ((ThemedIconLoader) this.secondary).findPickerFragment();
                if (pickerFragment != null) {
                    WallpaperOption wallpaperOption = (WallpaperOption) this.primary;
                    List<WallpaperOption> wallpaperOptions = pickerFragment.options;
                    int index = wallpaperOptions.indexOf(wallpaperOption);
                    if (index >= 0) {
                        // The list is changed before notifyItemRemoved so the adapter sees the new
                        // data when it rebinds.
                        wallpaperOptions.remove(index);
                        pickerFragment.adapter.notifyItemRemoved(index);
                    }
                }
                break;
        }
    }

    /**
     * Only type 4 reacts, adding or updating a tile for partner options that match the filter
     * string held in primary.
     */
    @Override
    public void onSelected(WallpaperOption wallpaperOption) {
        switch (this.type) {
            case 4:
                if (wallpaperOption.isPartnerOption() && wallpaperOption.matchesFilter((String) this.primary)) {
                    ((ThemedIconLoader) this.secondary).upsertTile(wallpaperOption, false);
                }
                break;
            default:
                // No-op
                break;
        }
    }

    /**
     * Resolves the file for the recommended app and hands it to the UI thread.
     */
    @Override
    public void onFileReady(String fileName) {
        AppRecommendActivity activity = (AppRecommendActivity) this.secondary;
        String packageName = activity.item.name;

        Context context = (Context) this.primary;
        File path = DownloadFiles.getFile(context, packageName);

        activity.runOnUiThread(new BackgroundTask(15, this, path));
    }

    /**
     * The first call creates the shared type 10 instance; later calls return that same object.
     */
    public static ThemeResolver getInstance() {
        if (sInstance == null) {
            sInstance = new ThemeResolver(10, false);
        }
        return sInstance;
    }
}
