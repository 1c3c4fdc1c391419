package app.compat;

import android.content.Context;

/** Told the new value of a switch-like section; context is null when the section is detached. */
public interface ValueChangeListener {
    void toggleDarkMode(Context context, boolean isNight);
}
