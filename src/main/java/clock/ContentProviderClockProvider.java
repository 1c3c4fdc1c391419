package clock;

import android.content.Context;
import android.content.pm.ProviderInfo;

import java.util.List;

/**
 * Client of a content provider that lists clock faces (its "list_options" table). items holds the
 * faces of the last query (TaskRunnable type 17 queries, ColorTaskRunnable kind 8 stores them).
 */
public final class ContentProviderClockProvider {
    public final Context context;
    public final ProviderInfo providerInfo;
    public List items;

    public ContentProviderClockProvider(Context context, ProviderInfo providerInfo) {
        this.context = context;
        this.providerInfo = providerInfo;
    }
}
