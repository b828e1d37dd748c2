/*
 * Holds a public key and its id; getPublickey strips PEM markers and line breaks before returning
 * the key.
 */
package com.telmevia.dn.android.newEntity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetPublicKeyEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String publickey;
        private String publickey_id;

        public String getPublickey() {
            // Removes every "\n" and the BEGIN and END PUBLIC KEY marker lines, then writes the
            // result back into the field, so later calls return the stripped text. "\r" characters
            // are left in place, and a null key stays null.
            if (publickey != null) {
                Pattern p = Pattern.compile("\n|-----END PUBLIC KEY-----|-----BEGIN PUBLIC KEY-----");//正则表达式
                Matcher m = p.matcher(publickey);
                publickey = m.replaceAll("");
            }
            return publickey;
        }

        public void setPublickey(String publickey) {
            this.publickey = publickey;
        }

        public String getPublickey_id() {
            return publickey_id;
        }

        public void setPublickey_id(String publickey_id) {
            this.publickey_id = publickey_id;
        }
    }
}
