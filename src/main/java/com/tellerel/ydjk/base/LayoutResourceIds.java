/*
 * One fixed int constant, inlined into callers as a compile-time constant.
 */
package com.tellerel.ydjk.base;

public final class LayoutResourceIds {
    public static final int layoutResId = 2131034434;
}
