package com.talriro.picture.lib;

import cn.lorlerio.yidunhealthapp.R;

/** Placeholder shown while a picked image loads. */
public final class PictureDimens {
    public static final int imagePlaceholder = R.drawable.picture_image_placeholder;
}
