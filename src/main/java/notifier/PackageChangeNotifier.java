package notifier;

import android.content.Context;
import android.content.pm.LauncherApps;

import com.android.wallpaper.module.PackageChangeCallback;
import com.android.wallpaper.module.WallpaperColorListener;

import java.util.HashMap;

/**
 * Watches installed packages for the wallpaper picker: each listener hears about the packages that
 * handle its intent action (see PackageChangeCallback).
 */
public final class PackageChangeNotifier {
    public final Context context;
    public final LauncherApps launcherApps;
    public final HashMap<WallpaperColorListener, PackageChangeCallback> callbacks = new HashMap<>();

    public PackageChangeNotifier(Context context) {
        this.context = context.getApplicationContext();
        this.launcherApps = (LauncherApps) this.context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    /** Registers listener for packages with a service or activity handling action. */
    public void addListener(WallpaperColorListener listener, String action) {
        PackageChangeCallback callback = new PackageChangeCallback(this.context, action, listener);
        this.callbacks.put(listener, callback);
        this.launcherApps.registerCallback(callback);
    }
}
