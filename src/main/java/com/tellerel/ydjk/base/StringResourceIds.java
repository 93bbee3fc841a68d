/*
 * Three fixed int constants; as compile-time constants they are inlined into callers.
 */
package com.tellerel.ydjk.base;

public final class StringResourceIds {
    public static final int firstResId = 2131755240;
    public static final int secondResId = 2131755252;
    public static final int thirdResId = 2131755776;
}
