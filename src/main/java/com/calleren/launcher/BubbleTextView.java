/*
 * Launcher icon view that binds app, shortcut and package items to an icon drawable and a label,
 * and draws that label with shadows. Each bind builds the icon through
 * Utilities2.createIconDrawable, sets padding, text and tag, then calls loadIcon. loadIcon cancels
 * any pending request and asks the IconCache for a better icon while the bound item only has a
 * low-res one; the result comes back through onItemInfo, which rebinds only if the tag is still
 * the same item. drawableStateChanged swaps in theme-supplied all-apps icons for the pressed and
 * normal states and, when focused, renders the view into a shadowed bitmap. Label visibility is
 * kept through colour: setTextColor and setTextVisibility share storedTextColor and textVisible.
 */
package com.calleren.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import icons.BitmapDrawableWrapper;
import app.prefs.PrefsUtil;
import app.util.AppUtils;
import app.util3.LauncherFiles;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.model.data.ItemInfoWithIcon;

public class BubbleTextView extends com.gardera.launcher.BubbleTextView implements ItemInfoCallback {
    public static final int DEFAULT_VALUE = 0;
    
    public final Resources resources = getResources();
    /**
     * Unless this is true when the state changes, drawableStateChanged drops cachedBitmap; it is
     * reset to false after each focused pass.
     */
    public boolean bitmapCacheStale;
    /**
     * Set by setFrame when any edge moves, and cleared by draw once it has resized
     * backgroundDrawable to the new width and height.
     */
    public boolean boundsChanged;
    public Drawable backgroundDrawable;
    public ShadowGenerator shadowGenerator;
    public Bitmap cachedBitmap;
    public int textColor;
    /**
     * Last colour asked for through setTextColor, kept while the label is hidden so
     * setTextVisibility(true) can put it back.
     */
    public int storedTextColor;
    public int shadowColor;
    public final Rect drawingRect = new Rect();
    public final Canvas drawingCanvas = new Canvas();
    /**
     * When false, draw uses the plain TextView path with no extra shadow passes; onFinishInflate
     * copies Launcher.fontShadowsEnabled into it.
     */
    public boolean customDrawEnabled = true;
    public boolean textVisible = true;

    /**
     * Starts at -1, outside the 0 to 255 alpha range, so the first onSetAlpha call always reaches
     * super.
     */
    public int lastAlpha = -1;
    /**
     * Cached normal-state all-apps icon; it is loaded from the theme only while it is null.
     */
    public Drawable allAppsIcon;
    public Drawable pressedIcon;
    public boolean hasAllAppsIcon;
    public int iconSize;
    public int iconPadding;
    /**
     * Handle of the icon request in flight; loadIcon removes its runnable from its handler before
     * issuing a new one, and onItemInfo clears it once the icon arrives.
     */
    public IconLoadRequest pendingIconLoad;

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Icon-request callback. It acts only if the view is still tagged with the very same object,
     * so a result for an item this view no longer shows is dropped.
     */
    @Override
    public void onItemInfo(ItemInfo info) {
        if (getTag() == info) {
            pendingIconLoad = null;
            if (info instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) info;
                Bitmap b = appInfo.iconBitmap;
                // Type-2 icon whose bounds become the cached bitmap width times the type-2 scale
                // factor, e.g. a width of 100 and a factor of 0.9 give a 90 by 90 square.
                BitmapDrawableWrapper icon = Utilities2.createIconDrawable(getContext(), b, 2);
                Context context = getContext();
                float w = (float) Utilities2.sCachedBitmapWidth;
                int scaleFactor = (int) (Utilities2.getScaleFactor(2, context) * w);
                if (scaleFactor != -1) {
                    icon.setBounds(0, 0, scaleFactor, scaleFactor);
                }
                applyIcon(icon);
                setText(appInfo.title);
                // super.setTag bypasses this class's setTag, so rebinding after a load posts no
                // DeleteItemRunnable to the loader thread.
                super.setTag(appInfo);
                // loadIcon only issues another request if the item still reports a low-res icon.
                loadIcon();
            } else if (info instanceof ShortcutInfo2) {
                // Shortcuts go through the full applyAppInfo bind, which does use the overriding
                // setTag.
                applyAppInfo((ShortcutInfo2) info, AppContextHolder.getInstance(getContext()).iconCache);
            } else if (info instanceof com.gardera.launcher.model.data.PackageItemInfo) {
                com.gardera.launcher.model.data.PackageItemInfo itemInfo = (com.gardera.launcher.model.data.PackageItemInfo) info;
                Bitmap iconBitmap = itemInfo.bitmapInfo.icon;
                boolean atLeastApi34 = Utilities2.ATLEAST_API34;
                BitmapDrawableWrapper iconDrawable = new BitmapDrawableWrapper(iconBitmap, 0, false);
                iconDrawable.setFilterBitmap(true);
                // Starts at the cached bitmap size; the device icon size stored by onFinishInflate
                // replaces it whenever iconSize is not -1.
                iconDrawable.setBounds(0, 0, Utilities2.sCachedBitmapWidth, Utilities2.sCachedBitmapHeight);
                if (iconSize != -1) {
                    iconDrawable.setBounds(0, 0, iconSize, iconSize);
                }
                applyIcon(iconDrawable);
                setText(itemInfo.title);
                setTextColor(getResources().getColor(R.color.workspace_icon_text_color_hybridhotseat_light));
                CharSequence desc = itemInfo.contentDescription;
                if (desc != null) {
                    setContentDescription(desc);
                }
                super.setTag(itemInfo);
                loadIcon();
            }
        }
    }

    /**
     * Pressed: builds and applies a pressed all-apps icon. Not pressed: may render a focus bitmap,
     * then applies the cached all-apps icon. Both paths then sync backgroundDrawable's state and
     * call super.
     */
    @Override
    public void drawableStateChanged() {
        Drawable drawable = null;
        if (isPressed()) {
            String themeName = PrefsUtil.getThemePackageName(getContext());

            // With the wallpaper-adapter theme nothing else happens; this return also skips the
            // background-state sync and super.drawableStateChanged at the end.
            if (TextUtils.equals(themeName, "com.example.launcher.wallpaper_adapter")) {
                return;
            }

            // pressedIcon is not checked, so the pressed icon is looked up again on every press.
            if (hasAllAppsIcon) {
                String subfolder = PrefsUtil.getThemeFileName(getContext());
                // A theme installed as a package, or an empty theme subfolder, skips the file
                // lookup and goes straight to the built-in fallbacks below.
                if (AppUtils.isPackageInstalled(getContext(), themeName) || TextUtils.isEmpty(subfolder)) {
                    drawable = null;
                } else {
                    // The internal theme directory is tried first, and the external one only when
                    // the internal file is missing.
                    String file = LauncherFiles.getInternalThemeDir() + subfolder + "/allapps_pressed.png";
                    if (!LauncherFiles.fileExists(file)) {
                        file = LauncherFiles.getExternalThemeDir() + subfolder + "/allapps_pressed.png";
                    }
                    if (LauncherFiles.fileExists(file)) {
                        Resources resources = getContext().getResources();
                        drawable = new BitmapDrawable(resources, file);
                        // Only a decoded bitmap is wrapped and given type-3 bounds; a file that
                        // fails to decode stays a plain BitmapDrawable and is rewrapped further
                        // down.
                        if (((BitmapDrawable) drawable).getBitmap() != null) {
                            Bitmap bitmap = Utilities2.drawableToBitmap(drawable, getContext());
                            drawable = new BitmapDrawableWrapper(bitmap, 0, false);
                            Utilities2.applyIconBounds(getContext(), 3, drawable);
                        }
                    } else {
                        drawable = null;
                    }
                }

                // Built-in fallback chosen by theme package name; every branch ends as a type-3
                // icon drawable.
                if (drawable == null) {
                    if (TextUtils.equals(themeName, "com.example.launcher.android.S.unity")) {
                        drawable = getContext().getResources().getDrawable(R.drawable.ic_launcher_flat);
                    } else if (TextUtils.equals(themeName, "com.example.launcher.androidL") || TextUtils.equals(themeName, "com.example.launcher.androidN_1")) {
                        drawable = getContext().getResources().getDrawable(R.drawable.ic_launcher);
                        
                        if (Utilities2.IS_SUPER13_LAUNCHER) {
                            AppContextHolder appContextHolder = AppContextHolder.getInstance(getContext());
                            IconCache iconCache = appContextHolder.iconCache;
                            IconBundle iconBundle = new IconBundle();
                            
                            Drawable mDrawable = getContext().getResources().getDrawable(R.drawable.ic_launcher);
                            drawable = mDrawable;
                            iconBundle.icon = ((BitmapDrawable) mDrawable).getBitmap();
                            // Besides the local icon, the same bitmap goes in an IconBundle to a
                            // BubbleTextViewRunnable with mode 0 on a background thread.
                            com.bumptech.glide.SystemHelpers.runOnBackgroundThread(new BubbleTextViewRunnable(this, iconCache, iconBundle, 0));
                        }
                    } else if (TextUtils.equals(themeName, "com.example.launcher.android.S")) {
                        drawable = getContext().getResources().getDrawable(R.drawable.ic_launcher_flat);
                    } else {
                        drawable = getContext().getResources().getDrawable(R.drawable.ic_launcher);
                    }

                    Bitmap bitmap = Utilities2.drawableToBitmap(drawable, getContext());
                    drawable = Utilities2.createIconDrawable(getContext(), bitmap, 3);
                }

                pressedIcon = drawable;
                // applyIcon takes a BitmapDrawableWrapper, so a plain BitmapDrawable is rewrapped
                // before the cast below.
                if (pressedIcon instanceof BitmapDrawable) {
                    pressedIcon = new BitmapDrawableWrapper(((BitmapDrawable) pressedIcon).getBitmap(), 0, false);
                }
                applyIcon((BitmapDrawableWrapper) pressedIcon);
            }
        } else {
            // Unless bitmapCacheStale was set, any earlier focus bitmap is released before
            // deciding whether to render a new one.
            if (!bitmapCacheStale) {
                cachedBitmap = null;
            }
            // Focused: draws the view into an offscreen bitmap enlarged by shadowPadding on each
            // axis and lets the ShadowGenerator add a shadow. Without a layout there is no first
            // text line to measure, so no bitmap is kept.
            if (isFocused()) {
                if (getLayout() == null) {
                    cachedBitmap = null;
                } else {
                    Canvas canvas = drawingCanvas;
                    int currentTextColor = textColor;
                    int currentShadowColor = shadowColor;
                    int shadowPadding = shadowGenerator.shadowPadding;
                    Bitmap bitmap = null;
                    // ARGB_8888 is tried first and RGB_565 after an exception; an Error such as
                    // running out of memory leaves bitmap null.
                    try {
                        try {
                            bitmap = Bitmap.createBitmap(getWidth() + shadowPadding, getHeight() + shadowPadding, Bitmap.Config.ARGB_8888);
                        } catch (Exception e) {
                            bitmap = Bitmap.createBitmap(getWidth() + shadowPadding, getHeight() + shadowPadding, Bitmap.Config.RGB_565);
                        }
                    } catch (Error error) {
                    }
                    canvas.setBitmap(bitmap);
                    Rect rect = drawingRect;
                    getDrawingRect(rect);
                    int extendedPaddingTop = 0;
                    try {
                        extendedPaddingTop = getExtendedPaddingTop();
                    } catch (Exception e) {
                    }
                    // Clips to the area above the first text line, 3 px short of it. With an
                    // extended top padding of 80 and a first line top of 0, the clip ends at y=77,
                    // so only the icon is drawn.
                    rect.bottom = extendedPaddingTop - 3 + getLayout().getLineTop(0);
                    canvas.save();
                    // Scales about the centre of the enlarged bitmap and shifts by half the
                    // padding, so a shadowPadding of 8 leaves a 4 px margin on every side for the
                    // shadow.
                    canvas.scale(getScaleX(), getScaleY(), (getWidth() + shadowPadding) / 2, (getHeight() + shadowPadding) / 2);
                    canvas.translate((-getScrollX()) + (shadowPadding / 2), (-getScrollY()) + (shadowPadding / 2));
                    canvas.clipRect(rect);
                    draw(canvas);
                    canvas.restore();
                    ShadowGenerator generator = shadowGenerator;
                    try {
                        // Any Error or Exception from shadow drawing is swallowed, and the bitmap
                        // is kept without it.
                        generator.drawShadow(bitmap, canvas, currentShadowColor, currentTextColor, 2, true);
                    } catch (Error | Exception e3) {
                        // 忽略异常
                    }
                    canvas.setBitmap(null);
                    cachedBitmap = bitmap;
                }
                bitmapCacheStale = false;
            }
            String themeName = PrefsUtil.getThemePackageName(getContext());

            if (TextUtils.equals(themeName, "com.example.launcher.wallpaper_adapter")) {
                return;
            }

            // Normal state: the all-apps icon is resolved once, using the same installed-package,
            // subfolder and internal-then-external lookup as the pressed path but on allapps.png.
            // It is reused while allAppsIcon stays non-null.
            if (hasAllAppsIcon) {
                if (allAppsIcon == null) {
                    String subfolder = PrefsUtil.getThemeFileName(getContext());
                    if (AppUtils.isPackageInstalled(getContext(), themeName) || TextUtils.isEmpty(subfolder)) {
                        drawable = null;
                    } else {
                        String file = LauncherFiles.getInternalThemeDir() + subfolder + "/allapps.png";
                        if (!LauncherFiles.fileExists(file)) {
                            file = LauncherFiles.getExternalThemeDir() + subfolder + "/allapps.png";
                        }
                        if (LauncherFiles.fileExists(file)) {
                            Resources res = getContext().getResources();
                            drawable = new BitmapDrawable(res, file);
                            if (((BitmapDrawable) drawable).getBitmap() != null) {
                                Bitmap bitmap = Utilities2.drawableToBitmap(drawable, getContext());
                                // The file path leaves a plain BitmapDrawable with type-3 bounds,
                                // which is rewrapped below.
                                drawable = new BitmapDrawable(res, bitmap);
                                Utilities2.applyIconBounds(getContext(), 3, drawable);
                            }
                        } else {
                            drawable = null;
                        }
                    }
                    
                    if (drawable == null) {
                        if (TextUtils.equals(themeName, "com.example.launcher.android.S.unity")) {
                            drawable = getResources().getDrawable(R.drawable.ic_launcher_flat);
                            Utilities2.applyIconBounds(getContext(), 3, drawable);
                            Bitmap bitmap2 = Utilities2.drawableToBitmap(drawable, getContext());
                            drawable = Utilities2.createIconDrawable(getContext(), bitmap2, 3);
                        } else if (TextUtils.equals(themeName, "com.example.launcher.androidL") || TextUtils.equals(themeName, "com.example.launcher.androidN_1")) {
                            drawable = getContext().getResources().getDrawable(R.drawable.ic_launcher);
                            
                            if (Utilities2.IS_SUPER13_LAUNCHER) {
                                AppContextHolder appContextHolder = AppContextHolder.getInstance(getContext());
                                IconCache iconCache = appContextHolder.iconCache;
                                IconBundle iconBundle = new IconBundle();
                                iconBundle.icon = ((BitmapDrawable) drawable).getBitmap();
                                // Mode 1 here, where the pressed path uses mode 0.
                                com.bumptech.glide.SystemHelpers.runOnBackgroundThread(new BubbleTextViewRunnable(this, iconCache, iconBundle, 1));
                            }
                            
                            Bitmap bitmap3 = Utilities2.drawableToBitmap(drawable, getContext());
                            drawable = Utilities2.createIconDrawable(getContext(), bitmap3, 3);
                        } else if (TextUtils.equals(themeName, "com.example.launcher.android.S")) {
                            drawable = getResources().getDrawable(R.drawable.ic_launcher_flat);
                            Bitmap bitmap3 = Utilities2.drawableToBitmap(drawable, getContext());
                            drawable = Utilities2.createIconDrawable(getContext(), bitmap3, 3);
                        } else {
                            drawable = getResources().getDrawable(R.drawable.ic_launcher);
                            Bitmap bitmap = Utilities2.drawableToBitmap(drawable, getContext());
                            drawable = Utilities2.createIconDrawable(getContext(), bitmap, 3);
                        }
                    }
                    allAppsIcon = drawable;
                }
                if (allAppsIcon instanceof BitmapDrawable) {
                    allAppsIcon = new BitmapDrawableWrapper(((BitmapDrawable) allAppsIcon).getBitmap(), 0, false);
                }
                applyIcon((BitmapDrawableWrapper) allAppsIcon);
            }
        }
        Drawable background = backgroundDrawable;
        // Only a stateful background is updated, keeping it in step with the pressed and focused
        // states.
        if (background != null && background.isStateful()) {
            background.setState(getDrawableState());
        }
        super.drawableStateChanged();
    }

    /**
     * Cancels any pending request first, so a newer bind replaces an older request. Then it asks
     * the IconCache, with this view as callback, only when the bound AppInfo or PackageItemInfo
     * still has a low-res icon. ShortcutInfo2 tags and any other tag never start a request.
     */
    @Override
    public void loadIcon() {
        ItemInfoWithIcon iconInfo;
        IconLoadRequest pendingLoad = pendingIconLoad;
        if (pendingLoad != null) {
            Object handlerObject = pendingLoad.handler;
            Handler handler = (Handler) handlerObject;
            Object runnableObject = pendingLoad.runnable;
            Runnable runnable = (Runnable) runnableObject;
            handler.removeCallbacks(runnable);
            pendingIconLoad = null;
        }

        if (getTag() instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) getTag();
            iconInfo = appInfo;
            if (!appInfo.usingLowResIcon) {
                return;
            }
            AppContextHolder appContextHolder = AppContextHolder.getInstance(getContext());
            pendingIconLoad = appContextHolder.iconCache.requestIcon(this, iconInfo);
        } else if (getTag() instanceof ShortcutInfo2) {
            return;
        } else if (getTag() instanceof com.gardera.launcher.model.data.PackageItemInfo) {
            com.gardera.launcher.model.data.PackageItemInfo packageItemInfo = (com.gardera.launcher.model.data.PackageItemInfo) getTag();
            iconInfo = packageItemInfo;
            if (!packageItemInfo.bitmapInfo.isLowRes()) {
                return;
            }
            AppContextHolder appContextHolder2 = AppContextHolder.getInstance(getContext());
            pendingIconLoad = appContextHolder2.iconCache.requestIcon(this, iconInfo);
        }
    }

    /**
     * Binds an AppInfo with icon type 5. The compound padding is half the gap between cell and
     * icon height, e.g. a 120 px cell and an 80 px icon give 20 px, whatever labelHidden says.
     */
    public void applyShortcut(AppInfo appInfo) {
        Bitmap b = appInfo.iconBitmap;
        DeviceProfile deviceProfile = ((DeviceProfile) AppContextHolder.getInstance(getContext()).profileHolder.profile);
        applyIcon(Utilities2.createIconDrawable(getContext(), b, 5));
        setCompoundDrawablePadding((int) ((deviceProfile.cellHeightPx - deviceProfile.iconHeight) / 2.0f));
        setText(appInfo.title);
        // The overriding setTag also posts a DeleteItemRunnable for this item to the loader
        // thread.
        setTag(appInfo);
        loadIcon();
    }

    public void applyAppInfo(ShortcutInfo2 shortcutInfo, IconCache iconCache) {
        int type;
        Bitmap b = shortcutInfo.getIcon(iconCache);
        DeviceProfile deviceProfile = ((DeviceProfile) AppContextHolder.getInstance(getContext()).profileHolder.profile);
        // Container -101 picks icon type 3, -100 picks type 1, and any other container picks type
        // 4.
        if (shortcutInfo.container == -101) {
            type = 3;
        } else if (shortcutInfo.container == -100) {
            type = 1;
        } else {
            type = 4;
        }
        ComponentName app = shortcutInfo.getTargetComponent();
        // The count is looked up by package, class name and a trailing semicolon, e.g.
        // "p;p.Main;", and only when the target component is known and the view lives in a
        // Launcher context.
        Integer count = app != null && getContext() instanceof Launcher
                ? ((Launcher) getContext()).unreadCounts.get(app.getPackageName() + ";" + app.getClassName() + ";") : null;
        // A missing count or a null icon skips the badge.
        if (count != null && b != null) {
            // The unread count that the launcher keeps for the app (setUnreadCount) goes on a copy of its icon.
            b = Utilities2.drawBadge((Launcher) getContext(), b.copy(Bitmap.Config.ARGB_8888, true), count, 1f);
        }
        applyIcon(Utilities2.createIconDrawable(getContext(), b, type));
        applyIconPadding(deviceProfile);
        setText(shortcutInfo.title);
        setTag(shortcutInfo);
        loadIcon();
    }

    /** Shows the shortcut again after its app or icon changed (AppChoiceClickListener). */
    public void applyShortcutInfo(ShortcutInfo2 shortcutInfo) {
        applyAppInfo(shortcutInfo, null);
    }

    /**
     * Same bind as applyAppInfo, except that the caller picks the icon type and no unread badge is
     * drawn.
     */
    public void applyAppInfoWithIconType(ShortcutInfo2 shortcutInfo, IconCache iconCache, int iconType) {
        Bitmap b = shortcutInfo.getIcon(iconCache);
        AppContextHolder appContextHolder = AppContextHolder.getInstance(getContext());
        applyIcon(Utilities2.createIconDrawable(getContext(), b, iconType));
        applyIconPadding((DeviceProfile) appContextHolder.profileHolder.profile);
        setText(shortcutInfo.title);
        setTag(shortcutInfo);
        loadIcon();
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
    }

    /**
     * Hides the label by painting it transparent rather than changing view visibility, so the icon
     * and layout stay; showing it again restores storedTextColor.
     */
    @Override
    public void setTextVisibility(boolean visible) {
        super.setTextColor(visible ? storedTextColor : resources.getColor(android.R.color.transparent));
        textVisible = visible;
    }

    /**
     * A zero label size or the hide-label preference hides the text. Otherwise size, colour and
     * typeface come from the DeviceProfile and preferences. iconSize is taken from the profile on
     * both paths.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        DeviceProfile deviceProfile = (DeviceProfile) AppContextHolder.getInstance(getContext()).profileHolder.profile;
        if (deviceProfile.labelTextSize == 0.0f || PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("pref_desktop_hide_icon_label", false)) {
            setTextVisibility(false);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, deviceProfile.labelTextSize);
            setTextColor(PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("pref_desktop_icon_label_color", -1));
            customDrawEnabled = Launcher.fontShadowsEnabled;
            // Clears the shadow layer set in initView; when customDrawEnabled is true, draw sets
            // its own shadow layer on each pass.
            getPaint().clearShadowLayer();
            invalidate();
            if (deviceProfile.labelTypeface != null) {
                setTypeface(deviceProfile.labelTypeface, deviceProfile.labelTypefaceStyle);
            }
        }
        iconSize = (int) deviceProfile.iconSizePx;
    }

    /**
     * Called from both constructors. A single ShadowGenerator is created lazily and shared by
     * every instance through ShadowGenerator.instance. backgroundDrawable is captured here for
     * draw, the attach callbacks and verifyDrawable.
     */
    public void initView() {
        backgroundDrawable = getBackground();
        Context context = getContext();
        if (ShadowGenerator.instance == null) {
            ShadowGenerator.instance = new ShadowGenerator(context);
        }
        shadowGenerator = ShadowGenerator.instance;
        textColor = getContext().getResources().getColor(R.color.workspace_icon_text_color);
        shadowColor = textColor;
        int shadowLayerColor = 0xDD000000;
        setShadowLayer(4.0f, 0.0f, 2.0f, shadowLayerColor);
    }

    /**
     * A null bitmap leaves the current icon and padding in place and only updates the label.
     */
    public void applyIconBitmap(Bitmap bitmap, String label) {
        if (bitmap != null) {
            DeviceProfile deviceProfile = (DeviceProfile) AppContextHolder.getInstance(getContext()).profileHolder.profile;
            applyIcon(Utilities2.createIconDrawable(getContext(), bitmap, 1));
            applyIconPadding(deviceProfile);
        }
        setText(label);
    }

    /**
     * Turns a supplied drawable into a bitmap-backed wrapper with type-3 bounds. Passing null
     * empties the cache, so drawableStateChanged loads the icon from the theme on its next
     * non-pressed change.
     */
    public void setAllAppsIcon(Drawable drawable, boolean hasIcon) {
        hasAllAppsIcon = hasIcon;
        allAppsIcon = drawable;
        if (allAppsIcon != null) {
            allAppsIcon = new BitmapDrawableWrapper(Utilities2.drawableToBitmap(allAppsIcon, getContext()), 0, false);
            Utilities2.applyIconBounds(getContext(), 3, allAppsIcon);
        }
    }

    /**
     * Padding is zero when the profile hides labels; otherwise it is half the gap between cell and
     * icon height.
     */
    public final void applyIconPadding(DeviceProfile deviceProfile) {
        int padding = 0;
        if (!deviceProfile.labelHidden) {
            padding = (int) ((deviceProfile.cellHeightPx - deviceProfile.iconHeight) / 2.0f);
        }
        setCompoundDrawablePadding(padding);
    }

    /**
     * With custom drawing on, draws backgroundDrawable itself. A transparent label is then drawn
     * once with no shadow. Otherwise the view is drawn once with an offset shadow, then again with
     * a tighter, centred shadow, clipped to the area below the extended top padding, so the label
     * region gets both shadows.
     */
    @Override
    public void draw(Canvas canvas) {
        if (!customDrawEnabled) {
            super.draw(canvas);
            return;
        }
        Drawable drawable = backgroundDrawable;
        if (drawable != null) {
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            // Bounds are recomputed only after setFrame reports a move or resize.
            if (boundsChanged) {
                drawable.setBounds(0, 0, getRight() - getLeft(), getBottom() - getTop());
                boundsChanged = false;
            }
            // Zero only when both scroll offsets are zero; otherwise the canvas is shifted so the
            // background stays fixed to the view while content scrolls, then shifted back.
            if ((scrollX | scrollY) == 0) {
                drawable.draw(canvas);
            } else {
                canvas.translate((float) scrollX, (float) scrollY);
                drawable.draw(canvas);
                canvas.translate((float) (-scrollX), (float) (-scrollY));
            }
        }
        if (getCurrentTextColor() == getResources().getColor(android.R.color.transparent)) {
            getPaint().clearShadowLayer();
            super.draw(canvas);
            return;
        }
        getPaint().setShadowLayer(4.0f, 0.0f, 2.0f, -587202560);
        super.draw(canvas);
        canvas.save();
        int paddingTop = 0;
        // If getExtendedPaddingTop throws, the clip starts at the top of the view.
        try {
            paddingTop = getExtendedPaddingTop();
        } catch (Exception e) {
        }
        canvas.clipRect(
                (float) getScrollX(), 
                (float) (getScrollY() + paddingTop), 
                (float) (getScrollX() + getWidth()), 
                (float) (getScrollY() + getHeight()), 
                Region.Op.INTERSECT
        );
        getPaint().setShadowLayer(1.75f, 0.0f, 0.0f, -872415232);
        super.draw(canvas);
        canvas.restore();
    }

    /**
     * Registers as the background's callback so its invalidations reach this view, which
     * verifyDrawable then accepts; detaching clears the callback again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Drawable drawable = backgroundDrawable;
        if (drawable != null) {
            drawable.setCallback(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Drawable drawable = backgroundDrawable;
        if (drawable != null) {
            drawable.setCallback(null);
        }
    }

    /**
     * Forwards only changed alpha values; returning true tells the framework the view applied the
     * alpha itself.
     */
    @Override
    public boolean onSetAlpha(int alpha) {
        if (lastAlpha != alpha) {
            lastAlpha = alpha;
            super.onSetAlpha(alpha);
        }
        return true;
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        if (getLeft() != l || getRight() != r || getTop() != t || getBottom() != b) {
            boundsChanged = true;
        }
        return super.setFrame(l, t, r, b);
    }

    /**
     * Any non-null tag must be an ItemInfo, or the cast throws. Each such call posts a
     * DeleteItemRunnable with the item's id to the loader thread before the tag is stored.
     */
    @Override
    public void setTag(Object tag) {
        if (tag != null) {
            ItemInfo itemInfo = (ItemInfo) tag;
            LauncherModel.runOnLoaderThread(new DeleteItemRunnable(itemInfo.id, itemInfo));
        }
        super.setTag(tag);
    }

    /**
     * Always records the colour, but applies transparent while the label is hidden.
     */
    @Override
    public void setTextColor(int color) {
        storedTextColor = color;
        super.setTextColor(!textVisible ? resources.getColor(android.R.color.transparent) : color);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        return who == backgroundDrawable || super.verifyDrawable(who);
    }
}
