package com.android.wallpaper.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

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

    /**
     * Shows the destination dialog. A live wallpaper can't go to the lock screen alone, so it is
     * offered home and both only.
     */
    public void setWallpaper(Activity activity, FragmentManager fragmentManager, DestinationCallback listener, boolean isLiveWallpaper) {
        DestinationDialog dialog = new DestinationDialog();
        dialog.listener = listener;
        dialog.liveWallpaper = isLiveWallpaper;
        dialog.show(fragmentManager, "set_wallpaper_dialog");
    }

    /** The "set wallpaper on" dialog. */
    public static class DestinationDialog extends DialogFragment {
        public DestinationCallback listener;
        public boolean liveWallpaper;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final int[] destinations = liveWallpaper
                    ? new int[] {DEST_HOME_SCREEN, DEST_BOTH}
                    : new int[] {DEST_HOME_SCREEN, DEST_LOCK_SCREEN, DEST_BOTH};
            String[] labels = new String[destinations.length];
            for (int i = 0; i < destinations.length; i++) {
                labels[i] = destinations[i] == DEST_HOME_SCREEN ? "Home screen"
                        : destinations[i] == DEST_LOCK_SCREEN ? "Lock screen" : "Home and lock screens";
            }
            return new AlertDialog.Builder(requireActivity())
                    .setItems(labels, (d, which) -> {
                        if (listener != null) {
                            listener.onApplyWallpaper(destinations[which]);
                        }
                    })
                    .create();
        }
    }
}
