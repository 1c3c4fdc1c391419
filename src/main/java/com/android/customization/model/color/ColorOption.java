package com.android.customization.model.color;

import android.content.Context;
import android.text.TextUtils;

import com.android.wallpaper.module.WallpaperLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import option.CustomizationOption;
import option.OptionAdapterCallback;
import theme.ColorStyle;

/**
 * A colour choice of the colour section: the theme settings it writes (packages), its style and
 * its index. Subclasses draw the tile and name the source.
 */
public abstract class ColorOption implements CustomizationOption {
    public final String title;
    public final Map<String, String> packages;
    public final boolean isDefault;
    public final ColorStyle style;
    public final int index;
    /** Ids of the swatch views in the tile layout, in the order subclasses paint them. */
    protected final int[] mPreviewColorIds = previewColorIds();
    /** The option's colour schemes in light and dark mode, where the loader computed them. */
    public scheme.ColorScheme mLightColorScheme;
    public scheme.ColorScheme mDarkColorScheme;

    protected ColorOption(String title, Map<String, String> packages, boolean isDefault, ColorStyle style, int index) {
        this.title = title;
        this.packages = packages;
        this.isDefault = isDefault;
        this.style = style;
        this.index = index;
    }

    /** The swatch views of the tile layouts, in order. */
    private static int[] previewColorIds() {
        return new int[] {com.calleren.launcher.R.id.color_preview_0, com.calleren.launcher.R.id.color_preview_1,
                com.calleren.launcher.R.id.color_preview_2, com.calleren.launcher.R.id.color_preview_3};
    }

    @Override
    public String getTitle() {
        return title;
    }

    public ColorStyle getStyle() {
        return style;
    }

    public int getIndex() {
        return index;
    }

    /** "preset", "custom" or the wallpaper colour source the option came from. */
    public abstract String getSource();

    /** Preview data of the tile; the base option has none. */
    public SelectionValue getPreviewInfo() {
        return null;
    }

    public CharSequence getContentDescription(Context context) {
        return title;
    }

    /**
     * The option's theme settings as JSON, null values left out. With stamp, the time of the call
     * is added as _applied_timestamp.
     */
    public JSONObject getJsonPackages(boolean stamp) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> e : packages.entrySet()) {
                if (e.getValue() != null) {
                    json.put(e.getKey(), e.getValue());
                }
            }
            if (stamp) {
                json.put("_applied_timestamp", System.currentTimeMillis());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Active when themed icons are on and a stored colour config entry has this option's style
     * (none counts as TONAL_SPOT), its source (none matches any) and all its package values.
     */
    @Override
    public boolean isActive(OptionAdapterCallback manager) {
        ColorConfigTask task = (ColorConfigTask) manager;
        if (!WallpaperLoader.getInstance(task.context).isThemedIconEnabled()) {
            return false;
        }
        if (task.presetsDirty || task.presets.isEmpty()) {
            task.setPresets(task.queryPresets());
        }
        for (ColorConfigTask.Entry entry : task.presets) {
            String entryStyle = TextUtils.isEmpty(entry.style) ? ColorStyle.TONAL_SPOT.toString() : entry.style;
            boolean matches = entryStyle.equals(style.toString())
                    && (TextUtils.isEmpty(entry.source) || entry.source.equals(getSource()));
            for (Map.Entry<String, String> e : packages.entrySet()) {
                matches &= e.getValue() == null || e.getValue().equals(String.valueOf(entry.params.get(e.getKey())));
            }
            if (matches) {
                return true;
            }
        }
        return false;
    }
}
