package com.tencent.rtmp.liteavsdk;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int controller_layout_id = 2130968942;
        public static final int default_artwork = 2130968992;
        public static final int hide_on_touch = 2130969259;
        public static final int player_layout_id = 2130969595;
        public static final int resize_mode = 2130969680;
        public static final int show_timeout = 2130969788;
        public static final int surface_type = 2130969936;
        public static final int use_artwork = 2130970141;
        public static final int use_controller = 2130970142;
        public static final int ad_marker_color = 2130968633;
        public static final int ad_marker_width = 2130968634;

        public static final int bar_height = 2130968722;
        public static final int buffered_color = 2130968793;
        public static final int fastforward_increment = 2130969155;
        public static final int played_color = 2130969594;
        public static final int rewind_increment = 2130969682;
        public static final int scrubber_color = 2130969740;
        public static final int scrubber_disabled_size = 2130969741;
        public static final int scrubber_dragged_size = 2130969742;
        public static final int scrubber_enabled_size = 2130969744;
        public static final int touch_target_height = 2130970090;
        public static final int unplayed_color = 2130970128;

        private attr() {
        }
    }

    public static final class string {
        public static final int exo_controls_fastforward_description = 2131821066;
        public static final int exo_controls_next_description = 2131821069;
        public static final int exo_controls_pause_description = 2131821070;
        public static final int exo_controls_play_description = 2131821071;
        public static final int exo_controls_previous_description = 2131821072;
        public static final int exo_controls_rewind_description = 2131821076;
        public static final int exo_controls_stop_description = 2131821080;
        public static final int mi_bit_rate = 2131821312;
        public static final int mi_codec = 2131821314;
        public static final int mi_length = 2131821317;
        public static final int mi_media = 2131821318;
        public static final int mi_resolution = 2131821322;
        public static final int mi_stream_fmt1 = 2131821324;
        public static final int mi_type = 2131821325;
        public static final int TrackType_audio = 2131820551;
        public static final int TrackType_metadata = 2131820552;
        public static final int TrackType_subtitle = 2131820553;
        public static final int TrackType_timedtext = 2131820554;
        public static final int TrackType_unknown = 2131820555;
        public static final int TrackType_video = 2131820556;
        public static final int VideoView_ar_16_9_fit_parent = 2131820557;
        public static final int VideoView_ar_4_3_fit_parent = 2131820558;
        public static final int VideoView_ar_aspect_fill_parent = 2131820559;
        public static final int VideoView_ar_aspect_fit_parent = 2131820560;
        public static final int VideoView_ar_aspect_wrap_content = 2131820561;
        public static final int VideoView_ar_match_parent = 2131820562;
        public static final int VideoView_error_button = 2131820563;
        public static final int VideoView_error_text_invalid_progressive_playback = 2131820564;
        public static final int VideoView_error_text_unknown = 2131820565;
        public static final int VideoView_player_AndroidMediaPlayer = 2131820566;
        public static final int VideoView_player_IjkExoMediaPlayer = 2131820567;
        public static final int VideoView_player_IjkMediaPlayer = 2131820568;
        public static final int VideoView_player_none = 2131820569;
        public static final int VideoView_render_none = 2131820570;

        public static final int VideoView_render_surface_view = 2131820571;
        public static final int VideoView_render_texture_view = 2131820572;
        public static final int a_cache = 2131820573;
        public static final int app_name = 2131820673;
        public static final int bit_rate = 2131820792;
        public static final int close = 2131820905;
        public static final int exit = 2131821063;
        public static final int fps = 2131821150;
        public static final int ijkplayer_dummy = 2131821219;
        public static final int load_cost = 2131821265;
        public static final int media_information = 2131821302;
        public static final int mi__selected_audio_track = 2131821309;
        public static final int mi__selected_subtitle_track = 2131821310;
        public static final int mi__selected_video_track = 2131821311;
        public static final int mi_channels = 2131821313;
        public static final int mi_frame_rate = 2131821315;
        public static final int mi_language = 2131821316;
        public static final int mi_pixel_format = 2131821319;
        public static final int mi_player = 2131821320;
        public static final int mi_profile_level = 2131821321;
        public static final int mi_sample_rate = 2131821323;
        public static final int N_A = 2131820547;

        public static final int recent = 2131822097;
        public static final int sample = 2131822136;
        public static final int seek_cost = 2131822156;
        public static final int seek_load_cost = 2131822157;
        public static final int settings = 2131822190;
        public static final int show_info = 2131822210;
        public static final int tcp_speed = 2131822473;
        public static final int toggle_player = 2131822486;
        public static final int toggle_ratio = 2131822487;
        public static final int toggle_render = 2131822488;
        public static final int tracks = 2131822498;
        public static final int v_cache = 2131822814;
        public static final int vdec = 2131822815;

        private string() {
        }
    }

    public static final class style {
        private style() {
        }

        public static final int ExoMediaButton = 2131886328;

        public static final int ExoMediaButton_FastForward = 2131886329;

        public static final int ExoMediaButton_Next = 2131886330;
        public static final int ExoMediaButton_Previous = 2131886333;
        public static final int ExoMediaButton_Rewind = 2131886334;
        public static final int ExoMediaButton_Pause = 2131886331;
        public static final int ExoMediaButton_Play = 2131886332;
    }

    public static final class styleable {
        public static final int[] AspectRatioFrameLayout = {2130969680};
        public static final int AspectRatioFrameLayout_resize_mode = 0;
        public static final int[] DefaultTimeBar = {2130968633, 2130968634, 2130968722, 2130968793, 2130969593, 2130969594, 2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130970090, 2130970128};
        public static final int DefaultTimeBar_ad_marker_color = 0;
        public static final int DefaultTimeBar_ad_marker_width = 1;
        public static final int DefaultTimeBar_bar_height = 2;
        public static final int DefaultTimeBar_buffered_color = 3;
        public static final int DefaultTimeBar_scrubber_color = 6;
        public static final int DefaultTimeBar_scrubber_disabled_size = 7;
        public static final int DefaultTimeBar_scrubber_dragged_size = 8;
        public static final int DefaultTimeBar_played_ad_marker_color = 4;
        public static final int DefaultTimeBar_played_color = 5;
        public static final int DefaultTimeBar_scrubber_drawable = 9;
        public static final int DefaultTimeBar_scrubber_enabled_size = 10;
        public static final int DefaultTimeBar_unplayed_color = 12;
        public static final int DefaultTimeBar_touch_target_height = 11;


        private styleable() {
        }
    }

    public static final class dimen {
        public static final int exo_media_button_height = 2131165774;
        public static final int exo_media_button_width = 2131165775;

        private dimen() {
        }
    }

    public static final class color {
        public static final int exo_edit_mode_background_color = 2131099842;

        private color() {
        }
    }

    public static final class drawable {
        public static final int exo_controls_fastforward = 2131231186;
        public static final int exo_controls_next = 2131231189;
        public static final int exo_controls_previous = 2131231192;
        public static final int exo_controls_rewind = 2131231196;
        public static final int exo_controls_pause = 2131231190;
        public static final int exo_controls_play = 2131231191;

        public static final int exo_edit_mode_logo = 2131231200;


        private drawable() {
        }
    }

    public static final class id {

        public static final int exo_pause = 2131296899;
        public static final int exo_play = 2131296900;
        public static final int exo_progress = 2131296903;
        public static final int exo_rew = 2131296906;
        public static final int exo_subtitles = 2131296909;
        public static final int exo_controller_placeholder = 2131296893;
        public static final int exo_artwork = 2131296889;
        public static final int exo_duration = 2131296894;
        public static final int exo_ffwd = 2131296896;
        public static final int exo_next = 2131296897;
        public static final int exo_prev = 2131296902;
        public static final int exo_content_frame = 2131296891;
        public static final int exo_position = 2131296901;
        public static final int surface_view = 2131298451;
        public static final int texture_view = 2131298543;
        public static final int none = 2131297646;
        public static final int fill = 2131296930;
        public static final int fixed_height = 2131296944;
        public static final int fixed_width = 2131296945;
        public static final int fit = 2131296941;
        public static final int exo_overlay = 2131296898;
        public static final int exo_shutter = 2131296908;


        private id() {
        }
    }

    public static final class layout {

        public static final int exo_playback_control_view = 2131493130;
        public static final int exo_simple_player_view = 2131493133;

        private layout() {
        }
    }
}
