package com.talriro.picture.lib;

import cn.lorlerio.yidunhealthapp.R;

/** Paint colours of the photo marking tool. */
public final class PictureColorRes {
    public static final int fifth_paint_color = R.color.picture_fifth_paint_color;
    public static final int first_paint_color = R.color.picture_first_paint_color;
    public static final int fourth_paint_color = R.color.picture_fourth_paint_color;
    public static final int second_paint_color = R.color.picture_second_paint_color;
    public static final int third_paint_color = R.color.picture_third_paint_color;
}
