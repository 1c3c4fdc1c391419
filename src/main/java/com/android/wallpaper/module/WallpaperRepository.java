/*
 * Holds the picker's options for one context and decides whether to load them afresh or replay
 * them. load either starts a mode 0 CategoryLoadTask, first recording the provider's network type
 * and the current locale, or replays items to the listener. It replays when already loaded and no
 * reload is asked for, finishing with onCancel. findItem searches items by id. The static
 * categories list is the partner category cache that CategoryLoadTask fills and reads.
 */
package com.android.wallpaper.module;

import android.content.Context;

import app.drawable2.MultiTypeHolder;

import app.wallpaper.picker.WallpaperOption;
import app.wallpaper.picker.WallpaperPickerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class WallpaperRepository {
    public final Context context;
    public final ArrayList items;
    public final PickerSection provider;
    public boolean loaded;
    public int version;
    public Locale locale;

    /**
     * Null until a task has parsed partner categories. Once non-null, later tasks republish it
     * instead of parsing.
     */
    public static List categories;

    public final void load(WallpaperPickerListener wallpaperPickerListener, boolean reload) {
        ArrayList arrayList = this.items;
        if (reload || !this.loaded) {
            if (reload) {
                arrayList.clear();
                this.loaded = false;
            }
            this.version = this.provider.getNetworkType();
            boolean isEligible = com.bumptech.glide.AppHelpers.isAtLeastNougat();
            this.locale = isEligible ? this.context.getResources().getConfiguration().getLocales().get(0) : Locale.getDefault();
            new CategoryLoadTask(new MultiTypeHolder(9, this, wallpaperPickerListener), this.context).execute(new Void[0]);
        } else {
            for (int i5 = 0; i5 < arrayList.size(); i5++) {
                wallpaperPickerListener.onSelected((WallpaperOption) arrayList.get(i5));
            }
            wallpaperPickerListener.onCancel();
        }
    }

    public WallpaperRepository(Context context) {
        this.context = context.getApplicationContext();
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        this.provider = ((ServiceLocator) AppUtils.getInstance()).createSection(context);
        this.version = -1;
    }

    /**
     * Linear search that returns the first option whose id equals str, or null when none does.
     */
    public final WallpaperOption findItem(String str) {
        ArrayList arrayList = this.items;
        int size = arrayList.size();
        for (int i5 = 0; i5 < size; i5++) {
            WallpaperOption wallpaperOption = (WallpaperOption) arrayList.get(i5);
            if (wallpaperOption.id.equals(str)) {
                return wallpaperOption;
            }
        }
        return null;
    }
}
