/*
 * Persists the icon-back option list by serializing it to JSON and writing it into a
 * content-provider row, behind a process-wide singleton with a shared single-thread executor for
 * background work. previewMode chooses which of two rows is written; the controller turns it on
 * when its view is created. Callers learn the outcome through a SaveCallback invoked on the
 * calling thread.
 */
package app.iconback;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import option.OptionAdapterCallback;
import callback.SaveCallback;
import app.icon.IconOptionsLoader;

import com.android.customization.model.iconback.IconBackOption;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IconBackRepository implements OptionAdapterCallback {

    /**
     * With one worker thread, submitted tasks run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final Context context;
    public final ContentResolver contentResolver;
    public final IconOptionsLoader dataSource;
    /**
     * Created by the first getInstance call and reused after that.
     */
    public static IconBackRepository instance;
    public ArrayList options;
    public boolean previewMode = false;

    public IconBackRepository(Context context, ContentResolver mContentResolver, IconOptionsLoader dataSource) {
        this.context = context;
        this.contentResolver = mContentResolver;
        this.dataSource = dataSource;
    }

    public static IconBackRepository getInstance(Context context) {
        if (instance == null) {
            // Holds the application context, so the singleton keeps no activity alive.
            Context appContext = context.getApplicationContext();
            ContentResolver contentResolver = appContext.getContentResolver();
            appContext.getString(2131952058);
            IconOptionsLoader iconOptionsLoader = new IconOptionsLoader(appContext, 2);
            instance = new IconBackRepository(appContext, contentResolver, iconOptionsLoader);
        }
        return instance;
    }

    // Writes the options as a JSON array into the provider row of the current mode.
    public final void saveOptions(ArrayList options, SaveCallback saveCallback) {
        // Keeps the caller's list itself, not a copy, so later edits to it show here.
        this.options = options;
        boolean previewMode = this.previewMode;
        IconOptionsLoader dataSource = this.dataSource;
        ContentValues values = new ContentValues();
        JSONArray array = new JSONArray();
        for (int i = 0; i < options.size(); i++) {
            IconBackOption option = (IconBackOption) options.get(i);
            JSONObject object = new JSONObject();
            try {
                object.put("iconback_name", option.backTitle);
                object.put("iconback_scale", option.scale);
                object.put("iconback_offsetX", option.offsetX);
                object.put("iconback_offsetY", option.offsetY);
                object.put("iconback_by_mask_scale", option.maskScale);
                object.put("icon_back_res", option.iconMarkBean.toJson());
                object.put("iconback_index", option.index);
                array.put(object);
            } catch (JSONException e) {
                // A JSON error aborts the whole save with an unchecked exception, so neither
                // callback runs.
                throw new RuntimeException(e);
            }
        }
        values.put("name", array.toString());
        ContentResolver resolver = dataSource.context.getContentResolver();
        // previewMode picks between two keys of the provider.
        String key = previewMode ? "icon_back_name_preview" : "icon_back_name";
        // Success means exactly one row was updated; zero or several rows count as failure.
        if (resolver.update(dataSource.optionsProvider.getUri(key), values, null, null) == 1) {
            saveCallback.onSuccess();
        } else {
            saveCallback.onError();
        }
    }
}
