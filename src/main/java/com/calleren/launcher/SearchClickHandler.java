/*
 * Handles ripple-complete clicks on launcher search views. Kind 0 opens the calendar provider URI,
 * and every other kind calls the launcher's onSearchRequested. startGoogleSearch tries the search
 * app's own search action when that package has a launch intent, then falls back to the system
 * global search activity. The static Launcher.isTransitionDisabled serves both as the success
 * marker and as the test that skips the fallback.
 */
package com.calleren.launcher;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.search.view.RippleView;

import ripple.OnRippleCompleteListener;

public final class SearchClickHandler implements OnRippleCompleteListener, LauncherMarker2 {
    public final int kind;
    public final Launcher launcher;

    public SearchClickHandler(Launcher launcher, int i) {
        this.kind = i;
        this.launcher = launcher;
    }

    public void startGoogleSearch() {
        String str = "com.google.android.googlequicksearchbox";
        Context launcher = this.launcher;
        // The outer try swallows failures from the package lookup or the fallback launch, so the
        // method returns quietly when neither search opens.
        try {
            if (launcher.getPackageManager().getLaunchIntentForPackage(str) != null) {
                Intent intent = new Intent();
                intent.setAction("com.google.android.googlequicksearchbox.GOOGLE_SEARCH");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addCategory("android.intent.category.BROWSABLE");
                try {
                    launcher.startActivity(intent);
                    // The flag is set only after startActivity returns, so a failed launch leaves
                    // it unchanged and lets the fallback run. The flag is static and is not
                    // cleared here, so a true value left from an earlier call also skips the
                    // fallback.
                    Launcher.isTransitionDisabled = true;
                } catch (Exception e) {
                }
            }
            // Fall back to the system's global search activity
            if (!Launcher.isTransitionDisabled) {
                ComponentName globalSearchActivity = ((SearchManager) launcher.getSystemService(Context.SEARCH_SERVICE)).getGlobalSearchActivity();
                Intent intent2 = new Intent();
                intent2.setComponent(globalSearchActivity);
                launcher.startActivity(intent2);
                Launcher.isTransitionDisabled = true;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (this.kind) {
            case 0:
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The intent targets the calendar provider's root URI with type "time/epoch".
                    // A failed launch only prints the stack trace.
                    intent.setDataAndType(Uri.parse("content://com.android.calendar/"), "time/epoch");
                    this.launcher.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                this.launcher.onSearchRequested();
                return;
            case 2:
                this.launcher.onSearchRequested();
                return;
            default:
                this.launcher.onSearchRequested();
                return;
        }
    }
}
