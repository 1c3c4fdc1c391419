/*
 * Counts drawn frames by incrementing AnimatorFrameSync.sFrameTime on each draw pass of the
 * observed view tree.
 */
package com.calleren.launcher;

import android.view.ViewTreeObserver;

public final class DrawCounterListener implements ViewTreeObserver.OnDrawListener {
    @Override
    public final void onDraw() {
        ++AnimatorFrameSync.sFrameTime;
    }
}
