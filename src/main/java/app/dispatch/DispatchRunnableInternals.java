package app.dispatch;

// Cases 1, 11 and 12 moved verbatim out of DispatchRunnable.run(). Nothing in the app builds a
// DispatchRunnable with these kinds: they are the bodies of library-internal runnables that R8
// merged into this class (Glide's active-resource cleanup loop, which drains the reference queue of
// collected WeakCacheEntry resources; Glide's RequestManager adding itself to its lifecycle; the
// Facebook Audience Network MediaView re-creating its media view API), and they use private or
// package-private members of Glide and of that SDK which the public APIs don't offer. This file
// is kept out of the build.

import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;

import java.lang.ref.ReferenceQueue;

final class DispatchRunnableInternals implements Runnable {
    public final int kind;
    public final Object target;

    DispatchRunnableInternals(DispatchRunnable runnable) {
        this.kind = runnable.kind;
        this.target = runnable.target;
    }

    @Override
    public final void run() {
        switch (kind){
            case 1:
                ActivityQuery ActivityQuery = (ActivityQuery) target;
                ActivityQuery.getClass();
                // Never returns: remove() blocks until a collected entry is enqueued, each entry
                // goes to processRemoved, and an interrupt only restores the interrupt flag.
                while (true) {
                    try {
                        ActivityQuery.processRemoved((WeakCacheEntry) ((ReferenceQueue) ActivityQuery.referenceQueue).remove());
                    } catch (InterruptedException unused) {
                        Thread.currentThread().interrupt();
                    }
                }
            case 11:
                com.bumptech.glide.r_2 requestTracker = (com.bumptech.glide.r_2) target;
                requestTracker.c.f(requestTracker);
                return;

            case 12:
                MediaView mediaView = (MediaView) target;
                // Old children and the old component API are dropped before a new media view API
                // is created; it is attached before initialize runs.
                mediaView.removeAllViews();
                mediaView.mAdComponentViewApi = null;
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                return;
        }
    }
}
