package com.elmeza.octopiplayer.mobile;

public final class R {
    private R() {}
    public static final class animator {
        private animator() {}
        public static int button_click_anim = 2130837504;
    }
    public static final class color {
        private color() {}
        public static int black = 2131034145;
        public static int colorAccent = 2131034158;
        public static int colorPrimary = 2131034159;
        public static int colorPrimaryDark = 2131034160;
        public static int dark_background = 2131034161;
        public static int dark_button_background = 2131034162;
        public static int dark_button_disable_text = 2131034163;
        public static int dark_button_text = 2131034164;
        public static int dark_capture_background = 2131034165;
        public static int dark_cursor = 2131034166;
        public static int dark_disable_text = 2131034167;
        public static int dark_disable_text_color_selector = 2131034168;
        public static int dark_edittext_focused_background = 2131034169;
        public static int dark_edittext_focused_border = 2131034170;
        public static int dark_player_background = 2131034171;
        public static int dark_progress_background_tint = 2131034172;
        public static int dark_progress_tint = 2131034173;
        public static int dark_secondary_progress_tint = 2131034174;
        public static int dark_select_background = 2131034175;
        public static int dark_text = 2131034176;
        public static int dark_text_color_selector = 2131034177;
        public static int light_background = 2131034226;
        public static int light_button_background = 2131034227;
        public static int light_button_disable_text = 2131034228;
        public static int light_button_text = 2131034229;
        public static int light_cursor = 2131034230;
        public static int light_disable_text = 2131034231;
        public static int light_disable_text_color_selector = 2131034232;
        public static int light_edittext_focused_border = 2131034233;
        public static int light_player_background = 2131034234;
        public static int light_progress_background_tint = 2131034235;
        public static int light_progress_tint = 2131034236;
        public static int light_secondary_progress_tint = 2131034237;
        public static int light_select_background = 2131034238;
        public static int light_text = 2131034239;
        public static int light_text_color_selector = 2131034240;
        public static int nullColor = 2131034867;
        public static int red = 2131034876;
        public static int white = 2131034891;
    }
    public static final class dimen {
        private dimen() {}
        public static int button_text_size = 2131099730;
        public static int text_size = 2131100436;
    }
    public static final class drawable {
        private drawable() {}
        public static int button_choice_background = 2131165314;
        public static int custom_seekbar_progress = 2131165315;
        public static int custom_seekbar_progress2 = 2131165316;
        public static int custom_thumb = 2131165317;
        public static int dark_background_color_selector = 2131165318;
        public static int dark_button_background = 2131165319;
        public static int dark_cursor = 2131165320;
        public static int dark_cursor_with_padding = 2131165321;
        public static int dark_custom_thumb = 2131165322;
        public static int dark_edittext_background = 2131165323;
        public static int dark_edittext_focused_background = 2131165324;
        public static int empty_drawable = 2131165330;
        public static int ic_launcher_background = 2131165335;
        public static int ic_launcher_foreground = 2131165336;
        public static int image_click_background = 2131165345;
        public static int light_background_color_selector = 2131165346;
        public static int light_button_background = 2131165347;
        public static int light_cursor = 2131165348;
        public static int light_cursor_with_padding = 2131165349;
        public static int light_custom_thumb = 2131165350;
        public static int light_edittext_background = 2131165351;
        public static int light_edittext_focused_background = 2131165352;
        public static int outline_arrow_back_24 = 2131165425;
        public static int seek_bar = 2131165426;
        public static int seek_bar2 = 2131165427;
        public static int settings_24px = 2131165428;
    }
    public static final class font {
        private font() {}
        public static int notosans = 2131230720;
        public static int notosans_black = 2131230721;
        public static int notosans_bold = 2131230722;
        public static int notosans_extrabold = 2131230723;
        public static int notosans_regular = 2131230724;
        public static int notosans_semibold = 2131230725;
    }
    public static final class id {
        private id() {}
        public static int audiograph = 2131296339;
        public static int bottomBarrier = 2131296351;
        public static int button_mute = 2131296357;
        public static int button_pause = 2131296358;
        public static int button_play = 2131296359;
        public static int button_unmute = 2131296360;
        public static int container_main = 2131296387;
        public static int edittext_buffer_time = 2131296435;
        public static int edittext_stream_id = 2131296436;
        public static int imageview_back = 2131296483;
        public static int imageview_setting = 2131296484;
        public static int layer_control = 2131296496;
        public static int layer_main = 2131296497;
        public static int layout_control = 2131296499;
        public static int layout_language = 2131296500;
        public static int layout_main = 2131296501;
        public static int layout_output_video_codec = 2131296502;
        public static int layout_output_video_codec_gpu = 2131296503;
        public static int layout_version = 2131296504;
        public static int main = 2131296514;
        public static int player = 2131296624;
        public static int recyclerview_body = 2131296633;
        public static int scrollview_main = 2131296652;
        public static int seekbar_volume = 2131296663;
        public static int switchcompat_dark_theme = 2131296705;
        public static int textview_about = 2131296736;
        public static int textview_buffer_time = 2131296737;
        public static int textview_byte_per_second = 2131296738;
        public static int textview_byte_per_second_value = 2131296739;
        public static int textview_copyright = 2131296740;
        public static int textview_dark_theme = 2131296741;
        public static int textview_drop_frames = 2131296742;
        public static int textview_drop_frames_value = 2131296743;
        public static int textview_duration_time = 2131296744;
        public static int textview_duration_time_value = 2131296745;
        public static int textview_fps = 2131296746;
        public static int textview_fps_value = 2131296747;
        public static int textview_general = 2131296748;
        public static int textview_language = 2131296749;
        public static int textview_language_value = 2131296750;
        public static int textview_latency = 2131296751;
        public static int textview_latency_value = 2131296752;
        public static int textview_name = 2131296753;
        public static int textview_null = 2131296754;
        public static int textview_output = 2131296755;
        public static int textview_output_video_codec = 2131296756;
        public static int textview_output_video_codec_gpu = 2131296757;
        public static int textview_output_video_codec_gpu_value = 2131296758;
        public static int textview_output_video_codec_value = 2131296759;
        public static int textview_resolution = 2131296760;
        public static int textview_resolution_value = 2131296761;
        public static int textview_state = 2131296762;
        public static int textview_state_value = 2131296763;
        public static int textview_stream_id = 2131296764;
        public static int textview_title = 2131296765;
        public static int textview_value = 2131296766;
        public static int textview_version = 2131296767;
        public static int textview_version_value = 2131296768;
        public static int textview_volume = 2131296769;
        public static int textview_volume_value = 2131296770;
        public static int toolbar = 2131296776;
    }
    public static final class layout {
        private layout() {}
        public static int activity_main = 2131492892;
        public static int custom_expandable_item = 2131492894;
        public static int custom_toolbar = 2131492895;
        public static int fragment_language = 2131492911;
        public static int fragment_main = 2131492912;
        public static int fragment_main_0921 = 2131492913;
        public static int fragment_settings = 2131492914;
        public static int fragment_settings2 = 2131492915;
        public static int fragment_video_codec = 2131492916;
        public static int item_about = 2131492917;
        public static int item_codec = 2131492918;
        public static int item_language = 2131492919;
        public static int item_text_with_switch = 2131492920;
        public static int item_text_with_text = 2131492921;
        public static int item_title = 2131492922;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;
    }
    public static final class string {
        private string() {}
        public static int about_name = 2131755035;
        public static int app_name = 2131755037;
        public static int buffer_time_name = 2131755045;
        public static int buffering_name = 2131755046;
        public static int byte_per_second_name = 2131755047;
        public static int copyright_name = 2131755052;
        public static int dark_theme_name = 2131755053;
        public static int drop_frame_name = 2131755054;
        public static int duration_time_name = 2131755055;
        public static int enter_buffer_time = 2131755056;
        public static int enter_stream_id = 2131755057;
        public static int fps_name = 2131755063;
        public static int general_name = 2131755064;
        public static int landscape_name = 2131755068;
        public static int language_name = 2131755069;
        public static int language_title_name = 2131755070;
        public static int language_value_name = 2131755071;
        public static int latency_name = 2131755072;
        public static int mute_name = 2131755173;
        public static int output_name = 2131755174;
        public static int pause_name = 2131755180;
        public static int play_name = 2131755181;
        public static int playing_name = 2131755182;
        public static int portrait_name = 2131755183;
        public static int resolution_name = 2131755184;
        public static int settings_title_name = 2131755189;
        public static int state_buffer = 2131755192;
        public static int state_name = 2131755193;
        public static int state_play = 2131755194;
        public static int state_stop = 2131755195;
        public static int stopped_name = 2131755197;
        public static int stream_id_name = 2131755198;
        public static int un_mute_name = 2131755199;
        public static int version_name = 2131755200;
        public static int version_value_name = 2131755201;
        public static int video_codec_gpu_name = 2131755202;
        public static int video_codec_name = 2131755203;
        public static int volume_name = 2131755204;
    }
    public static final class style {
        private style() {}
        public static int Base_Theme_OctopiPlayer = 2131820664;
        public static int MyCustomActionBar = 2131820855;
        public static int MyCustomButton = 2131820856;
        public static int MyCustomEditText = 2131820857;
        public static int MyCustomSeekBar = 2131820858;
        public static int MyCustomTextView = 2131820859;
        public static int MySeekBarLight = 2131820860;
        public static int Theme_OctopiPlayer = 2131821176;
    }
    public static final class xml {
        private xml() {}
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
    }
}
