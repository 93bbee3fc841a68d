/*
 * Treats a null collection as empty, so callers need no separate null check before testing its
 * size.
 */
package com.talriro.android.utils;

import java.util.Collection;

/**
 * Null-safe emptiness checks for lists.
 */
public class WYListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
