package com.android.customization.model.color;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.android.wallpaper.module.WallpaperLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.tasks.ActionHandler;
import option.OptionAdapterCallback;

/**
 * The colour section's manager: saves the chosen colour options into the launcher's provider
 * (color_cfg, or color_cfg_preview in preview mode) and caches the stored entries for isActive.
 */
public final class ColorConfigTask implements OptionAdapterCallback {
    /** Shared by the colour section and the theme picker; set by whichever needs it first. */
    public static ColorConfigTask instance;
    /** Saves and provider reads run here, one at a time. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Keys of the colour setting itself, rewritten on every save. */
    public static final HashSet<String> excludedKeys = new HashSet<>(Arrays.asList(
            "android.theme.customization.system_palette", "android.theme.customization.accent_color",
            "android.theme.customization.color_source", "android.theme.customization.color_index",
            "android.theme.customization.theme_style", "android.theme.customization.color_both"));

    public final Context context;
    public final TimedWaiter dispatcher;
    public final ContentResolver contentResolver;
    /** The colour section edits the preview row; applying from the theme picker clears this. */
    public boolean previewMode = true;
    /** Stored colour config entries, filled on demand and cleared after each successful save. */
    public final ArrayList<Entry> presets = new ArrayList<>();
    /** Set when presets must be read again even if the cache is not empty. */
    public boolean presetsDirty;

    public ColorConfigTask(Context context, TimedWaiter dispatcher, ContentResolver contentResolver) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.contentResolver = contentResolver;
    }

    public void setPresets(List<Entry> entries) {
        presets.clear();
        presets.addAll(entries);
        presetsDirty = false;
    }

    /**
     * Reads the stored JSON array of the current mode. No provider, no row or unreadable JSON give
     * an empty list.
     */
    public List<Entry> queryPresets() {
        ArrayList<Entry> entries = new ArrayList<>();
        ActionHandler host = (ActionHandler) WallpaperLoader.getInstance(context).listener;
        if (host == null || host.target == null) {
            return entries;
        }
        Uri uri = host.buildUri(previewMode ? "color_cfg_preview" : "color_cfg");
        String stored = null;
        try (Cursor cursor = contentResolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                stored = cursor.getString(0);
            }
        }
        if (TextUtils.isEmpty(stored)) {
            return entries;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                entries.add(new Entry(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entries;
    }

    /** One saved colour option: its style, its source and all its stored keys. */
    public static final class Entry {
        public final String style;
        public final String source;
        public final Map<String, Object> params = new HashMap<>();

        public Entry(JSONObject json) throws JSONException {
            style = json.optString("android.theme.customization.theme_style", null);
            source = json.optString("android.theme.customization.color_source", null);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, json.get(key));
            }
        }
    }
}
