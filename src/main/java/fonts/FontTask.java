package fonts;

import android.content.Context;
import android.os.Handler;

/**
 * A font scan request and its progress reports: the scan gets the context and the handler to
 * report to, and each report carries the title, the number of fonts found so far and, at the end,
 * whether the scan succeeded.
 */
public class FontTask {
    public Context context;
    public Handler handler;
    public CharSequence title;
    public int count;
    public boolean success;
}
