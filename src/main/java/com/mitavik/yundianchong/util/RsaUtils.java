/*
 * Turns Base64 X.509 key text into an RSA public key and encrypts bytes with it under PKCS#1 v1.5
 * padding. Both steps log and return null on any failure, so callers must check each result.
 */
package com.mitavik.yundianchong.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with the server's public key.
 */
public class RsaUtils {
    private static final String RSA = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Public key from its Base64 X.509 text; null when the text is no key.
     */
    public static PublicKey generatePublicKey(String base64Key) {
        try {
            byte[] keyBytes = Base64.decode(base64Key, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(RSA);
            return keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
        } catch (Exception e) {
            LogUtil.e("generatePublicKey " + e);
            return null;
        }
    }

    /**
     * Encrypted bytes; null when encryption fails.
     */
    public static byte[] encryptData(byte[] data, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // A null or non-RSA key fails here, and the method returns null.
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // One call takes at most the key's byte length minus 11, e.g. 245 bytes for a 2048-bit
            // key; longer data fails, and the method returns null.
            return cipher.doFinal(data);
        } catch (Exception e) {
            LogUtil.e("encryptData " + e);
            return null;
        }
    }
}
