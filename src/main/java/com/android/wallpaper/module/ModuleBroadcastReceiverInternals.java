package com.android.wallpaper.module;

// Case 1 moved verbatim out of ModuleBroadcastReceiver.onReceive(). Nothing in the app builds a
// ModuleBroadcastReceiver with event type 1 (the callers pass 0, 3, 4, 6 to 11, 13, 14, 16 to 20,
// 22 and 23): it is the connectivity BroadcastReceiver of Glide 4.12's pre-API-24 connectivity
// monitor (SingletonConnectivityReceiver), which R8 merged into this class; it hands the
// connectivity check to that class's private executor and runnable (com.bumptech.glide.manager
// t_2 / s_2), which no public API offers. This file is kept out of the build.

import android.content.Context;
import android.content.Intent;

final class ModuleBroadcastReceiverInternals {
    final Object target;
    final int eventType;

    ModuleBroadcastReceiverInternals(ModuleBroadcastReceiver receiver) {
        this.target = receiver.target;
        this.eventType = receiver.eventType;
    }

    public void onReceiveLibraryInternal(Context context, Intent intent) {
        switch (eventType) {
            case 1: {
                com.bumptech.glide.manager.t_2 t2 = (com.bumptech.glide.manager.t_2)target;
                t2.getClass();
                com.bumptech.glide.manager.s_2 r = new com.bumptech.glide.manager.s_2(t2, 2);
                // The work is handed to the shared executor rather than run inside onReceive.
                com.bumptech.glide.manager.t_2.g.execute(r);
            } break;
        }
    }
}
