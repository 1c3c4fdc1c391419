package com.android.wallpaper.module;

import android.content.Context;

import app.drawable2.MultiTypeHolder;

/** Part of the picker's injector (AppUtils.getInstance()): the network status and the partner customization. */
public interface ServiceLocator {
    /** The network status notifier. */
    PickerSection createSection(Context context);

    /** The system partner-customization package and its resources (MultiTypeHolder partner kind). */
    MultiTypeHolder getPartnerProvider(Context context);
}
