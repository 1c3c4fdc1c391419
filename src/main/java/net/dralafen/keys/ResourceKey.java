/*
 * Wraps a string, held in url, together with a kind. getPath parses the string as path data and
 * falls back to a rounded square when parsing fails. toString wraps the string in angle brackets
 * for kind 5. The static hash turns any string into a hex digest, and the copy constructor keeps
 * the url but always sets kind 3.
 */
package net.dralafen.keys;

import android.graphics.Path;

import java.security.MessageDigest;

import adaptiveicon.AdaptiveIconShape;
import adaptiveicon.ShapeSource;

public final class ResourceKey implements ShapeSource {
    public final int kind;
    public String url;

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final Path getPath() {
        try {
            return androidx.core.graphics.PathParser.createPathFromPathData(url);
        } catch (Exception e) {
            return AdaptiveIconShape.ROUNDED_SQUARE.getPath();
        }
    }

    // Falls back to a locally computed MD5 hex digest when the SDK helper fails.
    public static String hash(String str) {
        String result;
        try {
            result = com.ironsource.sdk.utils.c.a(str);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset, so non-ASCII input hashes according
                // to that charset.
                digest.update(str.getBytes());
                byte[] bytes = digest.digest();
                int size = bytes.length;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    // Masking with 0xFF maps each byte to 0–255 instead of a negative value.
                    // Values below 16 get a leading zero, e.g. 0x0A gives "a" and then "0a", so
                    // the 16 MD5 bytes always yield 32 hex characters.
                    String hex = Integer.toHexString(bytes[i] & 0xFF);
                    if (hex.length() < 2) {
                        hex = "0" + hex;
                    }
                    sb.append(hex);
                }
                result = sb.toString();
            } catch (Exception digestException) {
                digestException.printStackTrace();
                // If MD5 is also unavailable, the result is an empty string.
                result = "";
            }
        }
        return result;
    }

    public ResourceKey(int kind) {
        this.kind = kind;
    }

    public ResourceKey(String url, int kind) {
        this.kind = kind;
        this.url = url;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 5:
                StringBuilder sb = new StringBuilder();
                // For example, url "abc" gives "<abc>", and a null url gives "<null>".
                sb.append("<").append(this.url).append(">");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public ResourceKey(ResourceKey other) {
        kind = 3;
        url = other.url;
    }
}
