/*
 * Declares one factory method that turns the picker's activity, lifecycle owner, view models,
 * hosts, navigator and saved state into a list of section controllers.
 */
package com.android.wallpaper.module;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.wallpaper.picker.ColorOptionsViewModel;
import app.wallpaper.picker.ColorViewModel;
import app.wallpaper.picker.SectionActivityHost;
import app.wallpaper.picker.SectionNavigator;
import app.wallpaper.picker.WallpaperActivityHost;
import app.wallpaper.picker.WallpaperViewModel;

import java.util.ArrayList;

/** Builds the section controllers (wallpaper, colors, icons...) of the customization picker page. */
public interface SectionsProvider {
    /**
     * The returned list is a raw ArrayList, so the compiler checks nothing about its elements;
     * callers must cast each one to the type they expect.
     */
    ArrayList getSectionControllers(FragmentActivity activity, LifecycleOwner owner, ColorOptionsViewModel colorOptionsViewModel,
            WallpaperViewModel wallpaperViewModel, ColorViewModel colorViewModel, SectionActivityHost host,
            WallpaperActivityHost previewNavigator, SectionNavigator navigator, Bundle savedInstanceState);
}
