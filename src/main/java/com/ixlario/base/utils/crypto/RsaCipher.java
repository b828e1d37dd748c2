/*
 * Wraps the JCA RSA classes for signing, verifying, encrypting and decrypting, taking keys as
 * Base64 strings that the inherited CodecUtil helpers decode. Private keys must be PKCS#8 encoded
 * and public keys X.509 encoded. Each method rebuilds its key through KeyFactory on every call, so
 * no key state is kept between calls. generateKeyPairs returns key objects in a map, and
 * getPrivateKeyString and getPublicKeyString turn them into the Base64 strings the other methods
 * accept. toDesKey separately builds an 8-byte DES key.
 */
package com.ixlario.base.utils.crypto;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Extends CodecUtil only to reach its static Base64 and digest helpers; it adds no instance state.
 */
public class RsaCipher extends CodecUtil {
    public static final String RSA_ALGORITHM = "RSA";
    /**
     * Used by both sign and verify, so a signature verifies only when both sides use this same
     * algorithm.
     */
    public static final String SIGNATURE_ALGORITHM = "MD5withRSA";
    /**
     * Map keys under which generateKeyPairs stores the pair and the get*KeyString methods look it
     * up; both places must use the same names.
     */
    private static final String PUBLIC_KEY_NAME = "RSAPublicKey";
    private static final String PRIVATE_KEY_NAME = "RSAPrivateKey";
    private static final String LINE_SEPARATOR = "\n";
    /**
     * Public key in the same Base64 form the other methods take, split by LINE_SEPARATOR;
     * encryptWithDefaultPublicKey decodes it on each call.
     */
    private static final String DEFAULT_PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDbA9Qt9LlBDHEfazO/WuGJYaht" + LINE_SEPARATOR
                    + "uOJihMmLcBlJwW22EJaIQUt3ZLkiKEdp+gB5nFgBqCBqaXO3ppbyeGZ/xFEVTwPy"
                    + LINE_SEPARATOR
                    + "gR5eD71gfmT0xLuOrogxLO/gPdF8C/Y8KZL3gUXM2VMscENIYicFcHD9kZ2Uddu/" + LINE_SEPARATOR
                    + "tM+xgScMb2vUkMH/ZwIDAQAB";

    /**
     * Returns the Base64 text of the signature over all of data; verify accepts it together with
     * the same data and the matching public key.
     */
    public static String sign(byte[] data, String privateKey) throws Exception {
        byte[] keyBytes = decodeBase64(privateKey);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        PrivateKey privateK = keyFactory.generatePrivate(pkcs8KeySpec);
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initSign(privateK);
        signature.update(data);
        return encodeBase64(signature.sign());
    }

    public static boolean verify(byte[] data, String publicKey, String sign) throws Exception {
        byte[] keyBytes = decodeBase64(publicKey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        PublicKey publicK = keyFactory.generatePublic(keySpec);
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initVerify(publicK);
        signature.update(data);
        // The sign argument is Base64 decoded first; a mismatch returns false, while bytes that
        // are not a well-formed signature can throw instead.
        return signature.verify(decodeBase64(sign));
    }

    /**
     * Reverses encryptWithDefaultPublicKey when given the private key matching DEFAULT_PUBLIC_KEY,
     * or any public-key encryption under the matching pair.
     */
    public static byte[] decryptWithPrivateKey(byte[] encryptedData,
                                               String privateKeyString) throws Exception {
        byte[] keyBytes = decodeBase64(privateKeyString);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        Key privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
        // The transformation is just "RSA", so mode and padding are the provider defaults; both
        // ends must resolve to the same padding for decryption to succeed.
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(encryptedData);
    }

    /**
     * Reverses encryptWithPrivateKey when given the public key of the same pair.
     */
    public static byte[] decryptWithPublicKey(byte[] encryptedData,
                                              String publicKeyString) throws Exception {
        byte[] keyBytes = decodeBase64(publicKeyString);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        Key publicKey = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        return cipher.doFinal(encryptedData);
    }

    public static byte[] encryptWithDefaultPublicKey(byte[] data) throws Exception {
        byte[] keyBytes = decodeBase64(DEFAULT_PUBLIC_KEY);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory kf = KeyFactory.getInstance(RSA_ALGORITHM);
        Key publicKey = kf.generatePublic(x509KeySpec);
        // ciphertext
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // With PKCS#1 v1.5 padding the input can be at most the modulus length minus 11 bytes,
        // e.g. 128 - 11 = 117 bytes for a 1024-bit key; longer data makes doFinal throw.
        return cipher.doFinal(data);
    }

    public static byte[] encryptWithPrivateKey(byte[] data, String privateKeyString) throws Exception {
        byte[] keyBytes = decodeBase64(privateKeyString);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        Key privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        return cipher.doFinal(data);
    }

    /**
     * Expects a map from generateKeyPairs; a missing entry yields null and a NullPointerException
     * at getEncoded.
     */
    public static String getPrivateKeyString(Map<String, Object> keyMap) throws Exception {
        Key key = (Key) keyMap.get(PRIVATE_KEY_NAME);
        return encodeBase64(key.getEncoded());
    }

    public static String getPublicKeyString(Map<String, Object> keyMap) throws Exception {
        Key key = (Key) keyMap.get(PUBLIC_KEY_NAME);
        return encodeBase64(key.getEncoded());
    }

    public static Map<String, Object> generateKeyPairs() throws Exception {
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(RSA_ALGORITHM); // initialize key bit length
        // 1024 bits gives a 128-byte modulus, which bounds the data size each encrypt call
        // accepts.
        keyPairGen.initialize(1024);
        KeyPair keyPair = keyPairGen.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic(); // public key
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate(); // private key
        // Capacity 2 fits the two entries put below.
        Map<String, Object> keyMap = new HashMap<String, Object>(2);
        keyMap.put(PUBLIC_KEY_NAME, publicKey);
        keyMap.put(PRIVATE_KEY_NAME, privateKey);
        return keyMap;
    }

    /**
     * Build a DES key from the first 8 bytes of binKey, zero-padded if shorter
     *
     * @param binKey
     * @return DES key
     */
    public static Key toDesKey(byte[] binKey) {
        // Always 8 bytes: a 5-byte binKey fills indexes 0 to 4 and leaves 5 to 7 zero, while a
        // 12-byte binKey has its last 4 bytes dropped; a null binKey throws at binKey.length.
        byte[] binKeyFinal = new byte[8];
        for (int i = 0; i < binKey.length && i < binKeyFinal.length; i++) {
            binKeyFinal[i] = binKey[i];
        }
        // SecretKeySpec does not adjust DES parity bits, so the bytes are used as given.
        Key key = new SecretKeySpec(binKeyFinal, "DES");
        return key;
    }
}
