package com.lib.request;

/**
 * The converter DecryptInterceptor hands "text" response bodies to. Its decoding of the protected
 * config text is one of the project's hidden strings and is deliberately not provided: a(...)
 * always answers null, which makes the interceptor keep the body bytes as received.
 */
public final class TestSecConverter {
    private TestSecConverter() {
    }

    /** No conversion: always null. */
    public static byte[] a(byte[] bytes) {
        return null;
    }
}
