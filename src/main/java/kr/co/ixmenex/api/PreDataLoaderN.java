package kr.co.ixmenex.api;

import android.util.Base64;

/**
 * Base64 for the encrypted values and IVs; encode writes one line with no line breaks.
 */
final class PreDataLoaderN {
    private PreDataLoaderN() {
    }

    static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
