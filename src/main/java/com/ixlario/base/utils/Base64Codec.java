package com.ixlario.base.utils;

import android.util.Base64;

/**
 * Base64 over byte arrays; flags are those of android.util.Base64 (0 = DEFAULT).
 */
public class Base64Codec {

    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }
}
