// Stand-in for Umeng's UMConfigure: SDK initialization. Nothing is set up or sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    private UMConfigure() {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
