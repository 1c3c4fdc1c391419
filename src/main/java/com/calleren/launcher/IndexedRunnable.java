package com.calleren.launcher;

/**
 * Background task posted with com.bumptech.glide.SystemHelpers.runOnBackgroundThread; kind selects
 * the work and owner's type. Kind 17 is posted by LauncherClickListener when the first-run terms
 * are accepted; nothing in the tree tells what that task did, so no work is done for it here.
 */
public final class IndexedRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public IndexedRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                // No known work for this kind (see the class comment).
                break;
        }
    }
}
