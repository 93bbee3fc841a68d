/*
 * Carries the options handed to ImageChooser plus fields copied out of them; setOptions or
 * copyFrom must run first, since options starts null.
 */
package com.tellerel.ydjk.web.image;

/**
 * 交给 ImageChooser 的选图请求
 */
public class ImageRequest2 {
    public ImageOptions options;
    /**
     * Copied by setOptions; later edits to options do not reach this field.
     */
    public boolean fromAlbum;
    public boolean fromCamera;
    /** MediaPathResolver 的路径类型: 1 原图, 0 优先压缩图 */
    public int sizeType;

    public void copyFrom(ImageRequest request) {
        setOptions(request.options);
    }

    public void setOptions(ImageOptions options) {
        this.options = options;
        this.fromAlbum = options.fromAlbum;
        this.fromCamera = options.fromCamera;
        this.sizeType = options.original ? 1 : 0;
    }
}
