/*
 * Callback that receives one LocalMedia item when it is selected.
 */
package com.talriro.picture.lib.entrance

import com.talriro.picture.lib.model.LocalMedia

interface OnMediaSelectListener {
    fun onMediaSelected(media: LocalMedia)
}
