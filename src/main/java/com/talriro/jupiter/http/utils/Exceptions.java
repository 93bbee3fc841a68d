/*
 * Throws an IllegalArgumentException whose message is msg formatted with params.
 */
package com.talriro.jupiter.http.utils;

public class Exceptions {
    public static void illegalArgument(String msg, Object... params) {
        throw new IllegalArgumentException(String.format(msg, params));
    }
}
