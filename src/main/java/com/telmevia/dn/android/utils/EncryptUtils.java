package com.telmevia.dn.android.utils;

import android.util.Base64;

import com.ixlario.base.utils.http.DesCodec;

/**
 * Encryption of request parameters (RequestParams' "base_datas").
 */
public class EncryptUtils {

    /**
     * DES-encrypts the UTF-8 bytes of data with the key (at least 8 bytes) and returns the result
     * in Base64 on one line. A failure gives "".
     */
    public static String encrypt(String data, String key) {
        try {
            byte[] encrypted = DesCodec.encryptDes(data.getBytes("UTF-8"), key.getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
