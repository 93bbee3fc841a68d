package com.talriro.video.scc;

public final class R {

    private R(){}

    public static final class attr{
        public static final int civ_border_color = 0x7f0300a7;
        public static final int civ_border_overlay = 0x7f0300a8;
        public static final int civ_border_width = 0x7f0300a9;
        public static final int civ_circle_background_color = 0x7f0300aa;
        public static final int civ_fill_color = 0x7f0300ab;

        private attr(){}
    }

    public static final class color {
        public static final int gh_scc_black = 0x7f050099;
        public static final int gh_scc_blue = 0x7f05009a;
        public static final int gh_scc_color_multi_empty_color_first =0x7f05009b;
        public static final int gh_scc_color_multi_empty_color_next = 0x7f05009c;
        public static final int gh_scc_transparent = 0x7f05009d;
        public static final int gh_scc_white = 0x7f05009e;

        private color(){}
    }
    public static final class dimen {
        public static final int gh_scc_activity_horizontal_margin = 0x7f06011c;
        public static final int gh_scc_activity_vertical_margin = 0x7f06011d;
        public static final int gh_scc_common_font_15sp = 0x7f06011e;
        public static final int gh_scc_common_padding_10dip = 0x7f06011f;
        public static final int gh_scc_common_padding_4dip = 0x7f060120;
        public static final int gh_scc_common_padding_5dip = 0x7f060121;
        public static final int gh_scc_common_padding_90dip = 0x7f060122;
        public static final int gh_scc_video_font_15sp = 0x7f060123;
        public static final int gh_scc_video_padding_10dip = 0x7f060124;
        public static final int gh_scc_video_padding_12dip = 0x7f060125;
        public static final int gh_scc_video_padding_20dip = 0x7f060126;
        public static final int gh_scc_video_padding_5dip = 0x7f060127;

        private dimen(){}
    }

    public static final class drawable {
        public static final int gh_scc_animation_multi_voice_waiting = 0x7f0700ee;
        public static final int gh_scc_animation_multi_voice_waiting_over = 0x7f0700ef;
        public static final int gh_scc_base_shape_voice_float_bg = 0x7f0700f0;
        public static final int gh_scc_cm_ghw_default_head = 0x7f0700f1;
        public static final int gh_scc_layer_floatwindow_bg = 0x7f0700f2;
        public static final int gh_scc_layer_multi_voice_waiting_one = 0x7f0700f3;
        public static final int gh_scc_layer_multi_voice_waiting_three = 0x7f0700f4;
        public static final int gh_scc_layer_multi_voice_waiting_two = 0x7f0700f5;
        public static final int gh_scc_multi_doctor_default_avatar = 0x7f0700f6;
        public static final int gh_scc_multi_voice_waiting_one = 0x7f0700f7;
        public static final int gh_scc_multi_voice_waiting_three = 0x7f0700f8;
        public static final int gh_scc_multi_voice_waiting_two = 0x7f0700f9;
        public static final int gh_scc_shape_multi_float_bg = 0x7f0700fa;
        public static final int gh_scc_shape_normal_float_bg = 0x7f0700fb;
        public static final int gh_scc_shape_single_float_bg = 0x7f0700fc;
        public static final int gh_scc_toast_shape = 0x7f0700fd;
        public static final int gh_scc_video_float_window = 0x7f0700fe;
        public static final int gh_scc_voice_default_avatar = 0x7f0700ff;
        public static final int gh_scc_voice_float_window = 0x7f070100;
        public static final int gh_scc_voice_remote_bg = 0x7f070101;

        private drawable(){}
    }
    public static final class id {
        public static final int audio_float_layout = 0x7f080086;
        public static final int btn_phone = 0x7f0800a5;
        public static final int chronometer = 0x7f0800c6;
        public static final int chronometer_video = 0x7f0800c7;
        public static final int fl_default_wrap = 0x7f08015a;
        public static final int fl_part_name_wrap = 0x7f08015e;
        public static final int fl_video = 0x7f080161;
        public static final int gh_scc_fl_localvideo = 0x7f08016e;
        public static final int gh_scc_fl_remotevideo = 0x7f08016f;
        public static final int gh_scc_tv_local_name_open = 0x7f080170;
        public static final int gh_scc_video_local_view_id = 0x7f080171;
        public static final int gh_scc_view_empty_four = 0x7f080172;
        public static final int gh_scc_view_empty_one = 0x7f080173;
        public static final int gh_scc_view_empty_three = 0x7f080174;
        public static final int gh_scc_view_empty_two = 0x7f080175;
        public static final int iv_avatar = 0x7f08023b;
        public static final int iv_remote_avatar = 0x7f08025d;
        public static final int iv_small_remote_avatar = 0x7f080263;
        public static final int iv_speaker_prompt = 0x7f080264;
        public static final int iv_video_img = 0x7f08026c;
        public static final int pb_loading = 0x7f0804be;
        public static final int rl_remote_full_wrap = 0x7f080501;
        public static final int rl_small_remote_full_wrap = 0x7f080502;
        public static final int rl_video_onclick = 0x7f080509;
        public static final int tv_part_name = 0x7f080610;
        public static final int tv_remote_name = 0x7f08061c;
        public static final int tv_small_remote_name = 0x7f080625;
        public static final int tv_toast = 0x7f080646;
        public static final int view_point = 0x7f08067b;
        public static final int view_small_point = 0x7f08067d;

        private id(){}
    }
    public static final class layout {
        public static final int gh_scc_audio_button_layout = 0x7f0b0076;
        public static final int gh_scc_toast = 0x7f0b0077;
        public static final int gh_scc_video_button_layout = 0x7f0b0078;
        public static final int gh_scc_video_call_loading_status_bg = 0x7f0b0079;
        public static final int gh_scc_video_camera_off_bg = 0x7f0b007a;

        private layout(){}
    }
    public static final class raw {
        public static final int keep = 0x7f0e0000;

        private raw(){}
    }
    public static final class string {
        public static final int app_name = 0x7f0f0038;

        private string(){}
    }

    public static final class style {
        public static final int Gh_Scc_DialogStyle = 0x7f1000f9;
        public static final int Gh_Scc_Video_Spinner = 0x7f1000fa;

        private style(){}
    }

    public static final class styleable{
        public static final int[] CircleImageView = {
            0x7f03005d, 0x7f03005e, 0x7f0300a7, 0x7f0300a8,
            0x7f0300a9, 0x7f0300aa, 0x7f0300ab
        };
        public static final int CircleImageView_border_color = 0;
        public static final int CircleImageView_border_width = 1;
        public static final int CircleImageView_civ_border_color = 2;
        public static final int CircleImageView_civ_border_overlay = 3;
        public static final int CircleImageView_civ_border_width = 4;
        public static final int CircleImageView_civ_circle_background_color = 5;
        public static final int CircleImageView_civ_fill_color = 6;

        private styleable(){}
    }
}
