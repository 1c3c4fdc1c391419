/*
 * Handles a preload broadcast: when the launcher provider exists, it starts a new thread that runs
 * a RunnableTask with a workspace XML resource id, the value 3 and the provider.
 */
package com.calleren.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.teaching.RunnableTask;

public class PreloadReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        LauncherProvider launcherProvider = AppContextHolder.provider;
        if (launcherProvider != null) {
            String stringExtra = intent.getStringExtra("com.calleren.launcher.action.EXTRA_WORKSPACE_NAME");
            // A missing or empty name gives 0, and getIdentifier also returns 0 for a name with no
            // matching XML resource.
            int workspaceResId = !TextUtils.isEmpty(stringExtra)
                    ? context.getResources().getIdentifier(stringExtra, "xml", "com.calleren.launcher") : 0;
            new Thread(new RunnableTask(workspaceResId, 3, launcherProvider)).start();
        }
    }
}
