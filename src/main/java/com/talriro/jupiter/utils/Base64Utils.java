/*
 * Base64 encodes data on a single line (NO_WRAP). Null data and a file that cannot be read both
 * come back as an empty string, the same result as empty input.
 */
package com.talriro.jupiter.utils;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class Base64Utils {
    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeBase64File(String path) {
        try {
            return encode(Files.readAllBytes(new File(path).toPath()));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
