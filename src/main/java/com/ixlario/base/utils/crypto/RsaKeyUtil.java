package com.ixlario.base.utils.crypto;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RsaKeyUtil
{
    public RsaKeyUtil()
    {

    }

    /**
     * Generate a pair of private and public RSA keys with the given key size.
     *
     * @return the generated key public exponent(String), modulus(String), private exponent(String), primeP(String), primeQ(String)
     */
    public String[] generateKeyComponents(int bytes)
    {
        String[] result = new String[5];
        
        try
        {
            // Get the public/private key pair
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
            keyGen.initialize(bytes);
            KeyPair key = keyGen.generateKeyPair();
        
            // Get the RSAPublicKey object using RSAPublicKey and
            // RSAPrivateCrtKey interfaces
            RSAPublicKey publicKey = (RSAPublicKey) key.getPublic();
            RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey) key.getPrivate();
        
            // get the parameters associated with the keys
            BigInteger pubExp = publicKey.getPublicExponent();
            BigInteger modulus = publicKey.getModulus();
            BigInteger privExp = privateKey.getPrivateExponent();
            BigInteger primeP = privateKey.getPrimeP();
            BigInteger primeQ = privateKey.getPrimeQ();
        
            result[0] = pubExp.toString();
            result[1] = modulus.toString();
            result[2] = privExp.toString();
            result[3] = primeP.toString();
            result[4] = primeQ.toString();
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(RsaKeyUtil.class.getName()).log(Level.SEVERE, null, ex);
        }    
        
        return result;
    }

    public String encryptRsa(String jobActivityGraphName, String strExponent, String strModulus)
    {
        String result = new String();
        try
        {
            // string to big int
            BigInteger e = new BigInteger(strExponent);
            BigInteger n = new BigInteger(strModulus);
            byte[] bytes = jobActivityGraphName.getBytes("UTF8");
            BigInteger plain_m = new BigInteger(1, bytes);
            BigInteger cipher_c = plain_m.modPow(e, n);
            String cipher_as_string = cipher_c.toString();
            result = cipher_as_string;
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(RsaKeyUtil.class.getName()).log(Level.SEVERE, null, ex);
        }    
        return result;
    }

    public String decryptRsa(String decJgn, String strExponent,
                             String strModulus)
    {
        BigInteger e = new BigInteger(strExponent);
        BigInteger n = new BigInteger(strModulus);
        BigInteger cipher_m = new BigInteger(decJgn);
        BigInteger decrypted_m = cipher_m.modPow(e, n);
        byte[] decrypted_bytes = decrypted_m.toByteArray();
        // toByteArray puts a zero sign byte before a value whose top bit is set
        int start = decrypted_bytes.length > 1 && decrypted_bytes[0] == 0 ? 1 : 0;
        return new String(decrypted_bytes, start, decrypted_bytes.length - start, Charset.forName("UTF8"));
    }
}
