// Stand-in for Google datatransport's TransportFactory: makes Transports for one destination.
package com.google.android.datatransport;

public interface TransportFactory {
    <T> Transport<T> getTransport(String name, Class<T> payloadType, Encoding encoding,
            Transformer<T, byte[]> payloadTransformer);
}
