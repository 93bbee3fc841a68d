/*
 * Callback that delivers a list of selected media items along with a boolean flag.
 */
package com.talriro.picture.lib.entrance

import com.talriro.picture.lib.model.LocalMedia

/**
 * @param isOriginal 是否选择原图
 */
interface OnMediaListSelectedListener {
    fun onMediaListSelected(mediaList: List<LocalMedia>, isOriginal: Boolean)
}
