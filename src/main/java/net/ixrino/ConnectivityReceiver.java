/*
 * On each broadcast, reads the current connection type for the context and reports it to the
 * listener: the string "none" triggers the no-argument call, and any other value is passed along
 * as it is.
 */
package net.ixrino;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public final com.ironsource.sdk.service.Connectivity.a_2 listener;

    public ConnectivityReceiver(final com.ironsource.sdk.service.Connectivity.a_2 listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, Intent unused) {
        // The broadcast intent is ignored; the type is worked out afresh from the context on every
        // broadcast.
        String connectionType = com.ironsource.d.a_2.a(context);

        if (connectionType.equals("none")) {
            this.listener.a.a();
        } else {
            JSONObject connectionProperties = new JSONObject();
            this.listener.a.a(connectionType);
        }
    }
}
