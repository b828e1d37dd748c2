/*
 * Wraps java.security and javax.crypto RSA operations behind Base64 strings. Keys come from
 * generateKeyPair or are parsed from Base64 X.509 (public) or PKCS#8 (private) encodings. Every
 * encrypt or decrypt goes through crypt with the shared transformation, and ciphertext enters and
 * leaves as Base64 text using the shared base64Flags. Checked crypto exceptions are printed and
 * turned into null results rather than thrown.
 */
package com.telmevia.dn.android.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtils {
    /**
     * With PKCS#1 v1.5 padding, one doFinal can encrypt at most the key size minus 11 bytes: 245
     * bytes for a 2048-bit key.
     */
    private static String transformation = "RSA/NONE/PKCS1Padding";
    /**
     * Base64.DEFAULT inserts line breaks into long output; the side that decodes must use flags
     * compatible with the ones used to encode.
     */
    private static int base64Flags = Base64.DEFAULT;

    /**
     * Both values are static and shared by every caller, so set them before the first crypt;
     * encryption and decryption must use the same transformation and flags.
     */
    public static void configure(String transformation, int base64Flags) {
        RsaUtils.transformation = transformation;
        RsaUtils.base64Flags = base64Flags;
    }

    /**
     * length is the modulus size in bits, such as 2048; the result is null if the RSA algorithm is
     * unavailable.
     */
    public static KeyPair generateKeyPair(int length) {
        KeyPair kp = null;
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(length);
            kp = kpg.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return kp;
    }

    /**
     * mode is Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE. The whole input goes through a single
     * doFinal, so input larger than one RSA block is rejected by the cipher. Decrypting with a
     * non-matching key usually fails on padding; both cases end as null.
     */
    private static byte[] crypt(byte[] data, Key key, int mode) {

        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(mode, key);
            result = cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (NoSuchPaddingException e2) {
            e2.printStackTrace();
        } catch (InvalidKeyException e3) {
            e3.printStackTrace();
        } catch (BadPaddingException e4) {
            e4.printStackTrace();
        } catch (IllegalBlockSizeException e5) {
            e5.printStackTrace();
        }
        return result;
    }

    public static String encryptWithPublic(byte[] data, PublicKey publicKey) {
        byte[] encrypted = crypt(data, publicKey, Cipher.ENCRYPT_MODE);
        String encryStr = encrypted == null ? null : Base64.encodeToString(encrypted, base64Flags);
        return encryStr;
    }

    public static byte[] decryptWithPrivate(String encryData, PrivateKey privateKey) {
        byte[] encrypData = Base64.decode(encryData, base64Flags);
        return crypt(encrypData, privateKey, Cipher.DECRYPT_MODE);
    }

    public static String decryptToStringWithPrivate(String encryData, PrivateKey privateKey) {
        byte[] decrypted = decryptWithPrivate(encryData, privateKey);
        // new String(bytes) uses the platform default charset; decryptWithPrivateCharset takes the
        // charset explicitly instead.
        return decrypted == null ? null : new String(decrypted);
    }

    public static String decryptWithPrivateCharset(String encryData, PrivateKey privateKey, String charset) {
        String result = null;
        try {
            result = new String(decryptWithPrivate(encryData, privateKey), charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Data encrypted here with the private key is read back with the matching public key through
     * decryptWithPublic.
     */
    public static String encryptWithPrivate(byte[] data, PrivateKey privateKey) {
        byte[] encrypted = crypt(data, privateKey, Cipher.ENCRYPT_MODE);
        String encryStr = encrypted == null ? null : Base64.encodeToString(encrypted, base64Flags);
        return encryStr;
    }

    public static byte[] decryptWithPublic(String encryData, PublicKey publicKey) {
        byte[] base64Data = Base64.decode(encryData, base64Flags);
        byte[] decryStr = crypt(base64Data, publicKey, Cipher.DECRYPT_MODE);
        return decryStr;
    }

    public static String decryptToStringWithPublic(String encryData, PublicKey publicKey) {
        byte[] decrypted = decryptWithPublic(encryData, publicKey);
        return decrypted == null ? null : new String(decrypted);
    }

    public static String decryptWithPublicCharset(String encryData, PublicKey publicKey, String charset) {
        String result = null;
        try {
            result = new String(decryptWithPublic(encryData, publicKey), charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * key is the Base64 text of an X.509 SubjectPublicKeyInfo encoding, decoded with base64Flags;
     * a key the factory cannot read gives null.
     */
    public static PublicKey parsePublicKey(String key) {
        PublicKey publicKey = null;
        byte[] keybyte = Base64.decode(key, base64Flags);
        X509EncodedKeySpec keySpec2 = new X509EncodedKeySpec(keybyte);
        KeyFactory keyFactory2 = null;
        try {
            keyFactory2 = KeyFactory.getInstance("RSA");
            publicKey = keyFactory2.generatePublic(keySpec2);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return publicKey;
    }


    /**
     * key is the Base64 text of a PKCS#8 encoding, decoded with base64Flags; a key the factory
     * cannot read gives null.
     */
    public static PrivateKey parsePrivateKey(String key) {
        PrivateKey privateKey = null;
        byte[] keybyte = Base64.decode(key, base64Flags);
        PKCS8EncodedKeySpec keySpec2 = new PKCS8EncodedKeySpec(keybyte);
        KeyFactory keyFactory2 = null;
        try {
            keyFactory2 = KeyFactory.getInstance("RSA");
            privateKey = keyFactory2.generatePrivate(keySpec2);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return privateKey;
    }


}
