package provider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the launcher's customization provider ("&lt;package&gt;.grid_control"), where the
 * picker reads and writes icon shape, mask, back, decoration and grid options. Unavailable when
 * no such provider is installed or its read permission isn't granted.
 */
public class OptionsProvider {
    /** Single thread the provider calls are made on. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final Context context;
    public final ProviderInfo providerInfo;

    public OptionsProvider(Context context) {
        this.context = context;
        String authority = context.getPackageName() + ".grid_control";
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, 0);
        if (info != null && !TextUtils.isEmpty(info.readPermission)
                && context.checkSelfPermission(info.readPermission) != PackageManager.PERMISSION_GRANTED) {
            info = null;
        }
        this.providerInfo = info;
    }

    public boolean isAvailable() {
        return providerInfo != null;
    }

    /** content://authority/path, for one option table of the provider. */
    public Uri getUri(String path) {
        return new Uri.Builder().scheme("content").authority(providerInfo.authority).appendPath(path).build();
    }
}
