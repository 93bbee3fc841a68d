/*
 * Declares setCurrentTab taking a tab index; every call to it throws a NullPointerException.
 */
package com.tellerel.ydjk.view.tablayout.stub;

public class TabSelectStub {
    public void setCurrentTab(int index) {
        throw null;
    }
}
