package com.talriro.picture.lib;

import cn.lorlerio.yidunhealthapp.R;

/** View ids of the picker, camera and video layouts. */
public final class PictureIdRes {
    public static final int backButton = R.id.backButton;
    public static final int bottomLayout = R.id.bottomLayout;
    public static final int bottom_bar = R.id.bottom_bar;
    public static final int camera_close = R.id.camera_close;
    public static final int camera_switch = R.id.camera_switch;
    public static final int capture_record_view = R.id.capture_record_view;
    public static final int color_panel = R.id.color_panel;
    public static final int confirmButton = R.id.confirmButton;
    public static final int confirm_button = R.id.confirm_button;
    public static final int fifth_color = R.id.fifth_color;
    public static final int first_color = R.id.first_color;
    public static final int fourth_color = R.id.fourth_color;
    public static final int hint_text = R.id.hint_text;
    public static final int ivAdd = R.id.ivAdd;
    public static final int ivDelete = R.id.ivDelete;
    public static final int ivImage = R.id.ivImage;
    public static final int iv_thumb = R.id.iv_thumb;
    public static final int mask_view = R.id.mask_view;
    public static final int paint_toggle = R.id.paint_toggle;
    public static final int photo_mark_view = R.id.photo_mark_view;
    public static final int photo_view = R.id.photo_view;
    public static final int retake_button = R.id.retake_button;
    public static final int rv_thumb_holder = R.id.rv_thumb_holder;
    public static final int second_color = R.id.second_color;
    public static final int third_color = R.id.third_color;
    public static final int tvAlbum = R.id.tvAlbum;
    public static final int tvCamera = R.id.tvCamera;
    public static final int tvCancel = R.id.tvCancel;
    public static final int undo_button = R.id.undo_button;
    public static final int videoView = R.id.videoView;
    public static final int video_view = R.id.video_view;
    public static final int view_drag_window = R.id.view_drag_window;
    public static final int vv_cropper = R.id.vv_cropper;
}
