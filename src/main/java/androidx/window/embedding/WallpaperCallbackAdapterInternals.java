package androidx.window.embedding;

// Case 2 moved verbatim out of WallpaperCallbackAdapter.execute()
// (SynchronizationGuard.CriticalSection). Nothing in the app builds a WallpaperCallbackAdapter with
// kind 2 (the callers pass 1 and 11): the branch is the body of one of the Google datatransport
// Uploader's own critical-section lambdas that R8 merged into this class, and it calls the
// synthetic Uploader.e, which that SDK's public API doesn't offer. This file is kept out of the
// build.
//
// Also moved verbatim out of WallpaperCallbackAdapter, with the interfaces they served taken off
// WallpaperCallbackAdapter's implements clause: execute()'s default branch (Uploader.h, another
// synthetic step of the datatransport Uploader, so the whole SynchronizationGuard.CriticalSection
// part now lives here) and accept (androidx.window.extensions.core.util.function.Consumer: the body
// of window's EmbeddingCompat split-info lambda, synthetic EmbeddingCompat.a). No app file hands a
// WallpaperCallbackAdapter to those library APIs or calls these methods (the app builds kinds 1 and
// 11 only, as CurrentWallpaperCallback / WallpaperInfoCallback), so no app kind reaches them.

import androidx.window.extensions.core.util.function.Consumer;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

import java.util.List;
import java.util.Map;

final class WallpaperCallbackAdapterInternals implements Consumer {
    final int kind;
    final Object owner;
    final Object extra;

    WallpaperCallbackAdapterInternals(WallpaperCallbackAdapter callback) {
        this.kind = callback.kind;
        this.owner = callback.owner;
        this.extra = callback.extra;
    }

    public Object executeLibraryInternal() {
        Object result = null;
        switch(kind) {
            case 2:
                Uploader uploader = (Uploader)owner;
                Iterable arg = (Iterable)extra;
                result = Uploader.e(uploader, arg);
                break;
            default:
                Uploader defaultUploader = (Uploader)owner;
                Map map = (Map)extra;
                result = Uploader.h(defaultUploader, map);
                break;
        }
        return result;
    }

    @Override
    public void accept(Object split) {
        EmbeddingCompat compat = (EmbeddingCompat)extra;
        List splits = (List)split;
        EmbeddingCompat.a((EmbeddingInterfaceCompat.EmbeddingCallbackInterface)owner, compat, splits);
    }
}
