/*
 * Holds int identifiers for color resources as public static final constants, one per name, so
 * code can refer to a color by a field instead of a raw number. The class has no methods and no
 * state beyond these constants. Each value is a compile-time constant, so Java copies it into
 * every class that reads it, and a changed value reaches those classes only when they are
 * recompiled. Values rise with the names in alphabetical order but skip some integers, so a value
 * cannot be worked out from a constant's place in the list.
 */
package unnamed;

/**
 * Declared final and holds only static members, so nothing here needs an instance.
 */
public final class ColorRes {

    /**
     * The abc_ entries run with no gap from 2131099657 here to 2131099681 at
     * abc_tint_switch_track, one value per name, 25 in all.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099657;

    public static final int abc_background_cache_hint_selector_material_light = 2131099658;

    public static final int abc_btn_colored_borderless_text_material = 2131099659;

    public static final int abc_btn_colored_text_material = 2131099660;

    public static final int abc_color_highlight_material = 2131099661;

    public static final int abc_decor_view_status_guard = 2131099662;

    public static final int abc_decor_view_status_guard_light = 2131099663;

    public static final int abc_hint_foreground_material_dark = 2131099664;

    public static final int abc_hint_foreground_material_light = 2131099665;

    public static final int abc_primary_text_disable_only_material_dark = 2131099666;

    public static final int abc_primary_text_disable_only_material_light = 2131099667;

    public static final int abc_primary_text_material_dark = 2131099668;

    public static final int abc_primary_text_material_light = 2131099669;

    /**
     * The four abc_search_url_text entries share a prefix but not a value; they take the adjacent
     * values 2131099670 to 2131099673.
     */
    public static final int abc_search_url_text = 2131099670;

    public static final int abc_search_url_text_normal = 2131099671;

    public static final int abc_search_url_text_pressed = 2131099672;

    public static final int abc_search_url_text_selected = 2131099673;

    public static final int abc_secondary_text_material_dark = 2131099674;

    public static final int abc_secondary_text_material_light = 2131099675;

    public static final int abc_tint_btn_checkable = 2131099676;

    public static final int abc_tint_default = 2131099677;

    public static final int abc_tint_edittext = 2131099678;

    public static final int abc_tint_seek_thumb = 2131099679;

    public static final int abc_tint_spinner = 2131099680;

    public static final int abc_tint_switch_track = 2131099681;

    /**
     * The value jumps from 2131099681 to 2131099684 here, so 2131099682 and 2131099683 belong to
     * no constant in this class.
     */
    public static final int accent_material_dark = 2131099684;

    public static final int accent_material_light = 2131099685;

    /**
     * The androidx_core entries keep the alphabetical order and follow accent_material_light with
     * a gap, going from 2131099685 to 2131099688.
     */
    public static final int androidx_core_ripple_material_light = 2131099688;

    public static final int androidx_core_secondary_text_default_material_light = 2131099689;

    /**
     * Most colors come as a _dark and _light pair whose values differ by one, dark first, as
     * 2131099690 and 2131099691 do here.
     */
    public static final int background_floating_material_dark = 2131099690;

    public static final int background_floating_material_light = 2131099691;

    public static final int background_material_dark = 2131099692;

    public static final int background_material_light = 2131099693;

    /**
     * Another gap: the value goes from 2131099693 for background_material_light to 2131099697
     * here.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099697;

    public static final int bright_foreground_disabled_material_light = 2131099698;

    public static final int bright_foreground_inverse_material_dark = 2131099699;

    public static final int bright_foreground_inverse_material_light = 2131099700;

    public static final int bright_foreground_material_dark = 2131099701;

    public static final int bright_foreground_material_light = 2131099702;

    public static final int button_material_dark = 2131099707;

    public static final int button_material_light = 2131099708;

    /**
     * The four cardview entries are consecutive, from 2131099710 to 2131099713.
     */
    public static final int cardview_dark_background = 2131099710;

    public static final int cardview_light_background = 2131099711;

    public static final int cardview_shadow_end_color = 2131099712;

    public static final int cardview_shadow_start_color = 2131099713;

    /**
     * checkbox_themeable_attribute_color at 2131099715 is followed by a jump to 2131099741 for the
     * first design_ entry.
     */
    public static final int checkbox_themeable_attribute_color = 2131099715;

    /**
     * The design_ entries run with no gap from 2131099741 to 2131099778, 38 values for 38 names.
     */
    public static final int design_bottom_navigation_shadow_color = 2131099741;

    public static final int design_box_stroke_color = 2131099742;

    /**
     * The 13 design_dark_default_color_ entries (2131099743 to 2131099755) have the same suffixes,
     * in the same order, as the 13 design_default_color_ entries that follow (2131099756 to
     * 2131099768). A dark entry and its default counterpart therefore differ by 13, as with
     * background at 2131099743 and 2131099756.
     */
    public static final int design_dark_default_color_background = 2131099743;

    public static final int design_dark_default_color_error = 2131099744;

    public static final int design_dark_default_color_on_background = 2131099745;

    public static final int design_dark_default_color_on_error = 2131099746;

    public static final int design_dark_default_color_on_primary = 2131099747;

    public static final int design_dark_default_color_on_secondary = 2131099748;

    public static final int design_dark_default_color_on_surface = 2131099749;

    public static final int design_dark_default_color_primary = 2131099750;

    public static final int design_dark_default_color_primary_dark = 2131099751;

    public static final int design_dark_default_color_primary_variant = 2131099752;

    public static final int design_dark_default_color_secondary = 2131099753;

    public static final int design_dark_default_color_secondary_variant = 2131099754;

    public static final int design_dark_default_color_surface = 2131099755;

    public static final int design_default_color_background = 2131099756;

    public static final int design_default_color_error = 2131099757;

    public static final int design_default_color_on_background = 2131099758;

    public static final int design_default_color_on_error = 2131099759;

    public static final int design_default_color_on_primary = 2131099760;

    public static final int design_default_color_on_secondary = 2131099761;

    public static final int design_default_color_on_surface = 2131099762;

    public static final int design_default_color_primary = 2131099763;

    public static final int design_default_color_primary_dark = 2131099764;

    public static final int design_default_color_primary_variant = 2131099765;

    public static final int design_default_color_secondary = 2131099766;

    public static final int design_default_color_secondary_variant = 2131099767;

    public static final int design_default_color_surface = 2131099768;

    public static final int design_error = 2131099769;

    /**
     * The fab shadow and stroke entries are seven consecutive values, 2131099770 to 2131099776.
     */
    public static final int design_fab_shadow_end_color = 2131099770;

    public static final int design_fab_shadow_mid_color = 2131099771;

    public static final int design_fab_shadow_start_color = 2131099772;

    public static final int design_fab_stroke_end_inner_color = 2131099773;

    public static final int design_fab_stroke_end_outer_color = 2131099774;

    public static final int design_fab_stroke_top_inner_color = 2131099775;

    public static final int design_fab_stroke_top_outer_color = 2131099776;

    public static final int design_icon_tint = 2131099777;

    public static final int design_snackbar_background_color = 2131099778;

    /**
     * The dim_ entries stop at 2131099782, and error_color_material_dark resumes at 2131099786.
     */
    public static final int dim_foreground_disabled_material_dark = 2131099779;

    public static final int dim_foreground_disabled_material_light = 2131099780;

    public static final int dim_foreground_material_dark = 2131099781;

    public static final int dim_foreground_material_light = 2131099782;

    public static final int error_color_material_dark = 2131099786;

    public static final int error_color_material_light = 2131099787;

    public static final int foreground_material_dark = 2131099788;

    public static final int foreground_material_light = 2131099789;

    public static final int highlighted_text_material_dark = 2131099796;

    public static final int highlighted_text_material_light = 2131099797;

    /**
     * The material_ entries run with no gap from 2131099804 to 2131099837, 34 values for 34 names.
     */
    public static final int material_blue_grey_800 = 2131099804;

    public static final int material_blue_grey_900 = 2131099805;

    public static final int material_blue_grey_950 = 2131099806;

    public static final int material_cursor_color = 2131099807;

    public static final int material_deep_teal_200 = 2131099808;

    public static final int material_deep_teal_500 = 2131099809;

    /**
     * The material_grey_ names sort as text rather than as numbers, so material_grey_50 falls
     * between the 300 and 600 entries, with value 2131099812.
     */
    public static final int material_grey_100 = 2131099810;

    public static final int material_grey_300 = 2131099811;

    public static final int material_grey_50 = 2131099812;

    public static final int material_grey_600 = 2131099813;

    public static final int material_grey_800 = 2131099814;

    public static final int material_grey_850 = 2131099815;

    public static final int material_grey_900 = 2131099816;

    public static final int material_on_background_disabled = 2131099817;

    public static final int material_on_background_emphasis_high_type = 2131099818;

    public static final int material_on_background_emphasis_medium = 2131099819;

    public static final int material_on_primary_disabled = 2131099820;

    public static final int material_on_primary_emphasis_high_type = 2131099821;

    public static final int material_on_primary_emphasis_medium = 2131099822;

    public static final int material_on_surface_disabled = 2131099823;

    public static final int material_on_surface_emphasis_high_type = 2131099824;

    public static final int material_on_surface_emphasis_medium = 2131099825;

    public static final int material_on_surface_stroke = 2131099826;

    public static final int material_slider_active_tick_marks_color = 2131099827;

    public static final int material_slider_active_track_color = 2131099828;

    public static final int material_slider_halo_color = 2131099829;

    public static final int material_slider_inactive_tick_marks_color = 2131099830;

    public static final int material_slider_inactive_track_color = 2131099831;

    public static final int material_slider_thumb_color = 2131099832;

    public static final int material_timepicker_button_background = 2131099833;

    public static final int material_timepicker_button_stroke = 2131099834;

    public static final int material_timepicker_clock_text_color = 2131099835;

    public static final int material_timepicker_clockface = 2131099836;

    public static final int material_timepicker_modebutton_tint = 2131099837;

    /**
     * The mtrl_ entries run with no gap from 2131099839 to 2131099889, 51 values for 51 names.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 2131099839;

    public static final int mtrl_bottom_nav_colored_ripple_color = 2131099840;

    public static final int mtrl_bottom_nav_item_tint = 2131099841;

    public static final int mtrl_bottom_nav_ripple_color = 2131099842;

    public static final int mtrl_btn_bg_color_selector = 2131099843;

    public static final int mtrl_btn_ripple_color = 2131099844;

    public static final int mtrl_btn_stroke_color_selector = 2131099845;

    public static final int mtrl_btn_text_btn_bg_color_selector = 2131099846;

    public static final int mtrl_btn_text_btn_ripple_color = 2131099847;

    public static final int mtrl_btn_text_color_disabled = 2131099848;

    public static final int mtrl_btn_text_color_selector = 2131099849;

    public static final int mtrl_btn_transparent_bg_color = 2131099850;

    public static final int mtrl_calendar_item_stroke_color = 2131099851;

    public static final int mtrl_calendar_selected_range = 2131099852;

    public static final int mtrl_card_view_foreground = 2131099853;

    public static final int mtrl_card_view_ripple = 2131099854;

    public static final int mtrl_chip_background_color = 2131099855;

    public static final int mtrl_chip_close_icon_tint = 2131099856;

    public static final int mtrl_chip_surface_color = 2131099857;

    public static final int mtrl_chip_text_color = 2131099858;

    public static final int mtrl_choice_chip_background_color = 2131099859;

    public static final int mtrl_choice_chip_ripple_color = 2131099860;

    public static final int mtrl_choice_chip_text_color = 2131099861;

    public static final int mtrl_error = 2131099862;

    public static final int mtrl_fab_bg_color_selector = 2131099863;

    public static final int mtrl_fab_icon_text_color_selector = 2131099864;

    public static final int mtrl_fab_ripple_color = 2131099865;

    public static final int mtrl_filled_background_color = 2131099866;

    public static final int mtrl_filled_icon_tint = 2131099867;

    public static final int mtrl_filled_stroke_color = 2131099868;

    public static final int mtrl_indicator_text_color = 2131099869;

    public static final int mtrl_navigation_item_background_color = 2131099870;

    public static final int mtrl_navigation_item_icon_tint = 2131099871;

    public static final int mtrl_navigation_item_text_color = 2131099872;

    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131099873;

    public static final int mtrl_on_surface_ripple_color = 2131099874;

    public static final int mtrl_outlined_icon_tint = 2131099875;

    public static final int mtrl_outlined_stroke_color = 2131099876;

    public static final int mtrl_popupmenu_overlay_color = 2131099877;

    public static final int mtrl_scrim_color = 2131099878;

    public static final int mtrl_tabs_colored_ripple_color = 2131099879;

    public static final int mtrl_tabs_icon_color_selector = 2131099880;

    public static final int mtrl_tabs_icon_color_selector_colored = 2131099881;

    public static final int mtrl_tabs_legacy_text_color_selector = 2131099882;

    public static final int mtrl_tabs_ripple_color = 2131099883;

    public static final int mtrl_text_btn_text_color_selector = 2131099884;

    public static final int mtrl_textinput_default_box_stroke_color = 2131099885;

    public static final int mtrl_textinput_disabled_color = 2131099886;

    public static final int mtrl_textinput_filled_box_default_background_color = 2131099887;

    public static final int mtrl_textinput_focused_box_stroke_color = 2131099888;

    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099889;

    /**
     * The two notification entries are 2131099890 and 2131099891, and the value then jumps to
     * 2131099897 for primary_dark_material_dark.
     */
    public static final int notification_action_color_filter = 2131099890;

    public static final int notification_icon_bg_color = 2131099891;

    public static final int primary_dark_material_dark = 2131099897;

    public static final int primary_dark_material_light = 2131099898;

    public static final int primary_material_dark = 2131099899;

    public static final int primary_material_light = 2131099900;

    public static final int primary_text_default_material_dark = 2131099901;

    public static final int primary_text_default_material_light = 2131099902;

    public static final int primary_text_disabled_material_dark = 2131099903;

    public static final int primary_text_disabled_material_light = 2131099904;

    /**
     * From here to the end the values step with small gaps: 2131099908, then 2131099912, then
     * 2131099916.
     */
    public static final int radiobutton_themeable_attribute_color = 2131099908;

    public static final int ripple_material_dark = 2131099912;

    public static final int ripple_material_light = 2131099913;

    public static final int secondary_text_default_material_dark = 2131099916;

    public static final int secondary_text_default_material_light = 2131099917;

    public static final int secondary_text_disabled_material_dark = 2131099918;

    public static final int secondary_text_disabled_material_light = 2131099919;

    public static final int switch_thumb_disabled_material_dark = 2131099921;

    public static final int switch_thumb_disabled_material_light = 2131099922;

    public static final int switch_thumb_material_dark = 2131099923;

    public static final int switch_thumb_material_light = 2131099924;

    public static final int switch_thumb_normal_material_dark = 2131099925;

    public static final int switch_thumb_normal_material_light = 2131099926;

    /**
     * The test_mtrl_calendar_ entries are ordinary constants that sit in the alphabetical sequence
     * like the rest.
     */
    public static final int test_mtrl_calendar_day = 2131099927;

    public static final int test_mtrl_calendar_day_selected = 2131099928;

    /**
     * The tooltip pair closes the class; 2131099930 is the largest value declared here.
     */
    public static final int tooltip_background_dark = 2131099929;

    public static final int tooltip_background_light = 2131099930;
}
