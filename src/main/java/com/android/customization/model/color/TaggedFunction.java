package com.android.customization.model.color;

import com.android.wallpaper.model.LiveWallpaperInfo;

import java.util.function.Function;
import java.util.stream.Stream;

import picker.WallpaperCategory;

/**
 * Kind 2 (CategoryLoadTask.collectPackageNames): a category's live wallpapers as the stream of their
 * package names, so the live wallpaper category leaves out what the other categories offer. No other
 * kind is built.
 */
public final class TaggedFunction implements Function {
    public final int kind;

    public TaggedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        Stream<Object> wallpapers = ((WallpaperCategory) obj).wallpapers.stream();
        return wallpapers.filter(w -> w instanceof LiveWallpaperInfo && ((LiveWallpaperInfo) w).info != null)
                .map(w -> ((LiveWallpaperInfo) w).info.getPackageName());
    }
}
