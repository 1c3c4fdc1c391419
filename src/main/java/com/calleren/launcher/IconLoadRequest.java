package com.calleren.launcher;

import android.os.Handler;

/**
 * A queued background icon load: the handler it was posted to and the posted runnable, so the
 * load can be removed before it runs.
 */
public final class IconLoadRequest {
    public final Handler handler;
    public final Runnable runnable;

    public IconLoadRequest(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }
}
