package com.talriro.picture.lib;

import cn.lorlerio.yidunhealthapp.R;

/** Screen transition animations of the picker and camera screens. */
public final class PictureAnimRes {
    public static final int activity_close_enter = R.anim.picture_fade_in;
    public static final int activity_close_exit = R.anim.picture_slide_out;
    public static final int close_enter = R.anim.picture_fade_in;
    public static final int close_exit = R.anim.picture_slide_out;
    public static final int finishEnterAnim = R.anim.picture_fade_in;
    public static final int finishExitAnim = R.anim.picture_slide_out;
    public static final int open_enter = R.anim.picture_slide_in;
    public static final int open_exit = R.anim.picture_fade_out;
    public static final int startEnterAnim = R.anim.picture_slide_in;
    public static final int startExitAnim = R.anim.picture_fade_out;
}
