/*
 * Three fixed int constants; as compile-time constants they are inlined into callers.
 */
package com.tellerel.ydjk.base;

public final class DrawableResourceIds {
    public static final int firstResId = 2131165342;
    public static final int secondResId = 2131165343;
    public static final int thirdResId = 2131165703;
}
