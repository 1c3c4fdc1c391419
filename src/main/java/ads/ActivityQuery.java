package ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Spacing of ad requests and interstitials. The ad settings live in the "damixgg_pref" file like
 * the other ad settings.
 */
public final class ActivityQuery {

    private static final String PREFS = "damixgg_pref";
    /** Spacing unit count; callers scale it (100 ms or 1 s per unit). */
    private static final String KEY_INTERVAL = "ad_request_interval";
    private static final int DEFAULT_INTERVAL = 10;
    /** Time of the last interstitial shown. */
    private static final String KEY_LAST_QUERY = "ad_last_query_time";

    private ActivityQuery() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getInterval(Context context) {
        return prefs(context).getInt(KEY_INTERVAL, DEFAULT_INTERVAL);
    }

    /** True when at least getInterval seconds have passed since the last recorded showing. */
    public static boolean canQuery(Context context) {
        long last = prefs(context).getLong(KEY_LAST_QUERY, 0L);
        long now = System.currentTimeMillis();
        return now < last || now - last >= getInterval(context) * 1000L;
    }

    public static void recordQuery(Context context) {
        prefs(context).edit().putLong(KEY_LAST_QUERY, System.currentTimeMillis()).apply();
    }
}
