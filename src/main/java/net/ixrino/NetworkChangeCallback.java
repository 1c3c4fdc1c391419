/*
 * Turns ConnectivityManager network events into calls on the listener's c field, passing the
 * connection type worked out for the affected network and context. Availability, capability and
 * link-property changes report that type, and the last two also pass a second value computed from
 * context and network. Loss is reported only when the context-wide type has become "none", so
 * losing one network while another is still up sends nothing.
 */
package net.ixrino;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.ironsource.sdk.service.Connectivity.d_2;
import com.ironsource.sdk.service.Connectivity.e;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final Context context;
    public final e listener;

    public NetworkChangeCallback(final e listener, final Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onAvailable(Network network) {
        e listener = this.listener;
        Context context = this.context;

        // A null network falls back to values computed from the context alone, so a type is still
        // reported.
        if (network != null) {
            d_2 callback = listener.c;
            String connectionType = com.ironsource.d.a_2.a(network, context);
            com.ironsource.d.a_2.a(context, network);
            callback.a(connectionType);
        } else {
            d_2 callback = listener.c;
            String connectionType = com.ironsource.d.a_2.a(context);
            com.ironsource.d.a_2.a(context, com.ironsource.d.a_2.b(context));
            callback.a(connectionType);
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        // Unlike onAvailable, a null network is skipped here and nothing is reported.
        if (network != null) {
            com.ironsource.sdk.service.Connectivity.d_2 callback = this.listener.c;
            Context context = this.context;
            callback.a(com.ironsource.d.a_2.a(network, context), com.ironsource.d.a_2.a(context, network));
        }
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        if (network != null) {
            com.ironsource.sdk.service.Connectivity.d_2 callback = this.listener.c;
            Context context = this.context;
            callback.a(com.ironsource.d.a_2.a(network, context), com.ironsource.d.a_2.a(context, network));
        }
    }

    @Override
    public void onLost(Network network) {
        if (com.ironsource.d.a_2.a(this.context).equals("none")) {
            this.listener.c.a();
        }
    }
}
