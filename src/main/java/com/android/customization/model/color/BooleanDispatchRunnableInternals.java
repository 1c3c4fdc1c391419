package com.android.customization.model.color;

// Case 1 moved verbatim out of BooleanDispatchRunnable.run(). Nothing in the app builds a
// BooleanDispatchRunnable with kind 1 (the callers pass 0 and 2 to 9): the branch is the body of a
// Material lambda that R8 merged into this class, and it calls the synthetic ViewUtils.a of
// com.google.android.material.internal, which the public API doesn't offer. This file is kept out
// of the build.

import android.view.View;

import com.google.android.material.internal.ViewUtils;

final class BooleanDispatchRunnableInternals {
    final int kind;
    final Object target;
    final boolean enabled;

    BooleanDispatchRunnableInternals(BooleanDispatchRunnable runnable) {
        this.kind = runnable.kind;
        this.target = runnable.target;
        this.enabled = runnable.enabled;
    }

    void runLibraryInternal() {
        switch (this.kind) {
            case 1: {
                ViewUtils.a((View) this.target, enabled);
                break;
            }
        }
    }
}
