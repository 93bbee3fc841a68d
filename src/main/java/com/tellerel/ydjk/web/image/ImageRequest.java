/*
 * Parses options like any other request and then forces count to 1, overriding any count the page
 * sent.
 */
package com.tellerel.ydjk.web.image;

/**
 * chooseImage 的请求: 只回传一张图片的 base64
 */
public class ImageRequest {
    public ImageOptions options;

    public static ImageRequest parse(String data) {
        ImageRequest request = new ImageRequest();
        request.options = ImageOptions.parse(data);
        request.options.count = 1;
        return request;
    }
}
