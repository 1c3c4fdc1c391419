package app.favorites;

import android.content.ComponentName;

/** One row of the "favorite" table: an app and how recently it was used. */
public final class FrequentApp {
    public ComponentName componentName;
    /** Install time, in milliseconds. */
    public long installed;
    /** Time of the last launch, in milliseconds. */
    public long lastAccess;
}
