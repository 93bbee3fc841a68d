/*
 * Callback that reports a changed media item together with its position.
 */
package com.talriro.picture.lib.entrance

import com.talriro.picture.lib.model.LocalMedia

interface OnMediaItemChangeListener {
    fun onMediaItemChanged(position: Int, media: LocalMedia)
}
