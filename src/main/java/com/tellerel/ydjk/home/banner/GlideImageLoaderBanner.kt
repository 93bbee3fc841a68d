/*
 * Glide-backed image loader for the banner library: each displayImage call loads the given path
 * into the supplied ImageView.
 */
package com.tellerel.ydjk.home.banner

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.loader.ImageLoader

class GlideImageLoaderBanner : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        Glide.with(context).load(path).into(imageView)
    }
}
