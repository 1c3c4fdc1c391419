/*
 * Writes a DecorationSection's chosen decoration options back to the options provider as a JSON
 * array stored in a single "name" column. One shared instance is built lazily from the application
 * context with its own IconOptionsLoader, whose provider and context supply the URI and resolver.
 * previewMode picks the preview key over the live one. The save runs on the calling thread and
 * reports through the given SaveCallback.
 */
package app.icon;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import app.util.AppUtils;

import com.android.customization.model.decorator.IconDecOption;

import option.OptionAdapterCallback;
import callback.SaveCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DecorationOptionsWriter implements OptionAdapterCallback {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Created on the first getInstance call and reused after that; contexts passed in later are
     * ignored.
     */
    public static DecorationOptionsWriter instance;
    public final IconOptionsLoader loader;
    public final Context appContext;
    public final ContentResolver resolver;
    public boolean previewMode = false;

    public DecorationOptionsWriter(Context context, ContentResolver contentResolver, IconOptionsLoader loader) {
        this.appContext = context;
        this.resolver = contentResolver;
        this.loader = loader;
    }

    public static DecorationOptionsWriter getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the shared instance does not hold an activity.
            Context applicationContext = context.getApplicationContext();
            ContentResolver contentResolver = applicationContext.getContentResolver();
            applicationContext.getString(2131952058);
            instance = new DecorationOptionsWriter(applicationContext, contentResolver, new IconOptionsLoader(applicationContext, 0));
        }
        return instance;
    }

    public final void saveDecorations(ArrayList arrayList, SaveCallback callback) {
        boolean previewMode = this.previewMode;
        IconOptionsLoader loader = this.loader;
        JSONArray jSONArray = new JSONArray();
        // When the list has no items the array stays empty, so "[]" is written, which clears the
        // stored decorations.
        if (AppUtils.isCollectionNotEmpty(arrayList)) {
            // A JSONException stops the save: nothing is written and onError is reported.
            try {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    IconDecOption iconDecOption = (IconDecOption) it.next();
                    JSONObject jSONObject = new JSONObject();
                    // A NaN value (a field the loaded entry lacked) is left out again, as it was read.
                    jSONObject.put("dec_name", iconDecOption.decTitle);
                    // These keys match what IconOptionsLoader.parseIconDecOption reads back.
                    jSONObject.putOpt("dec_scale", Float.isNaN(iconDecOption.decScale) ? null : (double) iconDecOption.decScale);
                    jSONObject.putOpt("dec_offsetX", Float.isNaN(iconDecOption.offsetX) ? null : (double) iconDecOption.offsetX);
                    jSONObject.putOpt("dec_offsetY", Float.isNaN(iconDecOption.offsetY) ? null : (double) iconDecOption.offsetY);
                    jSONObject.put("icon_dec_index", iconDecOption.index);
                    // Nested as a JSON string rather than an object; the loader reads it back with
                    // Gson.
                    jSONObject.put("icon_dec_res", iconDecOption.iconMarkBean.toJson());
                    jSONArray.put(jSONObject);
                }
            } catch (JSONException unused) {
                callback.onError();
                return;
            }
        }
        ContentValues contentValues = new ContentValues();
        // Stored as one string, for example [{"dec_name":"a","icon_dec_index":2,...}].
        contentValues.put("name", jSONArray.toString());
        int i = 0;
        // The update goes through the loader's context resolver rather than the resolver field.
        if (loader.context.getContentResolver().update(
                loader.optionsProvider.getUri(previewMode
                        ? "icon_decorator_name_preview"
                        : "icon_decorator_name"),
                contentValues, null, null)
                == 1) {
            i = 1;
        }
        // Success requires exactly one updated row; zero or several rows report onError.
        if (i != 0) {
            callback.onSuccess();
        } else {
            callback.onError();
        }
    }
}
