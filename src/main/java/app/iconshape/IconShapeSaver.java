/*
 * Persists the chosen icon shapes through a ContentResolver update. A lazily created shared
 * instance holds the application context, a MaskRepository and a resolver. saveShapes joins each
 * option's shapeString with ';' and writes the result as the "name" column. The target URI is for
 * the preview key or the main key, depending on isPreview. The callback reports success only when
 * exactly one row changed.
 */
package app.iconshape;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import option.OptionAdapterCallback;
import callback.SaveCallback;
import com.android.customization.model.shape.IconShapeOption;
import app.iconmask.MaskRepository;
import rounded.corners.roundcorner.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class IconShapeSaver implements OptionAdapterCallback {
   /**
    * Shared instance created on the first getInstance call; the check in getInstance is not
    * synchronized.
    */
   public static IconShapeSaver instance;
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final MaskRepository database;
    public final ContentResolver resolver;
    public final Context context;
    /**
     * When true, saves go to the preview key instead of the main shape key.
     */
    public boolean isPreview = false;
    public IconShapeSaver(Context context, MaskRepository database, ContentResolver resolver) {
        this.database = database;
        this.context = context;
        this.resolver = resolver;
    }

    public static IconShapeSaver getInstance(Context context) {
        if (instance == null) {
           // The application context is used so the shared instance is tied to the application
           // rather than to whichever caller first asked for it.
           Context appContext = context.getApplicationContext();
            String DATABASE_NAME = appContext.getString(R.string.db_name);
            MaskRepository maskDatabase = new MaskRepository(appContext, 1);
            ContentResolver contentResolver = appContext.getContentResolver();
            instance = new IconShapeSaver(appContext, maskDatabase, contentResolver);
        }
        return instance;
    }


    // The selected shapes are stored as one ';'-separated string.
    public void saveShapes(ArrayList options, SaveCallback callback) {
        // Separators go only between entries; for example, shapes "circle" and "square" become
        // "circle;square", and an empty list writes an empty string.
        StringBuffer nameBuffer = new StringBuffer();
        for (int i = 0; i < options.size(); i++) {
            nameBuffer.append(((IconShapeOption) options.get(i)).shapeString);
            if (i != options.size() - 1) {
                nameBuffer.append(";");
            }
        }
        ContentValues values = new ContentValues();
        values.put("name", nameBuffer.toString());
        ContentResolver contentResolver = database.context.getContentResolver();
        String key = isPreview ? "icon_shape_name_preview" : "icon_shape_name";
        int result = contentResolver.update(database.maskStore.getUri(key), values, null, null);
        // Any row count other than one, including zero when no row matched the URI, goes to
        // onError.
        if (result == 1) {
            callback.onSuccess();
        } else {
            callback.onError();
        }
    }

}
