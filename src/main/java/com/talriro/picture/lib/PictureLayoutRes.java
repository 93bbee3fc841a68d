package com.talriro.picture.lib;

import cn.lorlerio.yidunhealthapp.R;

/** Layouts of the picker, camera and video screens. */
public final class PictureLayoutRes {
    public static final int activityPlayVideo = R.layout.picture_play_video;
    public static final int activity_video_cropper = R.layout.picture_video_cropper;
    public static final int camera_activity = R.layout.picture_camera_activity;
    public static final int dialogSelectPhoto = R.layout.picture_dialog_select_photo;
    public static final int itemAddImage = R.layout.picture_item_add_image;
    public static final int itemSelectImage = R.layout.picture_item_select_image;
    public static final int item_video_thumbnail = R.layout.picture_item_video_thumbnail;
}
