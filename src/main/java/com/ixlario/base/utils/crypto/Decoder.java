package com.ixlario.base.utils.crypto;

import com.ixlario.base.utils.Base64Codec;

/**
 * Base64 text to bytes and back, for keys and cipher text held as strings.
 */
public class Decoder {

    public static class BytesDecoder {
        public byte[] decode(String base64) throws Exception {
            return Base64Codec.decode(base64, 0);
        }
    }

    public static class BytesEncoder {
        public String encode(byte[] bytes) throws Exception {
            return new String(Base64Codec.encode(bytes, 0), "UTF-8");
        }
    }
}
