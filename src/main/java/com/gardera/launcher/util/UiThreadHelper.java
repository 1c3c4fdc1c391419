package com.gardera.launcher.util;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

/**
 * Work posted to the UI thread on the launcher's behalf. Message 1 with a window token hides the
 * soft keyboard of that window.
 */
public final class UiThreadHelper {
    public static final int MSG_HIDE_KEYBOARD = 1;

    public static final HandlerProvider handlerProvider = new HandlerProvider();

    private UiThreadHelper() {
    }

    /**
     * Gives one handler per process, made for the first context that asks.
     */
    public static final class HandlerProvider {
        public Handler handler;

        public synchronized Handler get(Context context) {
            if (handler == null) {
                final Context appContext = context.getApplicationContext();
                handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg.what == MSG_HIDE_KEYBOARD && msg.obj instanceof IBinder) {
                            InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow((IBinder) msg.obj, 0);
                            }
                            return true;
                        }
                        return false;
                    }
                });
            }
            return handler;
        }
    }
}
