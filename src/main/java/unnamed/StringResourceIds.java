/*
 * Holds integer ids of string resources as named constants, one per field, with no methods. Most
 * fields get their value inline; the rest are blank finals assigned once in the static block,
 * which makes the two kinds behave differently to code in other classes. Values rise in the same
 * order as the names, the static block filling the gaps between inline values, and no two fields
 * share a value.
 */
package unnamed;

public final class StringResourceIds {
    /**
     * An inline constant initializer makes each of these a compile-time constant: code in other
     * classes copies the number in when it is compiled and can use it as a switch case label, so
     * changing a value here needs those classes rebuilt.
     */
    public static final int abc_action_bar_home_description = 2131820609;
    /**
     * From abc_action_bar_home_description to abc_toolbar_collapse_description the values are
     * consecutive, 2131820609 through 2131820635, one per field.
     */
    public static final int abc_action_bar_up_description = 2131820610;
    public static final int abc_action_menu_overflow_description = 2131820611;
    public static final int abc_action_mode_done = 2131820612;
    public static final int abc_activity_chooser_view_see_all = 2131820613;
    public static final int abc_activitychooserview_choose_application = 2131820614;
    public static final int abc_capital_off = 2131820615;
    public static final int abc_capital_on = 2131820616;
    public static final int abc_menu_alt_shortcut_label = 2131820617;
    public static final int abc_menu_ctrl_shortcut_label = 2131820618;
    public static final int abc_menu_delete_shortcut_label = 2131820619;
    public static final int abc_menu_enter_shortcut_label = 2131820620;
    public static final int abc_menu_function_shortcut_label = 2131820621;
    public static final int abc_menu_meta_shortcut_label = 2131820622;
    public static final int abc_menu_shift_shortcut_label = 2131820623;
    public static final int abc_menu_space_shortcut_label = 2131820624;
    public static final int abc_menu_sym_shortcut_label = 2131820625;
    public static final int abc_prepend_shortcut_label = 2131820626;
    public static final int abc_search_hint = 2131820627;
    public static final int abc_searchview_description_clear = 2131820628;
    public static final int abc_searchview_description_query = 2131820629;
    public static final int abc_searchview_description_search = 2131820630;
    public static final int abc_searchview_description_submit = 2131820631;
    public static final int abc_searchview_description_voice = 2131820632;
    public static final int abc_shareactionprovider_share_with = 2131820633;
    public static final int abc_shareactionprovider_share_with_application = 2131820634;
    public static final int abc_toolbar_collapse_description = 2131820635;
    /**
     * From here on the inline values are no longer consecutive; the static block supplies the
     * numbers in between.
     */
    public static final int appbar_scrolling_view_behavior = 2131820678;
    public static final int bottom_sheet_behavior = 2131820691;
    /**
     * A blank final such as this one has no initializer, so it is not a compile-time constant:
     * other classes read it at run time, which first triggers initialization of this class, and it
     * cannot serve as a switch case label.
     */
    public static final int bottomsheet_action_expand_halfway;
    public static final int character_counter_content_description;
    public static final int character_counter_overflowed_content_description;
    public static final int character_counter_pattern;
    /**
     * chip_text, 2131820722, sits between character_counter_pattern, 2131820715 from the static
     * block, and clear_text_end_icon_content_description, 2131820740, also from the block.
     */
    public static final int chip_text = 2131820722;
    public static final int clear_text_end_icon_content_description;
    public static final int error_icon_content_description;
    public static final int exposed_dropdown_menu_content_description;
    public static final int fab_transformation_scrim_behavior = 2131820938;
    public static final int fab_transformation_sheet_behavior = 2131820939;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820988;
    public static final int icon_content_description = 2131820998;
    public static final int item_view_role_description;
    /**
     * The material_ fields run through consecutive values 2131821061 to 2131821075 in name order,
     * all inline.
     */
    public static final int material_clock_display_divider = 2131821061;
    public static final int material_clock_toggle_content_description = 2131821062;
    public static final int material_hour_selection = 2131821063;
    public static final int material_hour_suffix = 2131821064;
    public static final int material_minute_selection = 2131821065;
    public static final int material_minute_suffix = 2131821066;
    public static final int material_slider_range_end = 2131821067;
    public static final int material_slider_range_start = 2131821068;
    public static final int material_timepicker_am = 2131821069;
    public static final int material_timepicker_clock_mode_description = 2131821070;
    public static final int material_timepicker_hour = 2131821071;
    public static final int material_timepicker_minute = 2131821072;
    public static final int material_timepicker_pm = 2131821073;
    public static final int material_timepicker_select_time = 2131821074;
    public static final int material_timepicker_text_input_mode_description = 2131821075;
    /**
     * These four mtrl_badge, mtrl_chip and mtrl_exceed fields are all blank finals and get
     * 2131821095 to 2131821098 in the static block.
     */
    public static final int mtrl_badge_numberless_content_description;
    public static final int mtrl_chip_close_icon_content_description;
    public static final int mtrl_exceed_max_badge_number_content_description;
    public static final int mtrl_exceed_max_badge_number_suffix;
    public static final int mtrl_picker_a11y_next_month = 2131821099;
    public static final int mtrl_picker_a11y_prev_month = 2131821100;
    /**
     * Inline and block-assigned picker fields interleave: a11y_prev_month is 2131821100 inline,
     * announce_current_selection 2131821101 from the block, cancel 2131821102 inline again.
     */
    public static final int mtrl_picker_announce_current_selection;
    public static final int mtrl_picker_cancel = 2131821102;
    public static final int mtrl_picker_confirm = 2131821103;
    public static final int mtrl_picker_date_header_selected;
    public static final int mtrl_picker_date_header_title = 2131821105;
    public static final int mtrl_picker_date_header_unselected;
    public static final int mtrl_picker_day_of_week_column_header;
    public static final int mtrl_picker_invalid_format;
    public static final int mtrl_picker_invalid_format_example;
    public static final int mtrl_picker_invalid_format_use;
    public static final int mtrl_picker_invalid_range;
    public static final int mtrl_picker_navigate_to_year_description;
    public static final int mtrl_picker_out_of_range;
    public static final int mtrl_picker_range_header_only_end_selected;
    public static final int mtrl_picker_range_header_only_start_selected;
    public static final int mtrl_picker_range_header_selected;
    public static final int mtrl_picker_range_header_title = 2131821117;
    public static final int mtrl_picker_range_header_unselected;
    public static final int mtrl_picker_save = 2131821119;
    public static final int mtrl_picker_text_input_date_hint = 2131821120;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821121;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821122;
    public static final int mtrl_picker_text_input_day_abbr;
    public static final int mtrl_picker_text_input_month_abbr;
    public static final int mtrl_picker_text_input_year_abbr;
    public static final int mtrl_picker_toggle_to_calendar_input_mode;
    public static final int mtrl_picker_toggle_to_day_selection;
    public static final int mtrl_picker_toggle_to_text_input_mode;
    public static final int mtrl_picker_toggle_to_year_selection;
    public static final int password_toggle_content_description;
    /**
     * The four path_password fields take consecutive inline values 2131821198 to 2131821201,
     * directly after password_toggle_content_description at 2131821197 from the block.
     */
    public static final int path_password_eye = 2131821198;
    public static final int path_password_eye_mask_strike_through = 2131821199;
    public static final int path_password_eye_mask_visible = 2131821200;
    public static final int path_password_strike_through = 2131821201;
    public static final int search_menu_title = 2131821338;
    public static final int status_bar_notification_info_overflow = 2131821421;

    static {
        // Each blank final above must be assigned exactly once here; leaving one out or assigning
        // it twice is a compile error, and the compiler also rejects a read of one of these fields
        // by simple name before its assignment.
        bottomsheet_action_expand_halfway = 2131820692;
        character_counter_content_description = 2131820713;
        character_counter_overflowed_content_description = 2131820714;
        character_counter_pattern = 2131820715;
        clear_text_end_icon_content_description = 2131820740;
        error_icon_content_description = 2131820931;
        exposed_dropdown_menu_content_description = 2131820935;
        item_view_role_description = 2131821016;
        mtrl_badge_numberless_content_description = 2131821095;
        mtrl_chip_close_icon_content_description = 2131821096;
        mtrl_exceed_max_badge_number_content_description = 2131821097;
        mtrl_exceed_max_badge_number_suffix = 2131821098;
        // mtrl_picker_announce_current_selection follows mtrl_exceed_max_badge_number_suffix only
        // in this block; the inline mtrl_picker_a11y_next_month and prev_month, 2131821099 and
        // 2131821100, fill the values between.
        mtrl_picker_announce_current_selection = 2131821101;
        mtrl_picker_date_header_selected = 2131821104;
        mtrl_picker_date_header_unselected = 2131821106;
        mtrl_picker_day_of_week_column_header = 2131821107;
        mtrl_picker_invalid_format = 2131821108;
        mtrl_picker_invalid_format_example = 2131821109;
        mtrl_picker_invalid_format_use = 2131821110;
        mtrl_picker_invalid_range = 2131821111;
        mtrl_picker_navigate_to_year_description = 2131821112;
        mtrl_picker_out_of_range = 2131821113;
        mtrl_picker_range_header_only_end_selected = 2131821114;
        mtrl_picker_range_header_only_start_selected = 2131821115;
        mtrl_picker_range_header_selected = 2131821116;
        mtrl_picker_range_header_unselected = 2131821118;
        // The three abbr fields, 2131821123 to 2131821125, continue directly from the inline
        // range-end and range-start hints at 2131821121 and 2131821122.
        mtrl_picker_text_input_day_abbr = 2131821123;
        mtrl_picker_text_input_month_abbr = 2131821124;
        mtrl_picker_text_input_year_abbr = 2131821125;
        mtrl_picker_toggle_to_calendar_input_mode = 2131821126;
        mtrl_picker_toggle_to_day_selection = 2131821127;
        mtrl_picker_toggle_to_text_input_mode = 2131821128;
        mtrl_picker_toggle_to_year_selection = 2131821129;
        // password_toggle_content_description is the last blank final; its value 2131821197 sits
        // just below the inline path_password_eye at 2131821198.
        password_toggle_content_description = 2131821197;
    }
}
