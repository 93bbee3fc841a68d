/*
 * Stand-in for youth Banner 1.4's page click listener, under the short name the app calls
 * (a = the click on the page at a position).
 */
package com.youth.banner.g;

public interface b_2 {
    void a(int position);
}
