/*
 * A callback that receives a clicked banner's link and page index.
 */
package com.tellerel.ydjk.base.view.banner;

public interface OnBannerClickListener {

    void onItemClick(String url, int index);

}
