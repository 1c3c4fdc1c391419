/*
 * Background work for the icon shape settings preview, chosen by mode. Mode 0 resolves each
 * preview item's intent through the package manager, appends one bitmap per item to
 * activity.loadedIcons in previewItems order, then calls onIconsLoaded. Any other mode rebuilds
 * every preview item's icon with the current shape setting, stores it in item.icon and posts one
 * IconShapePreviewCellTask per position to the UI thread. Both modes read the static
 * IconShapeSettingActivity.previewItems, and the reshaping mode reads loadedIcons by position,
 * falling back to defaultIcons for positions not yet loaded.
 */
package iconshape.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.DeviceHelpers;
import com.solririo.iconshape.activity.IconShapeSettingActivity;
import com.calleren.launcher.IconShapePreviewCellTask;

import app.wallpaper2.WallpaperPaletteHelper;

import app.model.folder.LauncherItem;

import adaptiveicon.AdaptiveIconShape;
import adaptiveicon.IconInfo;
import adaptiveicon.IconShapeDrawer;
import adaptiveicon.ShapePickerState;

import java.util.List;

import util.DensityUtil;

public final class IconShapeLoadTask implements Runnable {
    public final int mode;
    public final IconShapeSettingActivity activity;

    public IconShapeLoadTask(IconShapeSettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Load the installed icon of each preview item, or a copy of its bundled icon
                PackageManager packageManager = activity.getPackageManager();
                int index = 0;
                while (index < IconShapeSettingActivity.previewItems.size()) {
                    LauncherItem launcherItem = (LauncherItem) IconShapeSettingActivity.previewItems.get(index);
                    // Flags of 0 apply no extra match filtering, and only the first resolved
                    // activity supplies the icon.
                    List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(launcherItem.intent, 0);
                    if (queryIntentActivities.size() > 0) {
                        activity.loadedIcons.add(com.calleren.launcher.Utilities2.drawableToBitmap(queryIntentActivities.get(0).loadIcon(packageManager), activity.getApplicationContext()));
                    } else {
                        activity.loadedIcons.add(Bitmap.createBitmap(launcherItem.icon));
                    }
                    index++;
                }
                // Runs on whichever thread runs this task, once loadedIcons holds one entry for
                // each preview item.
                activity.onIconsLoaded();
                return;
            default:
                // Apply the selected shape to every preview icon and hand each result to the UI thread
                IconShapeSettingActivity iconShapeSettingActivity = activity;
                // Set before any icon is reshaped; this method does not clear it.
                iconShapeSettingActivity.processing = true;
                // Empties the static shapedBitmaps map so entries from an earlier pass do not
                // remain; the default-shape branch below refills it.
                ShapePickerState.shapedBitmaps.clear();
                // Initialized once per pass, before drawShapedIcon is called in the loop.
                IconShapeDrawer.init(iconShapeSettingActivity);
                if (IconShapeSettingActivity.previewItems.size() > 0) {
                    for (int position = 0; position < IconShapeSettingActivity.previewItems.size(); position++) {
                        LauncherItem item = (LauncherItem) IconShapeSettingActivity.previewItems.get(position);
                        // Uses the loaded icon when loadedIcons has an entry at this position, and
                        // the default icon otherwise; for example, with 3 loaded icons, position 2
                        // takes loadedIcons and position 3 takes defaultIcons.
                        Bitmap source = (Bitmap) (iconShapeSettingActivity.loadedIcons.size() > position ? iconShapeSettingActivity.loadedIcons : iconShapeSettingActivity.defaultIcons).get(position);
                        if (DeviceHelpers.isIconShapeEnabled(iconShapeSettingActivity.getApplicationContext())) {
                            ShapePickerState shapePickerState = iconShapeSettingActivity.shapePickerState;
                            Context applicationContext = iconShapeSettingActivity.getApplicationContext();
                            WallpaperPaletteHelper wallpaperPaletteHelper = new WallpaperPaletteHelper(13);
                            // Throws NullPointerException here if shapePickerState is null; the
                            // returned value is unused.
                            shapePickerState.getClass();
                            Bitmap shaped = shapePickerState.applyShape(source, DeviceHelpers.getIconShape(applicationContext), wallpaperPaletteHelper);
                            item.icon = shaped;
                        } else {
                            // This branch starts from defaultIcons, not from the loaded icon
                            // chosen above.
                            Bitmap icon = (Bitmap) iconShapeSettingActivity.defaultIcons.get(position);
                            // The default shape is drawn only when the app's own package name
                            // equals this literal; otherwise the default icon is used unchanged.
                            if ("com.color.launcher".equals(iconShapeSettingActivity.getPackageName())) {
                                ShapePickerState shapePickerState = iconShapeSettingActivity.shapePickerState;
                                iconShapeSettingActivity.getApplicationContext();
                                AdaptiveIconShape adaptiveIconShape = AdaptiveIconShape.defaultShape;
                                WallpaperPaletteHelper wallpaperPaletteHelper = new WallpaperPaletteHelper(13);
                                shapePickerState.getClass();
                                IconInfo[] iconInfos = new IconInfo[1];
                                // The next lines read iconInfos[0], so it must be non-null after
                                // this call.
                                ShapePickerState.computeIconInfo(icon, iconInfos);
                                iconInfos[0].padding = 0;
                                int packageMode = (TextUtils.equals("", "com.android.vending") || (ShapePickerState.specialPackages.contains(""))) ? -1 : 0;
                                if (TextUtils.equals("com.whatsapp", "")) {
                                    IconInfo info = iconInfos[0];
                                    iconInfos[0] = new IconInfo(info.scale, info.bgColor, info.fgColor, AdaptiveIconShape.whatsappShape, info.style);
                                }
                                IconInfo iconInfo = iconInfos[0];
                                // Alpha is fixed at full opacity and padding zeroed again just
                                // before drawing.
                                iconInfo.alpha = 1.0f;
                                iconInfo.scale *= 1.0f;
                                iconInfo.padding = 0;
                                Bitmap drawn = IconShapeDrawer.drawShapedIcon(adaptiveIconShape, icon, ShapePickerState.drawContext, iconInfo, packageMode, wallpaperPaletteHelper);
                                // A null result keeps the undrawn default icon.
                                if (drawn != null) {
                                    icon = drawn;
                                }
                                // The bitmap passed to applyShape is recorded in shapedBitmaps
                                // first.
                                ShapePickerState.shapedBitmaps.put(icon, Boolean.TRUE);
                                Bitmap shaped = shapePickerState.applyShape(icon, adaptiveIconShape, wallpaperPaletteHelper);
                                item.icon = shaped;
                            } else {
                                item.icon = icon;
                            }
                        }
                        // Posted once per item right after item.icon is assigned, passing this
                        // task, the item, its position and mode 2.
                        iconShapeSettingActivity.runOnUiThread(new IconShapePreviewCellTask(this, item, position, 2));
                    }
                    return;
                }
                return;
        }
    }
}
