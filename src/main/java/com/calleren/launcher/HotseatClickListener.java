/*
 * Starts search from the dock's search bar, but only when the dock's host is the Launcher. Mode 0
 * opens the launcher's search; any other mode tries a chain of voice-search intents and shows a
 * toast when none resolves.
 */
package com.calleren.launcher;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Toast;

/**
 * The dock search bar's buttons. Mode 0 opens the search, mode 1 the voice search of the
 * system's search app (then any voice search, voice command or voice assistant).
 */
public final class HotseatClickListener implements View.OnClickListener {
    public final Hotseat hotseat;
    public final int mode;

    public HotseatClickListener(Hotseat hotseat, int mode) {
        this.hotseat = hotseat;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (!(hotseat.host instanceof Launcher)) {
            return;
        }
        Launcher launcher = (Launcher) hotseat.host;
        if (mode == 0) {
            launcher.startSearch(null, false, null, true);
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SearchManager searchManager = (SearchManager) launcher.getSystemService(Context.SEARCH_SERVICE);
        ComponentName globalSearch = searchManager != null ? searchManager.getGlobalSearchActivity() : null;
        // When the global search activity is known, the first attempt is pinned to its package;
        // otherwise that first attempt is an unpinned web search.
        if (globalSearch != null) {
            intent.setPackage(globalSearch.getPackageName());
        }
        // The null entry stands for the intent built above. Each later action is tried as a fresh
        // new-task intent, and the first start that doesn't throw ActivityNotFoundException ends
        // the loop.
        String[] fallbacks = {null, RecognizerIntent.ACTION_WEB_SEARCH, Intent.ACTION_VOICE_COMMAND, Intent.ACTION_VOICE_ASSIST};
        for (String action : fallbacks) {
            Intent attempt = action == null ? intent : new Intent(action).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                launcher.startActivity(attempt);
                return;
            } catch (ActivityNotFoundException ignored) {
            }
        }
        // Reached only when every attempt threw ActivityNotFoundException.
        Toast.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
    }
}
