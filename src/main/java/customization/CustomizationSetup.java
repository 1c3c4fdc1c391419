package customization;

import android.content.Context;

/**
 * Remembers the application context of the customization picker the first time a section is set
 * up, so picker helpers can reach it without holding an Activity.
 */
public final class CustomizationSetup {
    public static Context appContext;

    public static void setUp(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
}
