/*
 * Null paths give false and do not throw; delFile also gives false when nothing was deleted.
 */
package com.talriro.jupiter.utils;

import java.io.File;

public class FileUtils {
    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean delFile(String path) {
        return path != null && new File(path).delete();
    }
}
