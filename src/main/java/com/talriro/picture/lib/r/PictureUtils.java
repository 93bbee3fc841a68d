package com.talriro.picture.lib.r;

import android.graphics.Typeface;
import android.widget.TextView;

import java.util.Locale;

public class PictureUtils {

    /**
     * Whether an album name is the camera roll ("Camera", "相机胶卷", "相机", "所有照片"/"All photos").
     */
    public static boolean isCameraFolder(String folderName) {
        if (folderName == null) return false;
        String name = folderName.trim().toLowerCase(Locale.ROOT);
        // Locale.ROOT keeps lower-casing independent of the device language. Only "camera" must
        // match exactly, and any name beginning with "all" counts.
        return name.equals("camera") || name.contains("相机") || name.contains("所有") || name.startsWith("all");
    }

    public static void applyBoldStyle(TextView textView) {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
}
