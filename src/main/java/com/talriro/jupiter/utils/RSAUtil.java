/*
 * Public-key RSA encryption. The key is read from the Base64 of an X.509 SubjectPublicKeyInfo, and
 * the ciphertext is returned as Base64.
 */
package com.talriro.jupiter.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {
    public static PublicKey getPublicKey(String base64Key) throws Exception {
        byte[] bytes = Base64.decode(base64Key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
    }

    /**
     * RSA (PKCS#1 v1.5) encryption of the UTF-8 text, Base64 encoded.
     */
    public static String encrypt(String text, PublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // Base64.DEFAULT wraps long output with line breaks, unlike Base64Utils. PKCS#1 v1.5 caps
        // the input, for example at 245 bytes for a 2048-bit key; doFinal throws beyond that.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
    }
}
