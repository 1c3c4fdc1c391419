package com.gardera.launcher.util;

import android.content.ContentValues;
import android.content.Context;

import compat.UserHandleCompat;
import usermanager.UserManagerCompat;

/**
 * Collects the column values of a favorites row. Items fill it through their write methods; the
 * user is kept as a handle and turned into the profileId serial number when the values are read.
 */
public class ContentWriter {
    public final ContentValues values;
    public final Context context;
    private UserHandleCompat user;

    public ContentWriter(Context context) {
        this(new ContentValues(), context);
    }

    public ContentWriter(ContentValues values, Context context) {
        this.values = values;
        this.context = context;
    }

    public ContentWriter putString(String key, String value) {
        this.values.put(key, value);
        return this;
    }

    public ContentWriter putInt(String key, int value) {
        this.values.put(key, value);
        return this;
    }

    public ContentWriter putLong(String key, long value) {
        this.values.put(key, value);
        return this;
    }

    public ContentWriter putBlob(String key, byte[] value) {
        this.values.put(key, value);
        return this;
    }

    /** Sets the user whose serial number goes into the profileId column. */
    public ContentWriter putUser(UserHandleCompat user) {
        this.user = user;
        return this;
    }

    /**
     * The values to write. A user set through putUser is stored as its serial number; context may
     * be null when the writer already has one.
     */
    public ContentValues getValues(Context context) {
        Context ctx = context != null ? context : this.context;
        if (this.user != null && ctx != null) {
            this.values.put("profileId", UserManagerCompat.getInstance(ctx).getSerialNumber(this.user));
        }
        return this.values;
    }
}
