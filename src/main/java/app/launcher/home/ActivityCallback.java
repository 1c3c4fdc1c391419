package app.launcher.home;

import android.content.Context;

/** What HomeActivityContext hands its base context to once its layout is built. */
public final class ActivityCallback {
    public final HomeActivityContext host;
    public final Context context;

    public ActivityCallback(HomeActivityContext host, Context context) {
        this.host = host;
        this.context = context;
    }
}
