/*
 * Hex MD5 digest of text, with "" when hashing fails.
 */
package com.talriro.jupiter.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Utils {
    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String getMD5Format(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and using %02x keep two digits per byte, so byte -1 prints as
                // ff and byte 10 as 0a; a full digest is 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null text also ends up here and gives "".
            return "";
        }
    }
}
