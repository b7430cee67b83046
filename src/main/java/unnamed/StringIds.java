/*
 * Holds named int constants and nothing else: the class is final and every member is public static
 * final, so it shares no run-time state. Each value is a compile-time constant, so Java copies it
 * into any class that reads it, and a changed value here only reaches callers once they are
 * recompiled. The values rise strictly in the same order as the alphabetically sorted names, and
 * no two names share a value.
 */
package unnamed;

public final class StringIds {
    /**
     * The 27 abc_ names run consecutively from 2131820609 to 2131820635 with no gaps, each value
     * one more than the one above it.
     */
    public static final int abc_action_bar_home_description = 2131820609;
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
     * From here on the values leave gaps. For example, there are 8 between
     * abc_toolbar_collapse_description and action_settings, 2 between all_files and all_images,
     * and 2 between the two character_counter names. No constant in the class takes the skipped
     * values.
     */
    public static final int action_settings = 2131820643;
    public static final int all_files = 2131820665;
    public static final int all_images = 2131820667;
    public static final int all_photos = 2131820668;
    public static final int all_videos = 2131820669;
    public static final int appbar_scrolling_view_behavior = 2131820678;
    public static final int attachments_num = 2131820685;
    public static final int attachments_title_text = 2131820686;
    public static final int bottom_sheet_behavior = 2131820691;
    public static final int character_counter_content_description = 2131820713;
    public static final int character_counter_pattern = 2131820715;
    public static final int done = 2131820852;
    public static final int excel_title = 2131820932;
    public static final int fab_transformation_scrim_behavior = 2131820938;
    public static final int fab_transformation_sheet_behavior = 2131820939;
    public static final int hello_blank_fragment = 2131820983;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820988;
    public static final int images = 2131821003;
    public static final int mtrl_chip_close_icon_content_description = 2131821096;
    public static final int no_camera_exists = 2131821145;
    public static final int no_files_found = 2131821153;
    public static final int password_toggle_content_description = 2131821197;
    /**
     * The four path_password_ constants form another unbroken run, from 2131821198 through
     * 2131821201.
     */
    public static final int path_password_eye = 2131821198;
    public static final int path_password_eye_mask_strike_through = 2131821199;
    public static final int path_password_eye_mask_visible = 2131821200;
    public static final int path_password_strike_through = 2131821201;
    public static final int pdf_title = 2131821203;
    public static final int permission_filepicker_rationale = 2131821207;
    public static final int ppt_title = 2131821261;
    public static final int search_menu_title = 2131821338;
    public static final int select_doc_text = 2131821383;
    public static final int select_photo_text = 2131821390;
    public static final int status_bar_notification_info_overflow = 2131821421;
    public static final int txt_title = 2131821549;
    public static final int videos = 2131821578;
    public static final int word_title = 2131821598;
}
