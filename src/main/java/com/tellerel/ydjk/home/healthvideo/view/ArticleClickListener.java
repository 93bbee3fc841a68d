/*
 * Callback for a tapped article, carrying its service id and url.
 */
package com.tellerel.ydjk.home.healthvideo.view;

public interface ArticleClickListener {
    void onArticleClick(String  serviceId,String url);
}
