package data;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.icon.IconOptionsLoader;
import option.OptionAdapterCallback;

/**
 * Shared access to the launcher grid options: the loader reads them from the customization
 * provider (off the main thread, on executor) and caches them after the first load. It is the
 * manager the option tiles ask whether they are applied.
 */
public final class PickerRepository implements OptionAdapterCallback {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static PickerRepository instance;
    public final IconOptionsLoader loader;

    public PickerRepository(IconOptionsLoader loader) {
        this.loader = loader;
    }

    /** The one instance, built on the application context by the first caller. */
    public static PickerRepository create(Context context) {
        if (instance == null) {
            // Mode 1 starts without a cache, so the first load queries the provider.
            instance = new PickerRepository(new IconOptionsLoader(context.getApplicationContext(), 1));
        }
        return instance;
    }
}
