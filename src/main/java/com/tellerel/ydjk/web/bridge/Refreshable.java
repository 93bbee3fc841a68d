/*
 * One-method interface exposing a no-argument refresh().
 */
package com.tellerel.ydjk.web.bridge;

public interface Refreshable {
    void refresh();
}
