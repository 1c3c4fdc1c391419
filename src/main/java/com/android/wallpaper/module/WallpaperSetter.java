package com.android.wallpaper.module;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.theme.picker.OptionDialog;

import logging.EventLogger;
import picker.DestinationCallback;
import settings.IconBackSettings;

/**
 * Sets a picked wallpaper: first asks where it goes (home screen, lock screen or both) and tells
 * the listener the chosen destination, which then stores it through the persister.
 */
public class WallpaperSetter {
    public static final int DEST_HOME_SCREEN = 0;
    public static final int DEST_LOCK_SCREEN = 1;
    public static final int DEST_BOTH = 2;

    public final IconBackSettings preferences;
    public final WallpaperPersister persister;
    public final EventLogger logger;
    public final boolean testing;

    public WallpaperSetter(IconBackSettings preferences, WallpaperPersister persister, EventLogger logger, boolean testing) {
        this.preferences = preferences;
        this.persister = persister;
        this.logger = logger;
        this.testing = testing;
    }

    /** Shows the destination dialog (OptionDialog); a live wallpaper is offered home and both only. */
    public void setWallpaper(Activity activity, FragmentManager fragmentManager, DestinationCallback listener, boolean isLiveWallpaper) {
        OptionDialog dialog = new OptionDialog();
        dialog.callback = listener;
        dialog.liveWallpaper = isLiveWallpaper;
        dialog.show(fragmentManager, "set_wallpaper_dialog");
    }
}
