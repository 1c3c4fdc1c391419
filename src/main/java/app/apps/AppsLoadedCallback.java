package app.apps;

import java.util.List;

/** Delivers the apps AppEntry.appsLoader loaded: fills the page's list and hides its progress bar. */
public final class AppsLoadedCallback {
    public final AppEntry entry;

    public AppsLoadedCallback(AppEntry entry) {
        this.entry = entry;
    }

    public void onAppsLoaded(List apps) {
        entry.items.clear();
        entry.items.addAll(apps);
        entry.loaded = true;
        if (entry.progressBar != null) {
            entry.progressBar.hide();
        }
    }
}
