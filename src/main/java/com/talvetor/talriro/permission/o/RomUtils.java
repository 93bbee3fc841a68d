/*
 * Tells whether the device brand is in a small fixed set by looking up DeviceBrand.getBrand() in a
 * hash set.
 */
package com.talvetor.talriro.permission.o;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * ROM checks.
 */
public class RomUtils {
    private static String[] romNames = new String[]{
            "XIAOMI",
            "meizu"
    };

    private static Set<String> romNameSet = new HashSet<>(Arrays.asList(romNames));

    private static String[] extraRomNames = new String[]{
            "XIAOMI",
            "meizu",
            "OPPO"
    };

    static {
        new HashSet<>(Arrays.asList(extraRomNames));
    }

    /**
     * The match is exact and case-sensitive, so the brand must equal an entry character for
     * character.
     */
    public static boolean isSpecialRom() {
        return romNameSet.contains(DeviceBrand.getBrand());
    }
}
