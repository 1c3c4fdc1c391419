/*
 * Callback with one no-argument method, run when some work completes.
 */
package com.calleren.launcher;

public interface CompletionCallback {
    public void onComplete();
}
