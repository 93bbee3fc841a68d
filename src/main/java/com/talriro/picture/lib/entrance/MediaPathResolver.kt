/*
 * Maps selected LocalMedia items to file paths, picking a compressed, cut or original path
 * according to a numeric type. resolvePaths applies resolvePath to each item in list order.
 */
package com.talriro.picture.lib.entrance

import android.annotation.SuppressLint
import com.talriro.android.utils.WYListUtils
import com.talriro.picture.lib.model.LocalMedia

@SuppressLint("methodCount")
object MediaPathResolver {

    var config: PictureConfig? = null
        private set

    /**
     * 获取单个选中项的 PATH
     *
     * @param type 1 取原始路径；3 依次取裁剪、原始路径；其他值依次取压缩、裁剪、原始路径
     */
    @SuppressLint("switchDefault", "switchCase")
    fun resolvePath(item: LocalMedia, type: Int?): String {
        val bestPath: String
        bestPath = when (type) {
            1 -> item.path
            // Type 2 chooses the same way as the else branch: the compressed path if flagged and
            // non-empty, then the cut path, then the original path.
            2 -> if (item.isCompressed && item.compressPath.isNotEmpty())
                item.compressPath
            else if (item.isCut && item.cutPath.isNotEmpty())
                item.cutPath
            else
                item.path
            3 -> if (item.isCut && item.cutPath.isNotEmpty())
                item.cutPath
            else
                item.path
            else -> when {
                item.isCompressed && item.compressPath.isNotEmpty() -> item.compressPath
                // Example: with isCompressed true but an empty compressPath, this case is reached,
                // and a non-empty cutPath flagged isCut is returned.
                item.isCut && item.cutPath.isNotEmpty() -> item.cutPath
                else -> item.path
            }
        }
        return bestPath
    }

    /**
     * 获取全部选中项的 PATH 列表
     */
    @SuppressLint("switchDefault", "switchCase")
    fun resolvePaths(localMediaList: List<LocalMedia>,
                     type: Int?): List<String> {
        val pathList = ArrayList<String>()
        // An empty input yields a new empty list.
        if (WYListUtils.isEmpty(localMediaList)) return pathList
        for (item in localMediaList) {
            pathList.add(resolvePath(item, type))
        }
        return pathList
    }
}
