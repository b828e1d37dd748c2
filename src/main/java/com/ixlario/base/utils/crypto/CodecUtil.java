package com.ixlario.base.utils.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Cipher/decipher utility class, provides SHA / MD5 digests
 * and string/byte encoding and decoding
 *
 */
public class CodecUtil {

    /** SHA algorithm code */
    public static final String SHA_ALGORITHM = "SHA";

    /** MD5 algorithm code */
    public static final String MD5_ALGORITHM = "MD5";
    private static final String HEX_DIGITS[] =
            { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    /**
     * convert an encoded String to a byte[]
     *
     * @param base64EncodeStr encoded String
     * @return byte[] decode result
     * @throws Exception possible exceptions during treatment
     */
    public static byte[] decodeBase64(String base64EncodeStr) throws Exception {
        return new Decoder.BytesDecoder().decode(base64EncodeStr);
    }

    /**
     * convert a byte[] to an encoded String
     *
     * @param byteArray byte[]
     * @return encoded String
     * @throws Exception possible exceptions during treatment
     */
    public static String encodeBase64(byte[] byteArray) throws Exception {
        return new Decoder.BytesEncoder().encode(byteArray);
    }

    /**
     * MD5 digest of a byte[] of data
     *
     * @param data byte[]
     * @return byte[]
     * @throws Exception possible exceptions during treatment
     */
    public static byte[] md5Bytes(byte[] data) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance(MD5_ALGORITHM);
        md5.update(data);
        return md5.digest();
    }

    /**
     * SHA digest of a byte[] of data
     *
     * @param data byte[]source data
     * @return byte[]
     * @throws Exception possible exceptions during treatment
     */
    public static byte[] sha1Bytes(byte[] data) throws Exception {
        MessageDigest sha = MessageDigest.getInstance(SHA_ALGORITHM);
        sha.update(data);
        return sha.digest();
    }

    private static String byteToHex(byte b) {
        int i = b;
        if (i < 0)
            i += 256;
        int d1 = i / 16;
        int d2 = i % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    private static String byteToUnsigned(byte b) {
        int i = b;
        System.out.println("iRet1=" + i);
        return String.valueOf(i < 0 ? i + 256 : i);
    }

    private static String bytesToHex(byte[] b) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            result.append(byteToHex(b[i]));
        }
        return result.toString();
    }

    /**
     * MD5 digest
     *
     * @param plain source data
     * @return MD5's HexString
     */
    public static String md5(String plain) {
        String cipherMd5 = null;
        try {
            cipherMd5 = new String(plain);
            MessageDigest md5 = MessageDigest.getInstance(MD5_ALGORITHM);
            cipherMd5 = bytesToHex(md5.digest(plain.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return cipherMd5;
    }
}
