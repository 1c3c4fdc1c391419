/*
 * Runs one of three deferred jobs, selected by a kind that each constructor fixes. Kind 0
 * refreshes the color option grids after a preset change. Kind 1 makes an accessibility
 * announcement and sets a dark-mode switch. Kind 2 extracts wallpaper colors from a bitmap, posts
 * them once a shared pending counter reaches zero, and can also store them as a comma-joined
 * preference value. firstArg and secondArg hold a different type for each kind and are cast in
 * run(). Kind 0 also clears the static ColorSectionController.defaultOption.
 */
package com.android.customization.model.color;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Switch;

import com.android.customization.model.mode.DarkModeSectionController;
import com.android.wallpaper.util.WallpaperColorWrap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import colorprefs.ColorPrefsHolder;
import colorresult.ColorResultRunnable;
import app.drawable2.OptionGridPresenter;
import app.theme.picker.IconHolder;
import app.theme.picker.PreviewLoadCallback;

public final class ColorTaskRunnable2 implements Runnable {
    /**
     * Every value other than 0 and 1 takes the bitmap branch; only the third constructor sets this
     * field, and it sets it to 2.
     */
    public final int kind;
    public final Object target;
    public final boolean enabled;
    public final Object firstArg;
    public final Object secondArg;

    public ColorTaskRunnable2(ColorPrefsHolder target, boolean enabled, OptionGridPresenter firstArg, OptionGridPresenter secondArg) {
        // firstArg is the grid being refreshed; secondArg is the previously shown grid, which may
        // be null.
        this.kind = 0;
        this.target = target;
        this.enabled = enabled;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                OptionGridPresenter mutableOption = (OptionGridPresenter) this.firstArg;
                ColorSectionController controller = (ColorSectionController) ((ColorPrefsHolder) this.target).controller;
                controller.getWallpaperViewModel().getLiveData().setValue(this.enabled);
                try {
                    // The current grid's items are replaced with fresh preset options and redrawn
                    // before any other grid is touched.
                    mutableOption.filteredItems = controller.getPresetOptions();
                    mutableOption.adapter.notifyDataSetChanged();
                    OptionGridPresenter previousOption = (OptionGridPresenter) this.secondArg;
                    // A null previous grid, or one that is the same as the current grid, skips the
                    // second notify.
                    if (previousOption != null && previousOption != mutableOption) {
                        previousOption.adapter.notifyDataSetChanged();
                    }
                    // The other pager grids are redrawn only when the static default option is a
                    // PresetColorTile. The previous grid and the current pager binder are skipped
                    // because they are handled separately.
                    if (ColorSectionController.defaultOption instanceof PresetColorTile) {
                        Iterator iterator = controller.getPagerBinders().iterator();
                        while (iterator.hasNext()) {
                            OptionGridPresenter next = (OptionGridPresenter) iterator.next();
                            if (next != previousOption && next != controller.getCurrentPagerBinder()) {
                                next.adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (IllegalArgumentException e) {
                    Log.e("测试", "onSuccess: ", e);
                }
                // Cleared on every kind-0 run, whether or not the refresh threw, so later code
                // sees null unless something sets it again.
                ColorSectionController.defaultOption = null;
                break;
            }
            case 1: {
                ((DarkModeSectionController) this.target).sectionView
                        .announceForAccessibility(((Context) this.firstArg).getString(2131952268));
                // The switch is set after the announcement, whose text comes from a string
                // resource looked up through the Context in firstArg.
                Switch triggerSwitch = (Switch) this.secondArg;
                triggerSwitch.setChecked(this.enabled);
                break;
            }
            default: {
                PreviewLoadCallback task = (PreviewLoadCallback) this.target;
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                Bitmap bitmap = (Bitmap) this.firstArg;
                // When AppHelpers.isAtLeastOreo() holds and PNG compression succeeds, the bitmap is
                // replaced by one decoded from those bytes.
                if (com.bumptech.glide.AppHelpers.isAtLeastOreo() && bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                    // The PNG bytes are decoded with sRGB as the preferred color space.
                    byte[] bytes = outputStream.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                }
                boolean wasHardware = false;
                // Pixels of a HARDWARE bitmap cannot be read directly, so an ARGB_8888 software
                // copy is used for color extraction.
                if (com.bumptech.glide.AppHelpers.isAtLeastOreo() && bitmap.getConfig() == Bitmap.Config.HARDWARE) {
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                    wasHardware = true;
                }
                WallpaperColorWrap colorInfo = WallpaperColorWrap.fromBitmap(bitmap);
                // Only that temporary copy is recycled.
                if (wasHardware) {
                    bitmap.recycle();
                }
                IconHolder holder = task.holder;
                // pendingCount is shared across the holder's loads. Only the load that brings it
                // to exactly zero posts the result to the main looper.
                if (holder.pendingCount.decrementAndGet() == 0) {
                    new Handler(Looper.getMainLooper()).post(new ColorResultRunnable(1, task, colorInfo));
                }
                // enabled controls whether the colors are also saved. The key suffix comes from
                // the wallpaper source, resolved with the Context in secondArg.
                if (this.enabled) {
                    ColorPrefsHolder prefsHolder = holder.prefsHolder;
                    String colorKeySuffix = holder.wallpaperSource.resolveKey((Context) this.secondArg);
                    // The value starts with the primary color as a decimal int. For example,
                    // primary -16776961 and second color 255 with no third color give
                    // "-16776961,255".
                    StringBuilder colorKey = new StringBuilder(String.valueOf(colorInfo.getPrimaryColor()));
                    ArrayList firstList = colorInfo.intColors;
                    int secondColor = 0;
                    // The second color comes from intColors only when it holds two or more entries.
                    // With fewer, it falls back to colors when AppHelpers.isAtLeastOreo() holds.
                    if (firstList.size() >= 2) {
                        secondColor = ((Integer) firstList.get(1)).intValue();
                    } else if (com.bumptech.glide.AppHelpers.isAtLeastOreo()) {
                        ArrayList secondList = colorInfo.colors;
                        if (secondList.size() >= 2) {
                            secondColor = ((Color) secondList.get(1)).toArgb();
                        }
                    }
                    // A second color of 0 counts as missing and is not appended.
                    if (secondColor != 0) {
                        colorKey.append(",").append(secondColor);
                    }
                    int thirdColor = 0;
                    // The third color uses the same fallback, from intColors to colors, but needs
                    // three entries. Because zeros are skipped, primary 5, second 0 and third 7
                    // give "5,7".
                    if (firstList.size() >= 3) {
                        thirdColor = ((Integer) firstList.get(2)).intValue();
                    } else if (com.bumptech.glide.AppHelpers.isAtLeastOreo()) {
                        ArrayList secondList = colorInfo.colors;
                        if (secondList.size() >= 3) {
                            thirdColor = ((Color) secondList.get(2)).toArgb();
                        }
                    }
                    String finalKey = colorKey.toString();
                    if (thirdColor != 0) {
                        finalKey = finalKey + "," + thirdColor;
                    }
                    ((SharedPreferences) prefsHolder.prefs).edit()
                            .putString("preview_wallpaper_color_id" + colorKeySuffix, finalKey)
                            .apply();
                }
                break;
            }
        }
    }

    public ColorTaskRunnable2(DarkModeSectionController target, Context firstArg, Switch secondArg, boolean enabled) {
        // Kind 1 takes the dark-mode controller, a Context for the announcement string, and the
        // switch to set.
        this.kind = 1;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.enabled = enabled;
    }

    public ColorTaskRunnable2(PreviewLoadCallback target, Bitmap firstArg, boolean enabled, Context secondArg) {
        // Kind 2 takes the preview callback, the bitmap to analyse, whether to persist the colors,
        // and a Context for resolving the key.
        this.kind = 2;
        this.target = target;
        this.firstArg = firstArg;
        this.enabled = enabled;
        this.secondArg = secondArg;
    }
}
