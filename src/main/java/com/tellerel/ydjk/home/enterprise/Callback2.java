package com.tellerel.ydjk.home.enterprise;

/**
 * Picks in a two-level list (department and sub-department, province and city): a parent item or
 * one of its children.
 */
public interface Callback2<P, C> {
    void onParentSelected(P data);

    /**
     * Called for a child pick; a parent pick goes to onParentSelected.
     */
    void onChildSelected(C data);
}
