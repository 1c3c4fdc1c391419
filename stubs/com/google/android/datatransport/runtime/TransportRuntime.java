// Stand-in for Google datatransport's TransportRuntime: the process-wide transport runtime.
// getInstance throws until initialize was called, as the library does. Nothing is sent from here:
// the transports it makes drop every event.
package com.google.android.datatransport.runtime;

import android.content.Context;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportFactory;

public final class TransportRuntime {
    private static volatile TransportRuntime instance;

    private TransportRuntime() {
    }

    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (TransportRuntime.class) {
                if (instance == null) {
                    instance = new TransportRuntime();
                }
            }
        }
    }

    public static TransportRuntime getInstance() {
        TransportRuntime runtime = instance;
        if (runtime == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return runtime;
    }

    public TransportFactory newFactory(Destination destination) {
        return new TransportFactory() {
            @Override
            public <T> Transport<T> getTransport(String name, Class<T> payloadType, Encoding encoding,
                    Transformer<T, byte[]> payloadTransformer) {
                return event -> {
                };
            }
        };
    }
}
