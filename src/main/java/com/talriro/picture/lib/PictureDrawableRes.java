package com.talriro.picture.lib;

import cn.lorlerio.yidunhealthapp.R;

/** Colour buttons of the photo marking tool. */
public final class PictureDrawableRes {
    public static final int fifth_color_normal = R.drawable.picture_fifth_color_normal;
    public static final int fifth_color_selected = R.drawable.picture_fifth_color_selected;
    public static final int first_color_normal = R.drawable.picture_first_color_normal;
    public static final int first_color_selected = R.drawable.picture_first_color_selected;
    public static final int fourth_color_normal = R.drawable.picture_fourth_color_normal;
    public static final int fourth_color_selected = R.drawable.picture_fourth_color_selected;
    public static final int second_color_normal = R.drawable.picture_second_color_normal;
    public static final int second_color_selected = R.drawable.picture_second_color_selected;
    public static final int third_color_normal = R.drawable.picture_third_color_normal;
    public static final int third_color_selected = R.drawable.picture_third_color_selected;
}
