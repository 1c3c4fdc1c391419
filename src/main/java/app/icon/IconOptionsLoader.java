/*
 * Reads icon options. The static parsers turn stored JSON strings into IconDecOption or
 * IconBackOption lists, using the decoration keys that DecorationOptionsWriter writes.
 * loadGridOptions queries the options provider for grid layouts and caches them in gridOptions.
 * The constructor's mode only decides whether that cache starts empty or null.
 */
package app.icon;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;

import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.grid.GridOption;
import com.android.customization.model.iconback.IconBackOption;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import provider.OptionsProvider;

public final class IconOptionsLoader {
    public final OptionsProvider optionsProvider;
    public final Context context;
    public ArrayList gridOptions;

    /**
     * Mode 1 leaves gridOptions null, so the first loadGridOptions call queries. Modes 0 and 2
     * start with an empty list, which a non-forced call returns without querying.
     */
    public IconOptionsLoader(Context context, int mode) {
        switch (mode) {
            case 1:
                optionsProvider = new OptionsProvider(context);
                this.context = context;
                return;
            case 2:
                gridOptions = new ArrayList<>();
                optionsProvider = new OptionsProvider(context);
                this.context = context;
                return;
            default:
                gridOptions = new ArrayList<>();
                optionsProvider = new OptionsProvider(context);
                this.context = context;
                return;
        }
    }

    public static IconDecOption parseIconDecOption(JSONObject jSONObject) {
        String optString = jSONObject.optString("dec_name");
        // optDouble with no fallback yields NaN for a missing or non-numeric value, kept as NaN so
        // the writer can leave the key out again.
        float opt = (float) jSONObject.optDouble("dec_scale");
        float opt2 = (float) jSONObject.optDouble("dec_offsetX");
        float opt3 = (float) jSONObject.optDouble("dec_offsetY");
        // A missing index becomes -1.
        int optInt = jSONObject.optInt("icon_dec_index", -1);
        String optString2 = jSONObject.optString("icon_dec_res");
        // Entries without a name are rejected after all fields are read; callers skip the null.
        if (TextUtils.isEmpty(optString)) {
            return null;
        }
        IconDecOption iconDecOption = new IconDecOption(optString, new Gson().fromJson(optString2, IconMarkBean.class));
        iconDecOption.decScale = opt;
        iconDecOption.offsetX = opt2;
        iconDecOption.offsetY = opt3;
        iconDecOption.index = optInt;
        return iconDecOption;
    }

    public static IconBackOption parseIconBackOption(JSONObject jSONObject) {
        String optString = jSONObject.optString("iconback_name");
        float opt = (float) jSONObject.optDouble("iconback_scale");
        float opt2 = (float) jSONObject.optDouble("iconback_offsetX");
        float opt3 = (float) jSONObject.optDouble("iconback_offsetY");
        // Unlike the other numbers, a missing mask scale defaults to 1.0 instead of NaN.
        float opt4 = (float) jSONObject.optDouble("iconback_by_mask_scale", 1.0);
        int optInt = jSONObject.optInt("iconback_index", -1);
        String optString2 = jSONObject.optString("icon_back_res");
        if (TextUtils.isEmpty(optString)) {
            return null;
        }
        IconMarkBean fromJson = new Gson().fromJson(optString2, IconMarkBean.class);
        IconBackOption iconBackOption = new IconBackOption(optString, fromJson);
        iconBackOption.scale = opt;
        iconBackOption.offsetX = opt2;
        iconBackOption.offsetY = opt3;
        iconBackOption.maskScale = opt4;
        iconBackOption.index = optInt;
        return iconBackOption;
    }

    /**
     * Accepts either an array or one object. Non-object array items and nameless entries are
     * skipped, and text that is neither gives an empty list.
     */
    public static ArrayList parseIconBackOptions(String str) {
        ArrayList arrayList = new ArrayList();
        IconBackOption parseIconBackOption;
        try {
            JSONArray jSONArray = new JSONArray(str);
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    parseIconBackOption = parseIconBackOption(optJSONObject);
                    if (parseIconBackOption != null) {
                        arrayList.add(parseIconBackOption);
                    }
                }
            }
        } catch (JSONException unused) {
            // Not an array: try a single object
            try {
                // Retried only when the array parse throws JSONException; any other exception from
                // an entry, such as a Gson failure, propagates.
                parseIconBackOption = parseIconBackOption(new JSONObject(str));
                if (parseIconBackOption != null) {
                    arrayList.add(parseIconBackOption);
                }
            } catch (JSONException unused2) {
            }
        }
        return arrayList;
    }

    /**
     * Same shape as parseIconBackOptions, but any exception falls through to the single-object
     * retry.
     */
    public static ArrayList parseIconDecOptions(String str) {
        ArrayList arrayList = new ArrayList();
        IconDecOption parseIconDecOption;
        try {
            JSONArray jSONArray = new JSONArray(str);
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    parseIconDecOption = parseIconDecOption(optJSONObject);
                    if (parseIconDecOption != null) {
                        arrayList.add(parseIconDecOption);
                    }
                }
            }
        } catch (Exception unused) {
            // Not an array: try a single object
            try {
                // Also reached when an entry fails midway; the retry then fails on the array text,
                // and the entries already added are still returned.
                parseIconDecOption = parseIconDecOption(new JSONObject(str));
                if (parseIconDecOption != null) {
                    arrayList.add(parseIconDecOption);
                }
            } catch (Exception unused2) {
            }
        }

        return arrayList;
    }

    /**
     * Returns null when optionsProvider.isAvailable() is false or the query throws, including on a null
     * cursor. A partly filled list is discarded in that case.
     */
    public List loadGridOptions(boolean force) {
        if (!optionsProvider.isAvailable()) {
            return null;
        }
        if (gridOptions != null && !force) {
            return gridOptions;
        }
        // The mask is looked up by name in the system resources. This sits outside the try, so a
        // failure here reaches the caller instead of returning null.
        String customMaskString = context.getResources().getString(
                Resources.getSystem().getIdentifier("config_icon_mask", "string", "android"));

        try (Cursor result = context.getContentResolver().query(
                optionsProvider.getUri("list_options"),
                null, null, null, null)) {
            // A new list replaces the cache before reading, so a forced reload never appends to
            // old results.
            gridOptions = new ArrayList();
            while (result.moveToNext()) {
                // getColumnIndexOrThrow throws on a missing column, which the catch turns into a
                // null result.
                String name = result.getString(result.getColumnIndexOrThrow("name"));
                int rows = result.getInt(result.getColumnIndexOrThrow("rows"));
                int cols = result.getInt(result.getColumnIndexOrThrow("cols"));
                int previewCount = result.getInt(result.getColumnIndexOrThrow("preview_count"));
                // Read as text; only "true", in any letter case, gives true.
                boolean defaultOption = Boolean.parseBoolean(result.getString(result.getColumnIndexOrThrow("is_default")));
                // The pattern gets columns first, then rows, so 4 columns by 5 rows passes (4, 5).
                String formatted = context.getString(R.string.grid_title_pattern, cols, rows);
                gridOptions.add(new GridOption(formatted, name,
                        defaultOption, rows, cols,
                        optionsProvider.getUri("preview"),
                        previewCount,
                        customMaskString));
            }
        } catch (Exception e) {
            gridOptions = null;
        }
        return gridOptions;
    }
}
