/*
 * Encrypts and decrypts bytes with single DES and with triple DES in CBC mode with PKCS5 padding,
 * and compresses or expands bytes in zlib format with Deflater and Inflater. encodeTripleDes and
 * decodeTripleDes are an inverse pair: text goes UTF-8, then triple DES, then Base64, then string,
 * and comes back in reverse order, both sides using the same key and IV constants.
 * decryptDesWithKey wraps decryptDes for a string key. No state is shared between calls, since
 * each call builds its own key, cipher and compressor.
 */
package com.ixlario.base.utils.http;

import com.ixlario.base.utils.Base64Codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * String加解密工具类
 *
 * Des编解码，Triple Des编解码
 */
public class DesCodec {

    /**
     * Names both the key factory and the cipher; with no mode or padding given, the provider's
     * defaults apply to encryptDes and decryptDes alike.
     */
    private static final String ALGORITHM_DES = "DES";

    private static final String EMPTY_IV = "";

    private static final String EMPTY_KEY = "";
    /**
     * DES
     *
     * @param src
     *            数据源
     * @param key
     *            密钥，长度至少8字节
     * @return 返回加密后的数据
     */
    public static byte[] encryptDes(byte[] src, byte[] key) throws Exception {
        // DES算法要求有一个可信任的随机数源
        SecureRandom sr = new SecureRandom();
        // 从原始密匙数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(key);
        // 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_DES);
        // The DESKeySpec above reads only the first 8 bytes of key and throws InvalidKeyException
        // for a shorter array, so longer keys sharing those 8 bytes give the same SecretKey.
        SecretKey deskey = keyFactory.generateSecret(dks);
        // Cipher对象实际完成加密操作
        Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, deskey, sr);
        // 现在，获取数据并加密
        byte data[] = cipher.doFinal(src);
        return data;
    }

    /**
     * DESedeKeySpec uses the first 24 bytes of key, and CBC here needs an 8-byte iv;
     * decryptTripleDes must get the same key and iv. Output is padded to a multiple of 8, so 10
     * input bytes give 16.
     */
    private static byte[] encryptTripleDes(byte[] src, byte[] key, byte[] iv) throws Exception {
        // 从原始密匙数据创建DESedeKeySpec对象
        DESedeKeySpec dks = new DESedeKeySpec(key);
        // 创建一个密匙工厂，然后用它把DESedeKeySpec转换成一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey deskey = keyFactory.generateSecret(dks);
        // Cipher对象实际完成加密操作
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // CBC模式，PKCS5Padding填充，需要初始化向量
        IvParameterSpec params = new IvParameterSpec(iv);
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, deskey, params);
        // 加密
        byte[] result = cipher.doFinal(src);
        return result;
    }

    /**
     * Needs the same key bytes that encryptDes used; a wrong key or altered data usually makes
     * doFinal throw BadPaddingException.
     */
    public static byte[] decryptDes(byte[] src, byte[] key) throws Exception {
        // DES算法要求有一个可信任的随机数源
        SecureRandom sr = new SecureRandom();
        // 从原始密匙数据创建一个DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(key);
        // 创建一个密匙工厂，然后用它把DESKeySpec对象转换成一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_DES);
        SecretKey deskey = keyFactory.generateSecret(dks);
        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, deskey, sr);
        // 真正开始解密操作
        return cipher.doFinal(src);
    }

    /**
     * src must be a multiple of 8 bytes, such as Base64-decoded output of encryptTripleDes, or
     * doFinal throws IllegalBlockSizeException.
     */
    private static byte[] decryptTripleDes(byte[] src, byte[] key, byte[] iv) throws Exception {
        // 从原始密匙数据创建DESedeKeySpec对象
        DESedeKeySpec dks = new DESedeKeySpec(key);
        // 创建一个密匙工厂，然后用它把DESedeKeySpec转换成一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey deskey = keyFactory.generateSecret(dks);
        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // CBC模式，PKCS5Padding填充，需要初始化向量
        IvParameterSpec params = new IvParameterSpec(iv);
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, deskey, params);
        // 解密
        byte[] result = cipher.doFinal(src);
        return result;
    }

    /**
     * Compresses the whole array in one pass: the input is set and finished first, then 1024-byte
     * chunks are drained until the deflater reports finished.
     */
    public static byte[] deflate(final byte[] data) throws IOException {

        final Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION); // compression level

        ByteArrayOutputStream byteArrayStream = null;

        try {
            deflater.setInput(data);
            deflater.finish();

            byteArrayStream = new ByteArrayOutputStream(data.length);

            final byte[] tempByteArray = new byte[1024];

            while (!deflater.finished()) {
                final int byteCount = deflater.deflate(tempByteArray);
                byteArrayStream.write(tempByteArray, 0, byteCount);
            }

            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
            // written bytes.
            byteArrayStream.close();

            return byteArrayStream.toByteArray();

        } finally {
            // Frees the deflater's native memory even when compression throws.
            deflater.end();
            if (byteArrayStream != null) {
                byteArrayStream.close();
            }
        }
    }

    public static byte[] inflate(final byte[] data) throws DataFormatException, IOException {

        final ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream(data.length);

        final Inflater inflater = new Inflater();

        try {
            inflater.setInput(data);
            final byte[] tempByteArray = new byte[1024];
            // Loops until the end of the zlib stream, writing each chunk of up to 1024 bytes.
            while (!inflater.finished()) {
                int byteCount = inflater.inflate(tempByteArray);
                // Without this check, truncated input would loop forever: given only the first
                // half of a deflate result, inflate returns 0 and needsInput is true, so the
                // method throws instead.
                if (byteCount == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("incomplete compressed data");
                }
                byteArrayStream.write(tempByteArray, 0, byteCount);
            }
        } finally {
            inflater.end();
        }

        return byteArrayStream.toByteArray();
    }

    /**
     * A null src gives null instead of an exception; key.getBytes uses the platform default
     * charset.
     */
    public static byte[] decryptDesWithKey(byte[] src, String key) throws IOException, Exception {
        if (src == null) {
            return null;
        }
        return decryptDes(src, key.getBytes());
    }

    /**
     * TripleDes加密
     */
    public static String encodeTripleDes(String src) throws Exception {
        // Same key and iv constants as decodeTripleDes, so text encoded here decodes there.
        byte[] key = EMPTY_KEY.getBytes("UTF-8");
        byte[] iv = EMPTY_IV.getBytes("UTF-8");
        byte[] en = encryptTripleDes(src.getBytes("UTF-8"), key, iv);
        byte[] base = Base64Codec.encode(en, 0);
        return new String(base, "UTF-8");
    }

    /**
     * TripleDes解密
     */
    public static String decodeTripleDes(String str) throws Exception {
        byte[] key = EMPTY_KEY.getBytes("UTF-8");
        byte[] iv = EMPTY_IV.getBytes("UTF-8");
        // Undoes encodeTripleDes in reverse order: Base64 first, then decryption, then UTF-8 text.
        byte[] de = Base64Codec.decode(str, 0);
        byte[] re = decryptTripleDes(de, key, iv);
        return new String(re, "UTF-8");
    }
}
