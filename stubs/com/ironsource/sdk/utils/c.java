// Stands in for the IronSource SDK's string-hash helper (obfuscated com.ironsource.sdk.utils.c,
// static a(String)), which ResourceKey.hash tries first. The SDK is not here: a() throws, and
// ResourceKey.hash then takes its own fallback (a local MD5 hex digest). Called members only.
package com.ironsource.sdk.utils;

public final class c {
    private c() {
    }

    public static String a(String str) {
        throw new UnsupportedOperationException("IronSource SDK not available");
    }
}
