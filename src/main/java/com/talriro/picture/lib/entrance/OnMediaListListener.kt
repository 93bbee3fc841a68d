/*
 * Callback that hands a full LocalMedia list to its implementer.
 */
package com.talriro.picture.lib.entrance

import com.talriro.picture.lib.model.LocalMedia

interface OnMediaListListener {
    fun onMediaListChanged(mediaList: List<LocalMedia>)
}
