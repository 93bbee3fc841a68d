/*
 * Carries one saved thumbnail's file path from the extraction thread to the adapter.
 */
package com.talriro.android.camera.video;

class ThumbItem {
    public String path;//缩略图路径
}
