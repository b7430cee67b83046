/*
 * Gives each text entry of a larger program a named int, so code elsewhere passes a field such as
 * DrVisit_Gift instead of a bare number. Most fields carry a literal initializer and are constant
 * variables, so a class compiled against them keeps its own copy of each value. The blank finals
 * declared last get their numbers in the static block and are read from this class at run time,
 * which loads it on first use. Numbers rise with the names' character order, uppercase before
 * underscore before lowercase, and the static block's values fill gaps in the first run, so the
 * merged groups form one rising sequence with no value repeated.
 */
package unnamed;

/**
 * Declared final so no subclass can extend the table, and every member is a static field, so
 * callers read values through the class name and no instance carries any state. There are no
 * methods, lookups or range checks here: correctness rests entirely on each call site naming the
 * field it means, since every value is a plain int and any one of them type-checks wherever
 * another would.
 */
public final class StringResources {
    /**
     * A literal initializer on a static final int makes this a constant variable under the Java
     * language rules, so a class that reads DrVisit_Enter_Name keeps 2131820544 from its own
     * compilation. Editing the number here does not reach such callers until they are rebuilt too,
     * and the value may serve as a case label in a switch statement.
     */
    public static final int DrVisit_Enter_Name = 2131820544;
    /**
     * Numbers in this opening stretch climb by one per declaration: DrVisit_Enter_Name is
     * 2131820544, this field is 2131820545, and DrVisit_select_campaign closes the stretch at
     * 2131820563, twenty fields in all with a rise of nineteen and no gap between them.
     */
    public static final int DrVisit_Enter_Remarks = 2131820545;
    /**
     * Four fields share the DrVisit_Enter_Remarks stem, each with its own number from 2131820545
     * to 2131820547 plus DrVisit_Enter_place_message at 2131820548 after them; the bare stem comes
     * first because a name that is a prefix of another sorts ahead of it.
     */
    public static final int DrVisit_Enter_Remarks_message = 2131820546;
    /**
     * The _s suffix here and on DrVisit_Remarks_s marks a separate field with its own value,
     * 2131820547 against 2131820554 for the other; the compiler cannot tell a mix-up between such
     * near-identical names from an intended use.
     */
    public static final int DrVisit_Enter_Remarks_s = 2131820547;
    public static final int DrVisit_Enter_place_message = 2131820548;
    public static final int DrVisit_Gift = 2131820549;
    public static final int DrVisit_JointVisitWith = 2131820550;
    public static final int DrVisit_NextFollowUp = 2131820551;
    public static final int DrVisit_Product = 2131820552;
    public static final int DrVisit_Remarks = 2131820553;
    public static final int DrVisit_Remarks_s = 2131820554;
    public static final int DrVisit_Sample = 2131820555;
    public static final int DrVisit_Select_Gift = 2131820556;
    public static final int DrVisit_Select_JointVisitEmp = 2131820557;
    public static final int DrVisit_Select_NextFollowup_Date = 2131820558;
    public static final int DrVisit_Select_Product = 2131820559;
    public static final int DrVisit_Select_Samples = 2131820560;
    /**
     * Lowercase c follows every uppercase letter in character-code order, and the numbers follow
     * that order, not meaning: DrVisit_Select_Samples holds 2131820560 and this field 2131820561,
     * after all the capitalized DrVisit_ names rather than next to DrVisit_select_campaign's near
     * relative DrVisit_Select_Product.
     */
    public static final int DrVisit_campaign = 2131820561;
    /**
     * Three fields with followup in the name hold unrelated numbers: DrVisit_NextFollowUp
     * 2131820551, this one 2131820562 and next_followup_date 2131821142. Uppercase N sorts before
     * every lowercase letter, which is why DrVisit_NextFollowUp sits eleven places earlier than
     * this field.
     */
    public static final int DrVisit_next_followup_date = 2131820562;
    public static final int DrVisit_select_campaign = 2131820563;
    /**
     * The DrVisit_ prefix gives way to Enter_ with no break in numbering, 2131820563 then
     * 2131820564, so a shared prefix in these names brings no block of numbers of its own;
     * grouping comes only from where the characters sort.
     */
    public static final int Enter_Objective = 2131820564;
    public static final int Extra_Cust_Place = 2131820565;
    /**
     * This field and the next differ only by the _conform suffix and hold neighbouring numbers,
     * 2131820566 and 2131820567. Because both are plain int, swapping them at a call site compiles
     * and runs without any error, and nothing in this class can detect the swap.
     */
    public static final int GPS_LatLong_does_not_match_standardized_LatLong = 2131820566;
    public static final int GPS_LatLong_does_not_match_standardized_LatLong_conform = 2131820567;
    public static final int It_seems_that_GPS_signal_is_low = 2131820568;
    public static final int Leave_alert_message_NW = 2131820569;
    public static final int Leave_alert_message_Visit = 2131820570;
    public static final int Leave_alert_title = 2131820571;
    public static final int Login_Screen_name = 2131820572;
    /**
     * Holds 2131820573; the next literal, POBVisit_EDD, is 2131820575, two above rather than one.
     */
    public static final int MAP_KEY_NEW = 2131820573;
    /**
     * The number 2131820574 skipped just before this field goes to MsgWiFi in the static block,
     * whose name sorts between MAP_KEY_NEW and POBVisit_EDD because uppercase A precedes lowercase
     * s and M precedes P.
     */
    public static final int POBVisit_EDD = 2131820575;
    public static final int POB_No_of_item_ordered = 2131820576;
    public static final int POB_show_hide = 2131820577;
    public static final int PleaseSelectVisitTime = 2131820578;
    public static final int Product_show_hide = 2131820579;
    public static final int RCPA = 2131820580;
    public static final int Register_alert_message = 2131820581;
    public static final int Register_alert_title = 2131820582;
    public static final int Screen_Claim_Route = 2131820583;
    public static final int Screen_Compititor = 2131820584;
    public static final int Screen_DR_List = 2131820585;
    public static final int Screen_DR_Visit = 2131820586;
    public static final int Screen_Extra_cust = 2131820587;
    public static final int Screen_Gift_List = 2131820588;
    public static final int Screen_Leave_Day = 2131820589;
    public static final int Screen_Nw_Day = 2131820590;
    public static final int Screen_Product = 2131820591;
    public static final int Screen_Sample_List = 2131820592;
    /**
     * Closes the Screen_ run at 2131820593 after Screen_Sample_List at 2131820592; its lowercase h
     * sorts after every uppercase initial in the group, so it lands last although the other
     * Screen_ names are capitalized.
     */
    public static final int Screen_hospital_visit_pera = 2131820593;
    public static final int SelectVisitTime = 2131820594;
    public static final int StList = 2131820595;
    public static final int Stockist_lable = 2131820596;
    /**
     * Holds 2131820597; the next literal, Time, is 2131820600, and the two numbers between them
     * belong to Sync_Fail and Sync_Success in the static block. Uppercase F sorts before the
     * underscore, which places SyncFailMsg ahead of Sync_Fail.
     */
    public static final int SyncFailMsg = 2131820597;
    /**
     * Last of the names that begin with an uppercase letter; the underscore-led names that follow
     * start at 2131820601.
     */
    public static final int Time = 2131820600;
    /**
     * Java identifiers cannot begin with a digit, so this field and the others opening with an
     * underscore carry that leading character. The underscore's character code lies between the
     * uppercase and lowercase letters, which puts these fields after Time at 2131820600 and before
     * the first lowercase name at 2131820609.
     */
    public static final int _0_15 = 2131820601;
    public static final int _16_30 = 2131820602;
    /**
     * Character order, not numeric order, sets the sequence within this group: _16_30 at
     * 2131820602 precedes _1s at 2131820603 because the digit 6 sorts before s, and _36_60
     * precedes _3s at 2131820607 for the same reason.
     */
    public static final int _1s = 2131820603;
    public static final int _2s = 2131820604;
    public static final int _31_45 = 2131820605;
    public static final int _36_60 = 2131820606;
    public static final int _3s = 2131820607;
    public static final int _61_90 = 2131820608;
    /**
     * First name in the class that starts with a lowercase letter, at 2131820609, one above
     * _61_90; every literal-initialized field from here to the end of the first run also starts
     * with a lowercase letter.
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
    public static final int about_text_show = 2131820636;
    public static final int above_91_days = 2131820637;
    public static final int abt = 2131820638;
    public static final int accurate_date_err = 2131820639;
    public static final int achi_per = 2131820640;
    /**
     * Two fields with nearly the same name and separate numbers, 2131820641 here and 2131820642
     * for action_not_supported; the compiler accepts either wherever an int fits, so the spelling
     * at each call site alone decides which value is read.
     */
    public static final int action_not_support = 2131820641;
    public static final int action_not_supported = 2131820642;
    public static final int action_settings = 2131820643;
    public static final int add = 2131820644;
    public static final int add_new_grp = 2131820645;
    public static final int add_your_comments_here = 2131820646;
    public static final int add_your_replay_to = 2131820647;
    public static final int adddr = 2131820648;
    public static final int address = 2131820649;
    public static final int address_1 = 2131820650;
    public static final int address_2 = 2131820651;
    public static final int address_3 = 2131820652;
    public static final int aid_type = 2131820653;
    public static final int alarm_start = 2131820654;
    public static final int alarm_start_w = 2131820655;
    public static final int alert_conform_approve = 2131820656;
    public static final int alert_conform_reject = 2131820657;
    public static final int alert_down_file_again = 2131820658;
    public static final int alert_u_r_reporting_without_gift = 2131820659;
    public static final int alert_u_r_reporting_without_gift_sample = 2131820660;
    public static final int alert_u_r_reporting_without_sample = 2131820661;
    public static final int alerts_reminders = 2131820662;
    public static final int all = 2131820663;
    public static final int all_file_upload = 2131820664;
    /**
     * Numbers jump from 2131820664 to 2131820666 here, and 2131820665 is held by no field in this
     * class; the next line jumps again, from 2131820666 to 2131820670, and the static block does
     * not use those numbers either.
     */
    public static final int all_files_downloaded = 2131820666;
    public static final int allow_alpha_digit = 2131820670;
    public static final int allow_alpha_digit_space = 2131820671;
    public static final int analysis_by_query = 2131820672;
    public static final int android_api = 2131820673;
    public static final int announcement = 2131820674;
    public static final int app_by = 2131820675;
    /**
     * A trailing underscore makes a separate, legal identifier, so app_by at 2131820675 and
     * app_by_ at 2131820676 are two fields. app_name, assigned 2131820677 in the static block,
     * falls between this field and appbar_scrolling_view_behavior because b sorts before n.
     */
    public static final int app_by_ = 2131820676;
    public static final int appbar_scrolling_view_behavior = 2131820678;
    public static final int appr = 2131820679;
    public static final int apprej_by = 2131820680;
    public static final int apprej_by_ = 2131820681;
    public static final int approval = 2131820682;
    public static final int apr_remarks = 2131820683;
    public static final int associated_stk = 2131820684;
    public static final int auth_failed = 2131820687;
    public static final int avail_stock = 2131820688;
    public static final int back = 2131820689;
    public static final int bottom_sheet_behavior = 2131820691;
    public static final int bottomsheet_action_expand_halfway = 2131820692;
    public static final int brand_detailed = 2131820693;
    public static final int brand_detailed_new = 2131820694;
    public static final int bs_more = 2131820695;
    public static final int calender = 2131820696;
    public static final int callavg_report = 2131820697;
    public static final int camera = 2131820698;
    public static final int campaign_verification = 2131820699;
    /**
     * cancel, assigned 2131820700 in the static block, is a different field from this one at
     * 2131820701. Only cancel_new is a constant variable, so only its number is fixed into callers
     * when they compile; cancel is fetched from this class at run time.
     */
    public static final int cancel_new = 2131820701;
    public static final int cat = 2131820702;
    public static final int category = 2131820703;
    public static final int category_new = 2131820704;
    public static final int categorys = 2131820705;
    public static final int ch_addition_request_details = 2131820706;
    public static final int ch_name = 2131820707;
    public static final int ch_pob = 2131820708;
    public static final int ch_type = 2131820709;
    /**
     * change_password_new takes 2131820712 in the static block, one above this field's 2131820711;
     * the two names share a prefix yet resolve to different values, and change_password_new is the
     * one read at run time.
     */
    public static final int change_password = 2131820711;
    public static final int character_counter_content_description = 2131820713;
    public static final int character_counter_overflowed_content_description = 2131820714;
    public static final int character_counter_pattern = 2131820715;
    public static final int check_updates = 2131820716;
    public static final int chemist = 2131820717;
    public static final int chemistName = 2131820718;
    public static final int chemistType = 2131820719;
    public static final int chemist_pob = 2131820720;
    public static final int chemist_sales = 2131820721;
    public static final int chip_text = 2131820722;
    public static final int chk4upd = 2131820723;
    public static final int chk_com_data = 2131820724;
    public static final int city = 2131820725;
    public static final int city_ = 2131820726;
    public static final int city_n = 2131820727;
    public static final int city_new = 2131820728;
    public static final int citys = 2131820729;
    /**
     * class is a reserved word in Java, so it can appear in these names only joined to other
     * characters, as in class1, class_s and class_three; each such variant is its own field with
     * its own number.
     */
    public static final int class1 = 2131820730;
    public static final int class3 = 2131820731;
    public static final int class_s = 2131820732;
    public static final int class_s_s = 2131820733;
    public static final int class_three = 2131820734;
    public static final int class_three_s = 2131820735;
    public static final int class_two = 2131820736;
    public static final int class_two_s = 2131820737;
    public static final int clear_password_alert = 2131820738;
    public static final int clear_password_success_alert = 2131820739;
    public static final int clear_text_end_icon_content_description = 2131820740;
    public static final int closing = 2131820741;
    public static final int closing_val_n = 2131820742;
    public static final int cmp_name = 2131820743;
    public static final int cmp_product = 2131820744;
    public static final int colgs = 2131820745;
    public static final int comment_add_success = 2131820747;
    public static final int comment_del_success = 2131820748;
    public static final int comment_mark_read_success = 2131820749;
    public static final int common_google_play_services_enable_button = 2131820750;
    public static final int common_google_play_services_enable_text = 2131820751;
    public static final int common_google_play_services_enable_title = 2131820752;
    public static final int common_google_play_services_install_button = 2131820753;
    public static final int common_google_play_services_install_text = 2131820754;
    public static final int common_google_play_services_install_title = 2131820755;
    public static final int common_google_play_services_notification_channel_name = 2131820756;
    public static final int common_google_play_services_notification_ticker = 2131820757;
    public static final int common_google_play_services_unknown_issue = 2131820758;
    public static final int common_google_play_services_unsupported_text = 2131820759;
    public static final int common_google_play_services_update_button = 2131820760;
    public static final int common_google_play_services_update_text = 2131820761;
    public static final int common_google_play_services_update_title = 2131820762;
    public static final int common_google_play_services_updating_text = 2131820763;
    public static final int common_google_play_services_wear_update_text = 2131820764;
    public static final int common_open_on_phone = 2131820765;
    public static final int common_signin_button_text = 2131820766;
    public static final int common_signin_button_text_long = 2131820767;
    public static final int competitor = 2131820768;
    public static final int confirm = 2131820769;
    public static final int contact_number = 2131820770;
    public static final int contact_person = 2131820771;
    public static final int content_authority = 2131820772;
    /**
     * Holds 2131820773; copy_set_success gets 2131820774 in the static block, and coverage_emp
     * continues the literal run at 2131820775.
     */
    public static final int copy_prev_set = 2131820773;
    public static final int coverage_emp = 2131820775;
    public static final int coverage_emp1 = 2131820776;
    public static final int coverage_missed = 2131820777;
    public static final int crash_toast_text = 2131820778;
    public static final int cust_type = 2131820779;
    public static final int cust_verification = 2131820780;
    public static final int cust_visit = 2131820781;
    public static final int daily_counter = 2131820782;
    public static final int daily_work_map = 2131820783;
    public static final int data_del_success = 2131820784;
    public static final int data_save_success = 2131820785;
    public static final int date = 2131820786;
    public static final int date_is_not_found = 2131820787;
    public static final int date_new = 2131820788;
    public static final int date_outof_month_cycle = 2131820789;
    public static final int date_prdname = 2131820790;
    public static final int dates = 2131820791;
    public static final int day_plan = 2131820792;
    public static final int day_punch = 2131820793;
    public static final int day_wise_plan_rep = 2131820794;
    public static final int day_wise_primary_sales = 2131820795;
    public static final int default_filedownloader_notification_content = 2131820796;
    public static final int default_filedownloader_notification_title = 2131820797;
    public static final int default_notification_channel_id = 2131820798;
    public static final int del_group_alert = 2131820800;
    public static final int del_success = 2131820801;
    public static final int delete = 2131820802;
    public static final int delete_alert_message = 2131820803;
    public static final int delete_alert_message1 = 2131820804;
    public static final int delete_alert_message_next_followupdate = 2131820805;
    public static final int delete_brand_details = 2131820806;
    public static final int delete_campaign = 2131820807;
    public static final int delete_comment_conform = 2131820808;
    public static final int delete_compititor = 2131820809;
    public static final int delete_followupdate = 2131820810;
    public static final int delete_gifts_alert_feedback = 2131820811;
    public static final int delete_gifts_alert_message = 2131820812;
    public static final int delete_input_alert_message = 2131820813;
    public static final int delete_photo_alert_message = 2131820814;
    public static final int delete_pinput_alert_message = 2131820815;
    public static final int delete_product_alert_message = 2131820816;
    public static final int delete_remark_alert_message = 2131820817;
    public static final int delete_remark_alert_message_col_value = 2131820818;
    public static final int delete_remark_alert_message_joint_visit = 2131820819;
    public static final int delete_remark_alert_message_pob_value = 2131820820;
    public static final int delete_remark_alert_message_stock_qty = 2131820821;
    public static final int delete_sample_alert_message = 2131820822;
    public static final int delete_success = 2131820823;
    public static final int delete_targatedate = 2131820824;
    public static final int designation = 2131820825;
    public static final int details = 2131820826;
    public static final int difference = 2131820827;
    /**
     * Identifiers are case-sensitive, so digit_Text at 2131820828 and digit_text at 2131820833 are
     * separate fields. The four digit_ names between them sort there because uppercase T comes
     * before e while lowercase t comes after it.
     */
    public static final int digit_Text = 2131820828;
    public static final int digit_Text_drname = 2131820829;
    public static final int digit_Text_mobile = 2131820830;
    public static final int digit_Text_space = 2131820831;
    public static final int digit_email = 2131820832;
    public static final int digit_text = 2131820833;
    public static final int digit_text_slash = 2131820834;
    public static final int dismiss = 2131820835;
    public static final int div_add_cat1 = 2131820836;
    public static final int div_add_cat2 = 2131820837;
    public static final int div_add_cat3 = 2131820838;
    public static final int div_of = 2131820839;
    public static final int division = 2131820840;
    public static final int dl_no_1 = 2131820841;
    public static final int dl_no_2 = 2131820842;
    public static final int do_u_want_2_sync = 2131820843;
    public static final int doctor = 2131820844;
    public static final int doctor_analysis = 2131820845;
    public static final int doctor_deletion_text = 2131820846;
    public static final int doctor_deletion_text_super = 2131820847;
    public static final int doctor_name = 2131820848;
    public static final int doctor_pob = 2131820849;
    public static final int doctor_profile = 2131820850;
    public static final int doctorvisit_report = 2131820851;
    /**
     * download, set to 2131820853 in the static block, sits just below this field's 2131820854,
     * while 2131820852 is held by no field in this class.
     */
    public static final int downloadfile_msg = 2131820854;
    public static final int downloading = 2131820855;
    public static final int downloading_file = 2131820856;
    public static final int dr_addition_request_details = 2131820857;
    public static final int dr_cover = 2131820858;
    public static final int dr_details_updation = 2131820859;
    public static final int dr_missed = 2131820860;
    public static final int dr_name = 2131820861;
    public static final int dr_not_suport = 2131820862;
    public static final int dr_pob = 2131820863;
    public static final int dr_prd_mapping = 2131820864;
    public static final int drawer_close = 2131820865;
    public static final int drawer_open = 2131820866;
    public static final int drs = 2131820868;
    public static final int drs_ = 2131820869;
    public static final int duplicate_nw = 2131820870;
    public static final int duplicate_record_found = 2131820871;
    public static final int dw_rep = 2131820872;
    public static final int dwr_searchby = 2131820873;
    public static final int email = 2131820874;
    public static final int email_id = 2131820875;
    public static final int emp = 2131820876;
    public static final int emp_ = 2131820877;
    public static final int emp_code = 2131820878;
    public static final int emp_code_ = 2131820879;
    public static final int emp_leave_report = 2131820880;
    public static final int emp_name = 2131820881;
    public static final int emp_name_new = 2131820882;
    public static final int emp_names = 2131820883;
    public static final int employee_is_not_found = 2131820884;
    public static final int employee_name = 2131820885;
    public static final int employee_selection = 2131820886;
    public static final int end = 2131820887;
    public static final int end_day = 2131820888;
    public static final int end_day_conform = 2131820889;
    public static final int enter_address = 2131820890;
    public static final int enter_address_1 = 2131820891;
    public static final int enter_address_2 = 2131820892;
    public static final int enter_avail_stock = 2131820893;
    public static final int enter_chemist_name = 2131820894;
    public static final int enter_city = 2131820895;
    public static final int enter_comments = 2131820896;
    public static final int enter_contact_person = 2131820897;
    public static final int enter_daily_counter = 2131820898;
    public static final int enter_date = 2131820899;
    public static final int enter_designation = 2131820900;
    public static final int enter_dl_no_1 = 2131820901;
    public static final int enter_dl_no_2 = 2131820902;
    public static final int enter_dr_name = 2131820903;
    public static final int enter_email_id = 2131820904;
    public static final int enter_gst_no = 2131820905;
    public static final int enter_hs_name = 2131820906;
    public static final int enter_mobile_number = 2131820907;
    public static final int enter_name = 2131820908;
    public static final int enter_no_of_patients = 2131820909;
    public static final int enter_ph_no = 2131820910;
    public static final int enter_phone_number = 2131820911;
    public static final int enter_pin_code = 2131820912;
    public static final int enter_pob_value = 2131820913;
    public static final int enter_qty = 2131820914;
    public static final int enter_rej_reason = 2131820915;
    public static final int enter_search_code = 2131820916;
    public static final int enter_search_hq = 2131820917;
    public static final int enter_search_region = 2131820918;
    public static final int enter_stockist_code = 2131820919;
    public static final int enter_tin_no = 2131820920;
    public static final int enter_valid_mob = 2131820921;
    public static final int enter_valid_pwd = 2131820922;
    public static final int enter_valid_unm = 2131820923;
    /**
     * 2131820924 through 2131820930, between enter_valid_unm at 2131820923 and this field at
     * 2131820931, are the seven blank finals from entermobilenumber to entervalidpassnewrepass.
     * The enter_ names sort ahead of them because the underscore comes before the letter m.
     */
    public static final int error_icon_content_description = 2131820931;
    public static final int expand = 2131820933;
    public static final int expand_ = 2131820934;
    public static final int exposed_dropdown_menu_content_description = 2131820935;
    public static final int extra_visit = 2131820936;
    public static final int f = 2131820937;
    public static final int fab_transformation_scrim_behavior = 2131820938;
    public static final int fab_transformation_sheet_behavior = 2131820939;
    /**
     * failed gets 2131820940 in the static block, between fab_transformation_sheet_behavior at
     * 2131820939 and this field at 2131820942; 2131820941 is used by no field here.
     */
    public static final int feedback1 = 2131820942;
    public static final int file = 2131820943;
    public static final int file_not_supported = 2131820944;
    public static final int file_storage_err = 2131820945;
    public static final int filter = 2131820946;
    public static final int follow_up_date = 2131820949;
    public static final int for_ = 2131820950;
    public static final int forcevisit = 2131820951;
    /**
     * forgot_pass from the static block holds 2131820952, one below this field; the shorter name
     * sorts first because it is a prefix of this one, yet the two are separate fields with
     * separate numbers.
     */
    public static final int forgot_password = 2131820953;
    public static final int forward = 2131820954;
    public static final int fr_name = 2131820955;
    public static final int fr_names = 2131820956;
    public static final int free_couse_qty = 2131820957;
    public static final int free_qty = 2131820958;
    public static final int free_qty_colon = 2131820959;
    public static final int ftp_upload = 2131820960;
    public static final int g_3s = 2131820961;
    public static final int gained_prescribers = 2131820962;
    public static final int gcm_send_message = 2131820964;
    public static final int gen_barcode = 2131820965;
    public static final int generic_error = 2131820966;
    public static final int generic_server_down = 2131820967;
    public static final int generic_server_timeout = 2131820968;
    public static final int geo_type = 2131820969;
    public static final int gift_and_sample = 2131820970;
    public static final int gift_sample = 2131820971;
    public static final int gifts = 2131820972;
    public static final int google_play_not_updated = 2131820977;
    public static final int group = 2131820979;
    public static final int group_ = 2131820980;
    public static final int growth_product = 2131820981;
    public static final int gst_no = 2131820982;
    public static final int help = 2131820986;
    public static final int helpline = 2131820987;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820988;
    public static final int hint_col_value = 2131820989;
    public static final int hint_pob_value = 2131820990;
    public static final int holidays = 2131820991;
    public static final int home = 2131820992;
    public static final int hosp_name = 2131820993;
    public static final int hosp_name_s = 2131820994;
    public static final int hospital_name = 2131820996;
    public static final int hospital_type = 2131820997;
    public static final int icon_content_description = 2131820998;
    public static final int ignore = 2131820999;
    public static final int image = 2131821000;
    public static final int image_check = 2131821001;
    public static final int image_detail = 2131821002;
    public static final int in_ruppe_value = 2131821004;
    public static final int in_ruppe_value1 = 2131821005;
    public static final int in_strip_value = 2131821006;
    public static final int in_strip_value1 = 2131821007;
    public static final int in_thousands = 2131821008;
    public static final int inbox_service = 2131821009;
    public static final int info_msg = 2131821010;
    public static final int input_required = 2131821011;
    public static final int invalid_pwd = 2131821012;
    public static final int invalid_unm = 2131821013;
    public static final int invalid_unm_password = 2131821014;
    public static final int isauthorized = 2131821015;
    public static final int item_view_role_description = 2131821016;
    public static final int joint_visit = 2131821017;
    public static final int joint_with = 2131821018;
    public static final int joint_work = 2131821019;
    /**
     * json_wait_msg takes 2131821020 in the static block, between joint_work at 2131821019 and
     * this field at 2131821021, since s sorts after i and before w.
     */
    public static final int jw_with = 2131821021;
    public static final int jwp = 2131821022;
    public static final int kindly_add_customize_images = 2131821023;
    public static final int kindly_perform_main_sync = 2131821024;
    public static final int kindly_perform_sync = 2131821025;
    public static final int last = 2131821026;
    public static final int last3_pob_det = 2131821027;
    public static final int last3visits = 2131821028;
    public static final int last6m_support = 2131821029;
    public static final int last_cov_stage = 2131821030;
    public static final int last_date_over_tp = 2131821031;
    public static final int last_sync_time = 2131821032;
    public static final int last_visit_remarks = 2131821033;
    public static final int latest_status = 2131821034;
    public static final int leave_alreadt_plan_4_mnth = 2131821035;
    public static final int leave_already_plan_4_day = 2131821036;
    public static final int leave_already_plan_cant_reg_nw = 2131821037;
    public static final int leave_already_planfor_day = 2131821038;
    public static final int leave_new = 2131821039;
    public static final int leave_req = 2131821040;
    public static final int leave_sms_alert = 2131821041;
    public static final int list = 2131821042;
    public static final int lms = 2131821043;
    public static final int lng = 2131821044;
    public static final int loading_data = 2131821045;
    public static final int location_not_found = 2131821046;
    public static final int location_of_selected_dr_is_not_standardize = 2131821047;
    public static final int location_services_disabled = 2131821048;
    public static final int location_services_disabled_msg = 2131821049;
    public static final int location_updated = 2131821050;
    public static final int login = 2131821051;
    public static final int login_btn = 2131821052;
    public static final int logout_q = 2131821053;
    public static final int lorem_text = 2131821054;
    public static final int lost_prescribers = 2131821055;
    public static final int m = 2131821056;
    public static final int manage_grp = 2131821057;
    public static final int map = 2131821058;
    public static final int map_fake_message = 2131821059;
    public static final int mark_all_read = 2131821060;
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
    public static final int meeting_stage = 2131821076;
    public static final int menu_all = 2131821077;
    public static final int menu_cal = 2131821078;
    public static final int menu_close = 2131821079;
    public static final int menu_plan = 2131821080;
    public static final int menu_save = 2131821081;
    public static final int menu_vad = 2131821082;
    public static final int menu_visit = 2131821083;
    public static final int missed = 2131821084;
    public static final int missed_reporting = 2131821085;
    public static final int mobile = 2131821086;
    public static final int mobilenumber = 2131821087;
    public static final int model = 2131821088;
    public static final int month = 2131821089;
    public static final int months_3 = 2131821090;
    public static final int months_6 = 2131821091;
    public static final int mr = 2131821092;
    public static final int msg = 2131821093;
    public static final int msl_report = 2131821094;
    public static final int mtrl_badge_numberless_content_description = 2131821095;
    public static final int mtrl_chip_close_icon_content_description = 2131821096;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131821097;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821098;
    public static final int mtrl_picker_a11y_next_month = 2131821099;
    public static final int mtrl_picker_a11y_prev_month = 2131821100;
    public static final int mtrl_picker_announce_current_selection = 2131821101;
    public static final int mtrl_picker_cancel = 2131821102;
    public static final int mtrl_picker_confirm = 2131821103;
    public static final int mtrl_picker_date_header_selected = 2131821104;
    public static final int mtrl_picker_date_header_title = 2131821105;
    public static final int mtrl_picker_date_header_unselected = 2131821106;
    public static final int mtrl_picker_day_of_week_column_header = 2131821107;
    public static final int mtrl_picker_invalid_format = 2131821108;
    public static final int mtrl_picker_invalid_format_example = 2131821109;
    public static final int mtrl_picker_invalid_format_use = 2131821110;
    public static final int mtrl_picker_invalid_range = 2131821111;
    public static final int mtrl_picker_navigate_to_year_description = 2131821112;
    public static final int mtrl_picker_out_of_range = 2131821113;
    public static final int mtrl_picker_range_header_only_end_selected = 2131821114;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821115;
    public static final int mtrl_picker_range_header_selected = 2131821116;
    public static final int mtrl_picker_range_header_title = 2131821117;
    public static final int mtrl_picker_range_header_unselected = 2131821118;
    public static final int mtrl_picker_save = 2131821119;
    public static final int mtrl_picker_text_input_date_hint = 2131821120;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821121;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821122;
    public static final int mtrl_picker_text_input_day_abbr = 2131821123;
    public static final int mtrl_picker_text_input_month_abbr = 2131821124;
    public static final int mtrl_picker_text_input_year_abbr = 2131821125;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821126;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821127;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821128;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821129;
    public static final int multi_div_error = 2131821130;
    public static final int multi_div_error2 = 2131821131;
    public static final int name = 2131821132;
    public static final int name_n = 2131821134;
    public static final int name_not_found = 2131821135;
    public static final int name_s = 2131821136;
    /**
     * new_pas, newer_version_msg_info and newer_version_msg_question fill 2131821137 to 2131821139
     * from the static block, so this field's 2131821140 sits four above name_s at 2131821136.
     */
    public static final int newpassword = 2131821140;
    public static final int next = 2131821141;
    public static final int next_followup_date = 2131821142;
    public static final int nextdays_plan = 2131821143;
    /**
     * 2131821144 goes to a blank final assigned in the static block and 2131821145 to no field
     * here, so this field follows nextdays_plan at 2131821143 with a jump of three.
     */
    public static final int no_campaign_found = 2131821146;
    public static final int no_comment = 2131821147;
    public static final int no_data = 2131821148;
    public static final int no_data_available = 2131821149;
    public static final int no_data_for_start_present = 2131821150;
    public static final int no_data_found = 2131821151;
    public static final int no_details_found = 2131821152;
    public static final int no_internet = 2131821154;
    public static final int no_network_connection = 2131821155;
    public static final int no_record = 2131821156;
    public static final int no_updt_avl = 2131821157;
    public static final int nodata = 2131821158;
    public static final int non_moving_product = 2131821159;
    public static final int not_due = 2131821160;
    public static final int not_given = 2131821161;
    public static final int not_reported = 2131821162;
    public static final int not_visit_message = 2131821163;
    public static final int nw_alert_message = 2131821165;
    public static final int nw_and_leave_days = 2131821166;
    public static final int nw_days = 2131821167;
    public static final int nw_days_new = 2131821168;
    public static final int nw_plan_u_cant_add_leave = 2131821169;
    public static final int nw_reg_thr_sms = 2131821170;
    public static final int nw_type = 2131821171;
    public static final int nw_type_n = 2131821172;
    public static final int objective = 2131821173;
    /**
     * 2131821174 and 2131821175, between objective at 2131821173 and this field at 2131821176, are
     * assigned in the static block, the second to old_new_pas.
     */
    public static final int on_ = 2131821176;
    public static final int open_in_browser = 2131821177;
    public static final int open_map = 2131821178;
    public static final int or_search_through_stockiest_code = 2131821179;
    public static final int order_couse_qty = 2131821180;
    public static final int order_qty = 2131821181;
    public static final int order_qty_colon = 2131821182;
    public static final int other = 2131821183;
    public static final int our_prd_qty = 2131821185;
    public static final int outstanding = 2131821186;
    public static final int outstanding_value = 2131821187;
    public static final int over_due = 2131821188;
    public static final int overdue_os_aging_in_days = 2131821189;
    public static final int paramedical = 2131821190;
    public static final int parent_app_not_install = 2131821191;
    public static final int parsing_failed = 2131821192;
    public static final int partial_download = 2131821193;
    /**
     * pass_change_success_msg, assigned 2131821194 in the static block, sorts just ahead of this
     * field at 2131821195 because the underscore comes before w.
     */
    public static final int password = 2131821195;
    public static final int password_old = 2131821196;
    public static final int password_toggle_content_description = 2131821197;
    public static final int path_password_eye = 2131821198;
    public static final int path_password_eye_mask_strike_through = 2131821199;
    public static final int path_password_eye_mask_visible = 2131821200;
    public static final int path_password_strike_through = 2131821201;
    public static final int patients = 2131821202;
    public static final int pending_approvals = 2131821204;
    public static final int pending_updations = 2131821205;
    public static final int permission_camera_rationale = 2131821206;
    public static final int permission_reauired_msg = 2131821208;
    public static final int permissions_not_granted = 2131821209;
    public static final int ph_no = 2131821210;
    public static final int phone_dete_message = 2131821211;
    public static final int photo_cap = 2131821212;
    public static final int pin_code = 2131821213;
    public static final int place_s = 2131821214;
    public static final int plan = 2131821215;
    public static final int plan_leave_tp = 2131821216;
    public static final int planned = 2131821217;
    /**
     * please_try_again takes 2131821219 in the static block, one below this field, as t sorts
     * before w; 2131821218, between planned and please_try_again, is held by no field.
     */
    public static final int please_wait_while_steup_products = 2131821220;
    public static final int plz_add_tp_dev_reason = 2131821221;
    public static final int plz_add_va_first = 2131821222;
    public static final int plz_add_visit_first = 2131821223;
    public static final int plz_allow_permission = 2131821224;
    public static final int plz_enter_avail_stock = 2131821225;
    public static final int plz_enter_comment = 2131821226;
    public static final int plz_enter_grp_nm = 2131821227;
    public static final int plz_enter_name = 2131821228;
    public static final int plz_enter_rej_reason = 2131821229;
    public static final int plz_insert_simcard = 2131821230;
    public static final int plz_perform_main_sync = 2131821231;
    public static final int plz_sel_associated_stk = 2131821232;
    public static final int plz_sel_city = 2131821233;
    public static final int plz_sel_curr_or_fut_date = 2131821234;
    public static final int plz_sel_cust_type = 2131821235;
    public static final int plz_sel_customize_first = 2131821236;
    public static final int plz_sel_download_op = 2131821237;
    public static final int plz_sel_leave_reason = 2131821238;
    public static final int plz_sel_nw_type = 2131821239;
    public static final int plz_sel_pob_prod = 2131821240;
    public static final int plz_sel_pob_reporting = 2131821241;
    public static final int plz_sel_prd_first = 2131821242;
    public static final int plz_sel_state = 2131821243;
    public static final int plz_sel_stock_avail_qty = 2131821244;
    public static final int plz_sel_str = 2131821245;
    public static final int plz_sel_va = 2131821246;
    public static final int plz_show_pic = 2131821247;
    public static final int plz_show_pic1 = 2131821248;
    public static final int plz_show_pobprd = 2131821249;
    public static final int plz_show_rcpa = 2131821250;
    public static final int plz_show_reminder = 2131821251;
    public static final int plz_show_vid = 2131821252;
    public static final int plz_tap_strt_day = 2131821253;
    public static final int plz_wait_upd_downld = 2131821254;
    public static final int plz_wait_while_sync_data = 2131821255;
    public static final int pob_analysis = 2131821256;
    public static final int pob_value = 2131821257;
    public static final int pobvisit_details = 2131821258;
    public static final int pobvisit_name = 2131821259;
    public static final int potential = 2131821260;
    public static final int prd_pob = 2131821262;
    public static final int prd_pob_val = 2131821263;
    public static final int prd_pob_value = 2131821264;
    public static final int prescriber = 2131821265;
    public static final int pri_sales = 2131821267;
    public static final int primary_val_n = 2131821268;
    public static final int prio_msg = 2131821269;
    public static final int priority_msg = 2131821270;
    public static final int priority_prod = 2131821271;
    public static final int proceed = 2131821272;
    public static final int prod_potential = 2131821273;
    public static final int product = 2131821274;
    public static final int product_analysis = 2131821275;
    public static final int product_line = 2131821276;
    public static final int product_name = 2131821277;
    public static final int products = 2131821278;
    public static final int provide_valid_host = 2131821280;
    public static final int provide_valid_port = 2131821281;
    public static final int purpose = 2131821282;
    public static final int qty_month = 2131821283;
    public static final int qty_month_s = 2131821284;
    public static final int qualification = 2131821285;
    public static final int qualification_no_ast = 2131821286;
    public static final int rcpa_report_dr_wise = 2131821287;
    public static final int rcpa_report_product_wise = 2131821288;
    public static final int rcv_read_alert = 2131821289;
    public static final int re_download = 2131821290;
    /**
     * re_sync, assigned 2131821291 in the static block, lies between re_download at 2131821290 and
     * this field at 2131821292 because s sorts before t.
     */
    public static final int re_try = 2131821292;
    public static final int read_all_msgs = 2131821293;
    public static final int read_msg = 2131821294;
    public static final int read_msg_later = 2131821295;
    public static final int reason_for_deletion = 2131821296;
    public static final int reason_for_deletion_msg = 2131821297;
    public static final int rec_app = 2131821298;
    public static final int record_delete_success = 2131821299;
    public static final int redown_file = 2131821300;
    public static final int region = 2131821301;
    public static final int rej = 2131821302;
    public static final int rej_by = 2131821303;
    public static final int rej_by_ = 2131821304;
    public static final int reject = 2131821305;
    public static final int rejected = 2131821306;
    public static final int remarsk_s = 2131821307;
    public static final int remember_me = 2131821308;
    public static final int repassword = 2131821309;
    public static final int replied_to = 2131821310;
    public static final int reply = 2131821311;
    public static final int replyall = 2131821312;
    public static final int report_day = 2131821313;
    public static final int reported_on = 2131821314;
    public static final int reports = 2131821315;
    public static final int req = 2131821316;
    public static final int req_remarks = 2131821317;
    public static final int request_msg = 2131821318;
    public static final int requested_by_msg = 2131821319;
    public static final int requested_date = 2131821320;
    public static final int requested_date_msg = 2131821321;
    public static final int resetpassword_btn = 2131821322;
    public static final int restricted_visit_msg = 2131821323;
    public static final int rusure_want_to_reset_set = 2131821324;
    public static final int s = 2131821325;
    public static final int sales = 2131821326;
    public static final int sales_analysis = 2131821327;
    public static final int sales_qty = 2131821328;
    public static final int samples = 2131821329;
    public static final int save = 2131821330;
    public static final int save_new = 2131821331;
    public static final int saving_data = 2131821332;
    public static final int screen_Chemist_List = 2131821333;
    public static final int search = 2131821334;
    public static final int search_cat = 2131821335;
    public static final int search_city = 2131821336;
    public static final int search_key = 2131821337;
    public static final int search_menu_title = 2131821338;
    public static final int search_name = 2131821339;
    public static final int search_name_city = 2131821340;
    public static final int search_name_city_cat3 = 2131821341;
    public static final int search_name_code = 2131821342;
    public static final int search_type = 2131821343;
    public static final int sec_sales = 2131821344;
    public static final int sec_sales_2 = 2131821345;
    public static final int sec_sales_new = 2131821346;
    public static final int sec_val_n = 2131821347;
    public static final int sel_1_va_to_proceed = 2131821349;
    public static final int sel_atleast_1_gift = 2131821350;
    public static final int sel_atleast_1_sample = 2131821351;
    public static final int sel_city = 2131821352;
    public static final int sel_comp1 = 2131821353;
    public static final int sel_comp2 = 2131821354;
    public static final int sel_cust_type = 2131821355;
    public static final int sel_div = 2131821356;
    public static final int sel_dr_first = 2131821357;
    public static final int sel_dr_hv_no_data_to_del = 2131821358;
    public static final int sel_dr_hv_no_data_to_del_city = 2131821359;
    public static final int sel_gift_cant_reported_wid_sel_dr = 2131821360;
    public static final int sel_internet_conn = 2131821361;
    public static final int sel_leave_have_no_data_sel_leave = 2131821362;
    public static final int sel_m_and_y = 2131821363;
    public static final int sel_nw_have_no_data_sel_nw = 2131821364;
    public static final int sel_nw_type = 2131821365;
    public static final int sel_option = 2131821366;
    public static final int sel_state = 2131821367;
    public static final int sel_time = 2131821368;
    /**
     * select, assigned 2131821369 in the static block, is a prefix of this name and so sorts
     * immediately before it; sel_time at 2131821368 comes earlier still because l precedes e only
     * after the shared se.
     */
    public static final int select_all = 2131821370;
    public static final int select_associated_stk = 2131821371;
    public static final int select_at_least_1_emp = 2131821372;
    public static final int select_at_least_1_prd = 2131821373;
    public static final int select_brand = 2131821374;
    public static final int select_campaign = 2131821375;
    public static final int select_chemist = 2131821376;
    public static final int select_city = 2131821377;
    public static final int select_citywise = 2131821378;
    public static final int select_custom_date_of_your_choice = 2131821379;
    public static final int select_date = 2131821380;
    public static final int select_date_new = 2131821381;
    public static final int select_division = 2131821382;
    public static final int select_dr = 2131821384;
    public static final int select_employee = 2131821385;
    public static final int select_follow_up_date = 2131821386;
    public static final int select_leave = 2131821387;
    public static final int select_meeting_stage = 2131821388;
    public static final int select_nw = 2131821389;
    public static final int select_prescriber = 2131821391;
    public static final int select_product = 2131821392;
    public static final int select_product_line = 2131821393;
    public static final int select_purpose = 2131821394;
    public static final int select_region = 2131821395;
    public static final int select_str = 2131821396;
    public static final int select_type = 2131821397;
    public static final int send = 2131821398;
    public static final int send_request_msg = 2131821399;
    public static final int server = 2131821400;
    public static final int set_already_sub = 2131821401;
    public static final int set_app_success = 2131821402;
    public static final int set_notplanned_cant_sub = 2131821403;
    public static final int set_pending_not_create_another = 2131821404;
    public static final int set_rej_success = 2131821405;
    public static final int set_sub_success = 2131821406;
    public static final int sms = 2131821407;
    public static final int sovg_app = 2131821408;
    public static final int speciality = 2131821409;
    public static final int speciality_city_not_found = 2131821410;
    public static final int sr_no = 2131821411;
    public static final int st_pob = 2131821412;
    public static final int start = 2131821413;
    public static final int start_day = 2131821414;
    public static final int start_day_conform = 2131821415;
    public static final int start_sync = 2131821416;
    public static final int state = 2131821417;
    public static final int state_n = 2131821418;
    public static final int states = 2131821419;
    public static final int status = 2131821420;
    public static final int status_bar_notification_info_overflow = 2131821421;
    public static final int status_message = 2131821422;
    public static final int status_updated_by = 2131821423;
    public static final int status_updated_on = 2131821424;
    public static final int stk_che_sec = 2131821425;
    public static final int stockist = 2131821426;
    public static final int stockist_pob = 2131821427;
    public static final int storage_space = 2131821428;
    /**
     * Uppercase D sorts before the underscore, which places strDoctorAnalysis at 2131821429 ahead
     * of every str_ name; that run begins at str_address_1 with 2131821430.
     */
    public static final int strDoctorAnalysis = 2131821429;
    public static final int str_address_1 = 2131821430;
    public static final int str_address_1_s = 2131821431;
    public static final int str_address_2 = 2131821432;
    public static final int str_address_2_s = 2131821433;
    public static final int str_address_3 = 2131821434;
    public static final int str_address_3_s = 2131821435;
    public static final int str_all = 2131821436;
    public static final int str_appr = 2131821437;
    public static final int str_approve = 2131821438;
    public static final int str_approve_full = 2131821439;
    public static final int str_claim = 2131821440;
    public static final int str_claim_route = 2131821441;
    public static final int str_col_value = 2131821442;
    public static final int str_comments = 2131821443;
    public static final int str_daily_work_report = 2131821444;
    public static final int str_days_special = 2131821445;
    public static final int str_div_select = 2131821446;
    public static final int str_doctor_secondary = 2131821447;
    public static final int str_dr_pob = 2131821448;
    public static final int str_dr_support = 2131821449;
    public static final int str_emp_list = 2131821450;
    public static final int str_from = 2131821451;
    public static final int str_gthrees = 2131821452;
    public static final int str_inbox = 2131821453;
    public static final int str_info = 2131821454;
    public static final int str_joint_work = 2131821455;
    public static final int str_leave = 2131821456;
    public static final int str_m = 2131821457;
    public static final int str_mapped = 2131821458;
    public static final int str_master_request = 2131821459;
    public static final int str_message_box = 2131821460;
    public static final int str_mobile = 2131821461;
    public static final int str_mobiles = 2131821462;
    public static final int str_month = 2131821463;
    public static final int str_month_year = 2131821464;
    public static final int str_monthly = 2131821465;
    public static final int str_nwday = 2131821466;
    public static final int str_or = 2131821467;
    public static final int str_order_qty = 2131821468;
    public static final int str_panding = 2131821469;
    public static final int str_patients = 2131821470;
    public static final int str_patients_c = 2131821471;
    public static final int str_peciality = 2131821472;
    public static final int str_pending = 2131821473;
    public static final int str_pin_code = 2131821474;
    public static final int str_pincodes = 2131821475;
    public static final int str_pla_leave = 2131821476;
    public static final int str_planned = 2131821477;
    public static final int str_planned_with = 2131821478;
    public static final int str_pob = 2131821479;
    public static final int str_pob_value = 2131821480;
    public static final int str_prev = 2131821481;
    public static final int str_product_name = 2131821482;
    public static final int str_product_support = 2131821483;
    public static final int str_rejected = 2131821484;
    public static final int str_report = 2131821485;
    public static final int str_reported = 2131821486;
    public static final int str_reported_leave = 2131821487;
    public static final int str_req_details = 2131821488;
    public static final int str_s = 2131821489;
    public static final int str_secondary = 2131821490;
    public static final int str_select_all = 2131821491;
    public static final int str_sent = 2131821492;
    public static final int str_status = 2131821493;
    public static final int str_sub_on = 2131821494;
    public static final int str_sub_to = 2131821495;
    public static final int str_support = 2131821496;
    public static final int str_t = 2131821497;
    public static final int str_threes = 2131821498;
    public static final int str_to = 2131821499;
    public static final int str_total_secondary = 2131821500;
    public static final int str_tp_dev_res = 2131821501;
    public static final int str_twos = 2131821502;
    public static final int str_unplanned = 2131821503;
    public static final int str_unselect_all = 2131821504;
    public static final int str_visual_aid = 2131821505;
    public static final int str_work_days = 2131821506;
    /**
     * string_emp_cov comes after the whole str_ run rather than inside it, at 2131821507 after
     * str_work_days at 2131821506, because the underscore sorts before i.
     */
    public static final int string_emp_cov = 2131821507;
    public static final int sub_to = 2131821508;
    public static final int submit_date_not_found = 2131821509;
    public static final int subon = 2131821510;
    public static final int support_ytd = 2131821511;
    /**
     * The static block's sync_cmplt, sync_data and sync_done take 2131821513 to 2131821515, so the
     * next literal after this field's 2131821512 is 2131821516.
     */
    public static final int sync = 2131821512;
    public static final int t = 2131821516;
    public static final int target = 2131821517;
    public static final int target_date = 2131821518;
    public static final int target_sales_analysis = 2131821519;
    public static final int target_val_n = 2131821520;
    public static final int text_bcc = 2131821521;
    public static final int text_cc = 2131821522;
    public static final int text_logout = 2131821523;
    public static final int text_srnum = 2131821524;
    public static final int text_to = 2131821525;
    public static final int thousand_r = 2131821526;
    public static final int tin_no = 2131821527;
    public static final int title_activity_photo_doctor_list = 2131821530;
    public static final int todays_plan = 2131821532;
    public static final int token_error_message = 2131821533;
    public static final int tot_cov = 2131821534;
    public static final int tot_pob_value = 2131821535;
    public static final int total = 2131821536;
    public static final int total_os = 2131821537;
    public static final int total_visits = 2131821538;
    public static final int tour_plan = 2131821539;
    public static final int tour_plan_HTP = 2131821540;
    public static final int tour_plan_approve = 2131821541;
    public static final int tour_plan_view = 2131821542;
    public static final int tourplan_message = 2131821543;
    public static final int tourplan_message1 = 2131821544;
    public static final int tp_deviation_reason = 2131821545;
    public static final int tp_deviation_view = 2131821546;
    public static final int tp_final_view = 2131821547;
    public static final int tp_reset_success = 2131821548;
    public static final int type_group_name = 2131821550;
    public static final int u_cant_add_more_than5 = 2131821551;
    public static final int u_dont_have_unread_comment = 2131821552;
    /**
     * uninstall_fake_gps_apps, assigned 2131821553 in the static block, lies between
     * u_dont_have_unread_comment at 2131821552 and this field at 2131821554; the underscore in u_
     * sorts before n.
     */
    public static final int unplanned = 2131821554;
    public static final int unread_comment_conform = 2131821555;
    public static final int unreadall_comment_conform = 2131821556;
    public static final int update = 2131821557;
    public static final int updated_by = 2131821558;
    public static final int updated_by_ = 2131821559;
    public static final int updated_tp_devi_lable = 2131821560;
    /**
     * upgrade takes 2131821561 in the static block, one below this field, between
     * updated_tp_devi_lable at 2131821560 and upload_cancelled at 2131821562.
     */
    public static final int upload_cancelled = 2131821562;
    public static final int upload_error = 2131821563;
    public static final int upload_photo = 2131821564;
    public static final int upload_photo_s = 2131821565;
    public static final int upload_success = 2131821566;
    public static final int uploading = 2131821567;
    public static final int uploding_files = 2131821568;
    public static final int ur_leave_register_sms_success = 2131821569;
    public static final int ur_location = 2131821570;
    /**
     * ur_pwd_send_via holds 2131821571 from the static block, one below this field, and
     * usernamevalid takes 2131821574 between username_new and version, so the literal run skips
     * twice within four numbers.
     */
    public static final int username = 2131821572;
    public static final int username_new = 2131821573;
    public static final int version = 2131821575;
    public static final int version_code = 2131821576;
    public static final int video = 2131821577;
    public static final int view = 2131821579;
    public static final int view_only = 2131821580;
    public static final int visit = 2131821581;
    public static final int visit_delete_success = 2131821582;
    /**
     * visit_exceed_mtp_days, at 2131821583 in the static block, sits between visit_delete_success
     * and this field at 2131821584, since e sorts between d and i.
     */
    public static final int visit_insert_success = 2131821584;
    public static final int visit_insert_success1 = 2131821585;
    /**
     * visit_insert_success_not and visit_max_criteria take 2131821586 and 2131821587 in the static
     * block, so this field follows visit_insert_success1 at 2131821585 with a jump of three.
     */
    public static final int visit_not_allow = 2131821588;
    public static final int visited = 2131821589;
    public static final int visits = 2131821590;
    public static final int visual_aid = 2131821591;
    public static final int w = 2131821592;
    public static final int waiting_for_location = 2131821594;
    public static final int want_deleted_sel_data = 2131821595;
    public static final int welcome = 2131821596;
    public static final int whats_new = 2131821597;
    public static final int work_day_plan_u_cant_add_leave = 2131821599;
    public static final int work_rep_days = 2131821600;
    public static final int write_message = 2131821601;
    public static final int wtsnew = 2131821602;
    /**
     * Largest number in the class, 2131821604, lies 15662043 below Integer.MAX_VALUE of
     * 2147483647, so every field here holds a positive int; the static block's last value,
     * 2131821603, sits just under it.
     */
    public static final int your_visit_registered_through_sms_service = 2131821604;
    /**
     * Declared without an initializer, so the Java language requires exactly one assignment to it
     * before class initialization completes, which the static block supplies; leaving it out or
     * assigning it twice fails to compile. As it is not a constant variable, callers read the
     * value from this class at run time instead of keeping a copy.
     */
    public static final int MsgWiFi;
    /**
     * Like each blank final through yes, this field cannot be a case label in a switch statement,
     * since case labels need constant expressions; callers have to test it with == or an if chain
     * instead.
     */
    public static final int Sync_Fail;
    public static final int Sync_Success;
    /**
     * The first read of this or any other static field that is not a constant variable triggers
     * initialization of this class and runs the static block; reads of the literal-initialized
     * fields do not, because their values are already fixed in the calling class.
     */
    public static final int app_name;
    /**
     * Declaration order of these blank finals matches the order of their assignments below and
     * their rising numbers, from MsgWiFi at 2131820574 up to 2131821603, so all three orderings
     * agree throughout this group.
     */
    public static final int cancel;
    public static final int change_password_new;
    public static final int copy_set_success;
    public static final int download;
    /**
     * First of seven consecutive blank finals whose names start with enter followed by a letter;
     * they receive 2131820924 through 2131820930 in the same order as declared here.
     */
    public static final int entermobilenumber;
    public static final int enternewpass;
    public static final int enternewrepass;
    public static final int enterpass;
    public static final int entervalidpass;
    public static final int entervalidpassnewpass;
    public static final int entervalidpassnewrepass;
    public static final int failed;
    public static final int forgot_pass;
    public static final int json_wait_msg;
    public static final int new_pas;
    public static final int newer_version_msg_info;
    public static final int newer_version_msg_question;
    public static final int no;
    public static final int ok;
    public static final int old_new_pas;
    public static final int pass_change_success_msg;
    public static final int please_try_again;
    public static final int re_sync;
    public static final int select;
    public static final int sync_cmplt;
    public static final int sync_data;
    public static final int sync_done;
    public static final int uninstall_fake_gps_apps;
    public static final int upgrade;
    public static final int ur_pwd_send_via;
    public static final int usernamevalid;
    public static final int visit_exceed_mtp_days;
    public static final int visit_insert_success_not;
    public static final int visit_max_criteria;
    public static final int yes;

    // Assigned at class initialization rather than as compile-time constants
    static {
        // MsgWiFi's 2131820574 falls in the one-number gap between MAP_KEY_NEW and POBVisit_EDD,
        // so merging both groups keeps a single rising sequence with no repeated value.
        MsgWiFi = 2131820574;
        // These two take the numbers between SyncFailMsg at 2131820597 and Time at 2131820600, in
        // the same character order, F before S.
        Sync_Fail = 2131820598;
        Sync_Success = 2131820599;
        // Falls between app_by_ at 2131820676 and appbar_scrolling_view_behavior at 2131820678 in
        // the first run.
        app_name = 2131820677;
        // One below cancel_new's 2131820701, between campaign_verification at 2131820699 and that
        // field.
        cancel = 2131820700;
        change_password_new = 2131820712;
        copy_set_success = 2131820774;
        download = 2131820853;
        // Seven assignments in a row, 2131820924 to 2131820930, ending at entervalidpassnewrepass;
        // each is one greater than the last, and together they fill the span between
        // enter_valid_unm and error_icon_content_description.
        entermobilenumber = 2131820924;
        enternewpass = 2131820925;
        enternewrepass = 2131820926;
        enterpass = 2131820927;
        entervalidpass = 2131820928;
        entervalidpassnewpass = 2131820929;
        entervalidpassnewrepass = 2131820930;
        failed = 2131820940;
        forgot_pass = 2131820952;
        json_wait_msg = 2131821020;
        // These three assignments, 2131821137 to 2131821139, sit between name_s at 2131821136 and
        // newpassword at 2131821140.
        new_pas = 2131821137;
        newer_version_msg_info = 2131821138;
        newer_version_msg_question = 2131821139;
        no = 2131821144;
        ok = 2131821174;
        old_new_pas = 2131821175;
        pass_change_success_msg = 2131821194;
        please_try_again = 2131821219;
        re_sync = 2131821291;
        select = 2131821369;
        // Three consecutive numbers, 2131821513 to 2131821515, directly above sync at 2131821512
        // in the first run.
        sync_cmplt = 2131821513;
        sync_data = 2131821514;
        sync_done = 2131821515;
        uninstall_fake_gps_apps = 2131821553;
        upgrade = 2131821561;
        ur_pwd_send_via = 2131821571;
        usernamevalid = 2131821574;
        // 2131821583 lies between visit_delete_success and visit_insert_success; the two
        // assignments after it take 2131821586 and 2131821587 just above visit_insert_success1.
        visit_exceed_mtp_days = 2131821583;
        visit_insert_success_not = 2131821586;
        visit_max_criteria = 2131821587;
        // Highest value set in the static block, one below the first run's top value of
        // 2131821604; after this assignment every blank final declared above holds its number.
        yes = 2131821603;
    }
}
