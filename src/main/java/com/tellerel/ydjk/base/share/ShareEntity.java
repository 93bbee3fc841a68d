/*
 * Mutable holder for one share. It carries the text fields, an optional thumbnail URL, bytes or
 * bitmap, and the int share code that ShareManager sets.
 */
package com.tellerel.ydjk.base.share;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareEntity implements Serializable {

    public int shareType;

    public String title;

    public String text = "";

    public String url;

    public String iconUrl;

    public byte[] thumbData = null;

    public Bitmap bitmap;

    public int shareContentType = 0;//分享类型为图片的类型为1 其余不指定
}
