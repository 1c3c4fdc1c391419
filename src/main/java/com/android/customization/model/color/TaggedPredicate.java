package com.android.customization.model.color;

import java.util.function.Predicate;

import picker.WallpaperCategory;

/**
 * Kind 1 (CategoryLoadTask.collectPackageNames): keeps the cached categories that hold wallpapers
 * (WallpaperCategory and its subclasses). No other kind is built.
 */
public final class TaggedPredicate implements Predicate {
    public final int kind;

    public TaggedPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object obj) {
        return obj instanceof WallpaperCategory;
    }
}
