package com.velrario;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int font = 0x7f0400a3;
        public static final int fontProviderAuthority = 0x7f0400a5;
        public static final int fontProviderCerts = 0x7f0400a6;
        public static final int fontProviderFetchStrategy = 0x7f0400a7;
        public static final int fontProviderFetchTimeout = 0x7f0400a8;
        public static final int fontProviderPackage = 0x7f0400a9;
        public static final int fontProviderQuery = 0x7f0400aa;
        public static final int fontStyle = 0x7f0400ab;
        public static final int fontWeight = 0x7f0400ad;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 0x7f050005;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 0x7f060145;
        public static final int notification_icon_bg_color = 0x7f060146;
        public static final int ripple_material_light = 0x7f060151;
        public static final int secondary_text_default_material_light = 0x7f060153;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 0x7f07004e;
        public static final int compat_button_inset_vertical_material = 0x7f07004f;
        public static final int compat_button_padding_horizontal_material = 0x7f070050;
        public static final int compat_button_padding_vertical_material = 0x7f070051;
        public static final int compat_control_corner_material = 0x7f070052;
        public static final int notification_action_icon_size = 0x7f07006f;
        public static final int notification_action_text_size = 0x7f070070;
        public static final int notification_big_circle_margin = 0x7f070071;
        public static final int notification_content_margin_start = 0x7f070072;
        public static final int notification_large_icon_height = 0x7f070073;
        public static final int notification_large_icon_width = 0x7f070074;
        public static final int notification_main_column_padding_top = 0x7f070075;
        public static final int notification_media_narrow_margin = 0x7f070076;
        public static final int notification_right_icon_size = 0x7f070077;
        public static final int notification_right_side_padding_top = 0x7f070078;
        public static final int notification_small_icon_background_padding = 0x7f070079;
        public static final int notification_small_icon_size_as_large = 0x7f07007a;
        public static final int notification_subtext_size = 0x7f07007b;
        public static final int notification_top_pad = 0x7f07007c;
        public static final int notification_top_pad_large_text = 0x7f07007d;
    }

    public static final class drawable {

        private drawable() {}

        public static final int notification_action_background = 0x7f0808ee;
        public static final int notification_bg = 0x7f0808ef;
        public static final int notification_bg_low = 0x7f0808f0;
        public static final int notification_bg_low_normal = 0x7f0808f1;
        public static final int notification_bg_low_pressed = 0x7f0808f2;
        public static final int notification_bg_normal = 0x7f0808f3;
        public static final int notification_bg_normal_pressed = 0x7f0808f4;
        public static final int notification_icon_background = 0x7f0808f5;
        public static final int notification_template_icon_bg = 0x7f0808f6;
        public static final int notification_template_icon_low_bg = 0x7f0808f7;
        public static final int notification_tile_bg = 0x7f0808f8;
        public static final int notify_panel_notification_icon_bg = 0x7f0808f9;
        public static final int spp_error = 0x7f0808fe;
        public static final int sdl_tray_icon = 0x7f0808fb;
        public static final int sdl_lockscreen_icon = 0x7f0808fa;
        public static final int ic_sdl = 0x7f0800c6;
        public static final int transparent = 0x7f080903;
    }

    public static final class id {
        private id() {}

        public static final int action_container = 0x7f0a0059;
        public static final int action_divider = 0x7f0a005b;
        public static final int action_image = 0x7f0a005c;
        public static final int action_text = 0x7f0a0062;
        public static final int actions = 0x7f0a0063;
        public static final int appIcon = 0x7f0a0074;
        public static final int async = 0x7f0a0077;
        public static final int blocking = 0x7f0a0083;
        public static final int chronometer = 0x7f0a0099;
        public static final int device_image = 0x7f0a00b8;
        public static final int forever = 0x7f0a00d0;
        public static final int icon = 0x7f0a00ed;
        public static final int icon_group = 0x7f0a00ee;
        public static final int info = 0x7f0a00f4;
        public static final int italic = 0x7f0a00f6;
        public static final int line1 = 0x7f0a00fd;
        public static final int line3 = 0x7f0a00fe;
        public static final int lockscreen_image = 0x7f0a0102;
        public static final int lockscreen_linear_layout = 0x7f0a0103;
        public static final int lockscreen_relative_layout = 0x7f0a0104;
        public static final int lockscreen_text = 0x7f0a0105;
        public static final int normal = 0x7f0a08e9;
        public static final int notification_background = 0x7f0a08eb;
        public static final int notification_main_column = 0x7f0a08ec;
        public static final int notification_main_column_container = 0x7f0a08ed;
        public static final int right_icon = 0x7f0a090c;
        public static final int right_side = 0x7f0a090d;
        public static final int text = 0x7f0a0962;
        public static final int text2 = 0x7f0a0963;
        public static final int time = 0x7f0a0968;
        public static final int title = 0x7f0a096b;
    }

    public static final class integer {
        private integer() {}

        public static final int status_bar_notification_info_maxnum = 0x7f0b0067;
        public static final int sdl_router_service_version_value = 0x7f0b0065;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_sdllock_screen = 0x7f0d001c;
        public static final int notification_action = 0x7f0d01aa;
        public static final int notification_action_tombstone = 0x7f0d01ab;
        public static final int notification_template_custom_big = 0x7f0d01b2;
        public static final int notification_template_icon_group = 0x7f0d01b3;
        public static final int notification_template_part_chronometer = 0x7f0d01b7;
        public static final int notification_template_part_time = 0x7f0d01b8;
    }

    public static final class string {
        private string() {}

        public static final int default_lockscreen_warning_message = 0x7f11005a;
        public static final int notification_title = 0x7f111019;
        public static final int sdl_error_notification_channel_name = 0x7f111024;
        public static final int sdl_router_service_version_name = 0x7f111026;
        public static final int sdl_router_service_is_custom_name = 0x7f111025;
        public static final int status_bar_notification_info_overflow = 0x7f11102a;
        public static final int lockscreen_device_image_description = 0x7f11006c;
        public static final int lockscreen_image_description = 0x7f11006d;
        public static final int lockscreen_text = 0x7f11006e;
        public static final int spp_out_of_resource   = 0x7f111029;
        public static final int SDL_LIB_VERSION = 0x7f110007;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 0x7f1200ed;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f1200ee;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f1200f0;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f1200f3;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f1200f5;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f120164;
        public static final int Widget_Compat_NotificationActionText = 0x7f120165;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] FontFamily = {
            0x7f0400a5, 0x7f0400a6, 0x7f0400a7,
            0x7f0400a8, 0x7f0400a9, 0x7f0400aa
        };

        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f,
                0x0101056f, 0x01010570,
                0x7f0400a3, 0x7f0400ab, 0x7f0400ac,
                0x7f0400ad, 0x7f0413b5,
            };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    }

    public static final class xml {
        private xml() {}

        public static final int accessory_filter = 0x7f150001;
    }
}
