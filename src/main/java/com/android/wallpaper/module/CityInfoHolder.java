package com.android.wallpaper.module;

import android.content.Context;

import settings.IconBackSettings;

/**
 * The customization picker's injector, held in AppUtils.instance: it hands out the picker's shared
 * objects.
 */
public interface CityInfoHolder {
    /** The picker's preferences object for the context. */
    IconBackSettings getPreferences(Context context);
}
