package com.tellerel.ydjk.base.util;

import java.util.Collection;

/**
 * Null-safe emptiness checks for the lists that responses carry.
 */
public class ListUtils2 {

    /**
     * Forwards to ListUtils, so both classes always agree.
     */
    public static boolean isEmpty(Collection<?> list) {
        return ListUtils.isEmpty(list);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return ListUtils.isNotEmpty(list);
    }
}
