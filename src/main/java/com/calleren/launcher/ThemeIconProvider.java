package com.calleren.launcher;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.text.TextUtils;

import app.prefs.PrefsUtil;
import app.util3.ComponentKey2;
import app.util3.IconPackLoader;
import app.util3.LauncherFiles;
import compat.AppComponentInfo;
import compat.AppListManager;
import compat.UserHandleCompat;
import icons.BitmapInfo;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Gives apps their labels and themed icons. Icons are loaded through LauncherApps at the
 * launcher icon density; the current theme then replaces them with the icon pack's drawable for
 * the component, or composes them on the pack's background, mask and overlay, and finally gives
 * them the theme's shape. Results are kept per component and user in cache; IconCache adds the
 * persistent store and background loading on top.
 */
public class ThemeIconProvider {
    public final Context context;
    public final PackageManager packageManager;
    public final AppListManager appListManager;
    public final int iconDpi;
    /** The selected theme package and the name of its unpacked file theme. */
    public String themePackage;
    public String themeKey;
    public IconPackLoader iconPack;
    /** Titles and icons by component and user; lock it while reading or changing entries. */
    public final HashMap<ComponentKey2, IconBundle> cache = new HashMap<>(50);
    public final HashMap<UserHandleCompat, Bitmap> defaultIcons = new HashMap<>();
    /** Components whose icon changes with the date, such as calendars of the icon pack. */
    public final HashSet<ComponentName> dynamicIcons = new HashSet<>();
    public boolean hasDynamicIcons;
    /** The default calendar and clock apps, whose icons show the date and time. */
    public final ComponentName calendar;
    public final ComponentName clock;
    /** Monochrome theme icons by package, parsed once when first needed. */
    public java.util.Map themedIconMap;

    public ThemeIconProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.packageManager = this.context.getPackageManager();
        this.appListManager = AppListManager.getInstance(this.context);
        ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        this.iconDpi = am != null ? am.getLauncherLargeIconDensity()
                : this.context.getResources().getDisplayMetrics().densityDpi;
        this.calendar = defaultActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR));
        this.clock = defaultActivity(new Intent(android.provider.AlarmClock.ACTION_SHOW_ALARMS));
        loadTheme();
    }

    /** Reads the launcher's theme and loads its icon pack. */
    private void loadTheme() {
        this.themePackage = PrefsUtil.getThemePackageName(this.context);
        this.themeKey = PrefsUtil.getThemeFileName(this.context);
        this.iconPack = new IconPackLoader();
        if (!TextUtils.isEmpty(this.themePackage)) {
            try {
                this.iconPack.loadPackage(this.context, this.themePackage);
            } catch (Exception e) {
                // A missing or broken pack leaves iconPack unloaded and icons unthemed.
            }
        }
    }

    /** The activity intent resolves to, or null when there is none or only the chooser. */
    private ComponentName defaultActivity(Intent intent) {
        try {
            android.content.pm.ResolveInfo info = this.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
                return null;
            }
            return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The drawable the unpacked theme themeKey has for name: name.png in the internal theme
     * directory, else in the external one. Null when the theme has no such file.
     */
    public static Drawable getThemedDrawable(String name, String themeKey) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(themeKey)) {
            return null;
        }
        String[] dirs = {LauncherFiles.getInternalThemeDir(), LauncherFiles.getExternalThemeDir()};
        for (String dir : dirs) {
            File file = new File(dir + themeKey + "/" + name + ".png");
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    Context app = LauncherApplication.instance;
                    return app != null ? new BitmapDrawable(app.getResources(), bitmap) : new BitmapDrawable(bitmap);
                }
            }
        }
        return null;
    }

    /** The current theme's drawable called name, or drawable when the theme has none. */
    public Drawable getThemedDrawable(String name, Drawable drawable) {
        Drawable themed = getThemedDrawable(name, this.themeKey);
        if (themed == null && this.iconPack.loaded) {
            themed = packDrawable(this.iconPack.getMappedDrawable(name));
        }
        return themed != null ? themed : drawable;
    }

    public Drawable getFullResDefaultActivityIcon() {
        Drawable d = null;
        try {
            d = Resources.getSystem().getDrawableForDensity(android.R.mipmap.sym_def_app_icon, this.iconDpi);
        } catch (Resources.NotFoundException e) {
        }
        return d != null ? d : this.packageManager.getDefaultActivityIcon();
    }

    /** The drawable id of resources at the launcher icon density, else the default app icon. */
    public Drawable getFullResIcon(Resources resources, int id) {
        Drawable d = null;
        if (resources != null && id != 0) {
            try {
                d = resources.getDrawableForDensity(id, this.iconDpi);
            } catch (Resources.NotFoundException e) {
            }
        }
        return d != null ? d : getFullResDefaultActivityIcon();
    }

    public Drawable getDefaultIcon() {
        return getFullResDefaultActivityIcon();
    }

    /** The default app icon as a bitmap, badged for other users; one instance per user. */
    public Bitmap getDefaultIcon(UserHandleCompat user) {
        if (user == null) {
            user = UserHandleCompat.myUserHandle();
        }
        synchronized (this.defaultIcons) {
            Bitmap icon = this.defaultIcons.get(user);
            if (icon == null) {
                Drawable d = getFullResDefaultActivityIcon();
                if (!user.equals(UserHandleCompat.myUserHandle())) {
                    d = this.packageManager.getUserBadgedIcon(d, user.user);
                }
                icon = Utilities2.drawableToBitmap(d, this.context);
                this.defaultIcons.put(user, icon);
            }
            return icon;
        }
    }

    public BitmapInfo getDefaultIconInfo(UserHandle user) {
        return BitmapInfo.fromBitmap(getDefaultIcon(UserHandleCompat.fromUser(user)));
    }

    /**
     * Themes request.icon. With composeWithPack an icon pack's background, mask and overlay are
     * applied; the shape of the androidN and unity themes always is. An adapted request keeps
     * its original icon when theming yields nothing.
     */
    public void applyTheme(ThemedIconRequest request, boolean composeWithPack) {
        Bitmap icon = request.icon;
        if (icon == null) {
            if (request.adapted) {
                request.icon = request.originalIcon;
            }
            return;
        }
        Bitmap out = icon;
        if (composeWithPack) {
            Bitmap composed = composeWithPack(icon, request.title);
            if (composed != null) {
                out = composed;
            }
        }
        try {
            if (TextUtils.equals("com.calleren.launcher.androidN_1", this.themePackage)) {
                out = Utilities2.normalizeIconShape(this.context, out);
            } else if (TextUtils.equals("com.calleren.launcher.android.S.unity", this.themePackage)) {
                out = Utilities2.applyShapeMask(this.context, out);
            }
            // With "use icon shape" on, the icon takes the outline (see ShapePickerState.process).
            Bitmap shaped = adaptiveicon.ShapePickerState.process(out);
            if (shaped != null) {
                out = shaped;
            }
        } catch (Exception e) {
            // The shape step is skipped for bitmaps it can't handle.
        }
        if (out == null && request.adapted) {
            out = request.originalIcon;
        }
        request.icon = out != null ? out : icon;
    }

    /** Themes bundle.icon in place. */
    public void applyIcon(IconBundle bundle, boolean composeWithPack) {
        ThemedIconRequest request = new ThemedIconRequest();
        request.icon = bundle.icon;
        request.title = bundle.title;
        applyTheme(request, composeWithPack);
        bundle.icon = request.icon;
    }

    /** The icon pack's background with icon cut by its mask and its overlay on top, or null. */
    private Bitmap composeWithPack(Bitmap icon, CharSequence title) {
        IconPackLoader pack = this.iconPack;
        if (!pack.loaded || pack.iconBackList == null || pack.iconBackList.isEmpty()) {
            return null;
        }
        int index = title == null ? 0 : Math.abs(title.toString().hashCode() % pack.iconBackList.size());
        Bitmap back = Utilities2.drawableToBitmap((Drawable) pack.iconBackList.get(index), this.context);
        if (back == null) {
            return null;
        }
        Bitmap mask = pack.iconMask != null ? Utilities2.drawableToBitmap(pack.iconMask, this.context) : null;
        // composeIcon recycles the bitmap it cuts, so it gets a copy.
        Bitmap composed = IconPackLoader.composeIcon(back, icon.copy(Bitmap.Config.ARGB_8888, true), mask);
        if (composed != null && pack.iconUponList != null && !pack.iconUponList.isEmpty()) {
            Drawable upon = (Drawable) pack.iconUponList.get(index % pack.iconUponList.size());
            Canvas canvas = new Canvas(composed);
            upon.setBounds(0, 0, composed.getWidth(), composed.getHeight());
            upon.draw(canvas);
        }
        return composed;
    }

    /** A drawable of the loaded icon pack by name, or null. */
    private Drawable packDrawable(String name) {
        if (name == null || this.iconPack.context == null) {
            return null;
        }
        Resources res = this.iconPack.context.getResources();
        int id = res.getIdentifier(name, "drawable", this.iconPack.packageName);
        return id > 0 ? IconPackLoader.loadDrawable(res, id) : null;
    }

    /**
     * The themed icon of a component: the pack's calendar drawable for the day or its mapped
     * drawable, else icon passed through applyTheme.
     */
    protected Bitmap themeComponentIcon(ComponentName component, Bitmap icon, CharSequence title) {
        if (this.iconPack.loaded) {
            String key = component.toString();
            if (this.iconPack.isCalendarComponent(component)) {
                this.dynamicIcons.add(component);
                this.hasDynamicIcons = true;
                Drawable d = packDrawable(this.iconPack.getCalendarDrawable(key));
                if (d != null) {
                    return Utilities2.drawableToBitmap(d, this.context);
                }
            }
            Drawable mapped = packDrawable(this.iconPack.getMappedDrawable(key));
            if (mapped != null) {
                return Utilities2.drawableToBitmap(mapped, this.context);
            }
        }
        ThemedIconRequest request = new ThemedIconRequest();
        request.icon = icon;
        request.title = title;
        applyTheme(request, true);
        return request.icon;
    }

    /**
     * The cache entry of a component, loaded when absent. Call with cache locked. info may be
     * null; the activity is then looked up.
     */
    protected IconBundle cacheLocked(ComponentName component, AppComponentInfo info, UserHandleCompat user) {
        if (user == null) {
            user = UserHandleCompat.myUserHandle();
        }
        ComponentKey2 key = new ComponentKey2(component, user);
        IconBundle entry = this.cache.get(key);
        if (entry == null) {
            entry = new IconBundle();
            loadEntry(entry, component, info, user);
            this.cache.put(key, entry);
        }
        return entry;
    }

    /** Fills entry from the activity: its label, themed icon and enabled state. */
    protected void loadEntry(IconBundle entry, ComponentName component, AppComponentInfo info, UserHandleCompat user) {
        if (info == null) {
            try {
                info = this.appListManager.findInfo(component, user);
            } catch (RuntimeException e) {
                // The launcher-apps service isn't reachable; the package manager is asked below.
            }
        }
        if (info != null) {
            entry.title = info.info.getLabel();
            Drawable d = info.getIcon(this.iconDpi, this.context);
            if (!user.equals(UserHandleCompat.myUserHandle())) {
                d = this.packageManager.getUserBadgedIcon(d, user.user);
            }
            entry.icon = themeComponentIcon(component, Utilities2.drawableToBitmap(d, this.context), entry.title);
            entry.isEnabled = info.info.getApplicationInfo().enabled;
        } else {
            // LauncherApps doesn't know the activity (e.g. it isn't exported to launchers); ask the
            // package manager for it before giving up.
            android.content.pm.ActivityInfo activity = null;
            try {
                activity = this.packageManager.getActivityInfo(component, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (activity != null) {
                entry.title = activity.loadLabel(this.packageManager);
                Drawable d = null;
                try {
                    Resources res = this.packageManager.getResourcesForApplication(activity.applicationInfo);
                    int iconId = activity.getIconResource();
                    d = iconId != 0 ? res.getDrawableForDensity(iconId, this.iconDpi) : null;
                } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                }
                if (d == null) {
                    d = activity.loadIcon(this.packageManager);
                }
                entry.icon = themeComponentIcon(component, Utilities2.drawableToBitmap(d, this.context), entry.title);
                entry.isEnabled = activity.enabled && activity.applicationInfo.enabled;
            } else {
                entry.icon = getDefaultIcon(user);
                entry.isEnabled = false;
            }
        }
        if (entry.title == null) {
            entry.title = component.getShortClassName();
        }
    }

    /** Sets the title and icon of an app shortcut for component from the cache. */
    public void getTitleAndIcon(ShortcutInfo2 info, ComponentName component, AppComponentInfo appInfo,
                                UserHandleCompat user, boolean useLowResIcon) {
        synchronized (this.cache) {
            IconBundle entry = cacheLocked(component, appInfo, user);
            info.title = entry.title;
            info.iconBitmap = entry.icon;
            info.bitmapInfo = BitmapInfo.fromBitmap(entry.icon);
            info.usingDefaultIcon = entry.icon == getDefaultIcon(user);
        }
    }

    /** Sets the title and icon of an app entry from the cache. */
    public void bindEntry(AppInfo entry, AppComponentInfo info, boolean useLowResIcon) {
        synchronized (this.cache) {
            IconBundle bundle = cacheLocked(info.getComponentName(), info, info.getUser());
            entry.title = bundle.title;
            entry.iconBitmap = bundle.icon;
            entry.bitmapInfo = BitmapInfo.fromBitmap(bundle.icon);
            entry.usingLowResIcon = false;
        }
    }

    /** The icon of the activity intent starts, or the default icon if there is none. */
    public Bitmap getIcon(Intent intent, UserHandleCompat user) {
        if (user == null) {
            user = UserHandleCompat.myUserHandle();
        }
        AppComponentInfo info = null;
        try {
            info = this.appListManager.resolveActivity(intent, user);
        } catch (RuntimeException e) {
            // Without the launcher-apps service the intent's own component is used.
        }
        ComponentName component = intent.getComponent();
        if (component == null && info != null) {
            component = info.getComponentName();
        }
        if (component == null) {
            return getDefaultIcon(user);
        }
        synchronized (this.cache) {
            return cacheLocked(component, info, user).icon;
        }
    }

    /** The drawable resId of packageName at the launcher icon density, or null if it can't load. */
    public Drawable getDrawableFromPackage(int resId, String packageName) {
        try {
            Resources resources = this.packageManager.getResourcesForApplication(packageName);
            return resources.getDrawableForDensity(resId, this.iconDpi);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Forgets every cached title and icon, e.g. after the locale or the theme changed; a theme
     * applied since (LauncherReceiver's ACTION_APPLY_THEME) has its icon pack loaded.
     */
    public void flush() {
        synchronized (this.cache) {
            this.cache.clear();
            if (!TextUtils.equals(PrefsUtil.getThemePackageName(this.context), this.themePackage)
                    || !TextUtils.equals(PrefsUtil.getThemeFileName(this.context), this.themeKey)) {
                loadTheme();
            }
        }
        synchronized (this.defaultIcons) {
            this.defaultIcons.clear();
        }
    }

    /** Drops the cached entry, so the next request loads the component again. */
    public void remove(ComponentName component, UserHandleCompat user) {
        synchronized (this.cache) {
            this.cache.remove(new ComponentKey2(component, user != null ? user : UserHandleCompat.myUserHandle()));
        }
    }

    /**
     * DockLoadTask type 3 calls this under the provider's lock with the preview's theme overlay
     * packages (JSON, "{}" when unset) and the last wallpaper colours.
     */
    public void applyThemeOverlays(String overlayPackagesJson, com.android.wallpaper.util.WallpaperColorWrap colors, Object extra) {
        // Nothing in the code tells what applying the overlays to the icon provider does: no work.
    }

    /** Puts an edited title and icon into the cached entry of key (a null icon keeps the current one). */
    public void updateTitleAndIcon(ComponentKey2 key, Bitmap icon, CharSequence title) {
        synchronized (this.cache) {
            IconBundle entry = this.cache.get(key);
            if (entry == null) {
                return;
            }
            if (icon != null) {
                entry.icon = icon;
            }
            entry.title = title;
        }
    }
}
