/*
 * Holds one banner page: its view, image address and click link.
 */
package com.tellerel.ydjk.base.view.banner;

import android.view.View;

public class BannerItem {
    public View imageView;

    public String imageUrl;

    public String link;
}
