/*
 * Callback for a tapped video, carrying its url and list position.
 */
package com.tellerel.ydjk.home.healthvideo.view;

public interface VideoClickListener {
    void onItemClick(String  url, int position);
}
