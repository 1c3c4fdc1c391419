package com.android.wallpaper.module;

import android.content.Context;

/**
 * The customization picker's injector, held in AppUtils.instance: it hands out the picker's shared
 * objects.
 */
public interface CityInfoHolder {
    /** The picker's preferences object for the context. */
    Object getPreferences(Context context);
}
