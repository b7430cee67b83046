/*
 * Holds a flat table of named int identifiers that other code reads as static fields; nothing here
 * computes or checks them. Most fields are constant variables, so Java inlines their values into
 * every class that reads them. The rest are blank finals set in the static block below, so readers
 * fetch them from this class at run time, and the first such read triggers its static
 * initialization. A changed inline value therefore reaches callers only once they are recompiled,
 * while a changed static-block value does not need that.
 */
package unnamed;

/**
 * Declared final with only static members, so it cannot be subclassed; the default constructor
 * still exists, but an instance would carry no state of its own.
 */
public final class ViewIds2 {
   /**
    * Initialised inline with a literal, which makes it a constant expression; it can serve as a
    * switch case label or annotation value, which the static-block fields below cannot.
    */
   public static final int action_bar = 2131296321;
   public static final int action_bar_activity_content = 2131296322;
   public static final int action_bar_container = 2131296323;
   public static final int action_bar_root = 2131296324;
   public static final int action_bar_spinner = 2131296325;
   public static final int action_bar_subtitle = 2131296326;
   public static final int action_bar_title = 2131296327;
   public static final int action_container = 2131296328;
   public static final int action_context_bar = 2131296329;
   public static final int action_divider = 2131296331;
   /**
    * Blank final with no initializer here; its value comes from the static block, and the class
    * does not compile unless each such field is assigned exactly once there.
    */
   public static final int action_done;
   public static final int action_image = 2131296338;
   public static final int action_menu_divider = 2131296344;
   public static final int action_menu_presenter = 2131296345;
   public static final int action_mode_bar = 2131296346;
   public static final int action_mode_bar_stub = 2131296347;
   public static final int action_mode_close_button = 2131296348;
   /**
    * No code in this class reads it before assignment, and other threads wait for class
    * initialization to finish, so outside readers always see the assigned value, never the default
    * zero.
    */
   public static final int action_select;
   public static final int action_text = 2131296358;
   public static final int actions = 2131296367;
   public static final int activity_chooser_view_content = 2131296368;
   public static final int add = 2131296371;
   public static final int alertTitle = 2131296383;
   public static final int appbar_layout = 2131296398;
   public static final int async = 2131296410;
   public static final int auto = 2131296414;
   public static final int blocking = 2131296426;
   public static final int bottom = 2131296431;
   public static final int bottomOverlay;
   public static final int buttonPanel = 2131296509;
   public static final int center = 2131296579;
   public static final int checkbox;
   public static final int chronometer = 2131296626;
   public static final int container;
   public static final int content = 2131296653;
   public static final int contentPanel = 2131296654;
   public static final int coordinator = 2131296660;
   public static final int custom = 2131296673;
   public static final int customPanel = 2131296674;
   public static final int decor_content_parent = 2131296711;
   public static final int default_activity_button = 2131296712;
   public static final int design_bottom_sheet = 2131296720;
   public static final int design_menu_item_action_area = 2131296721;
   public static final int design_menu_item_action_area_stub = 2131296722;
   public static final int design_menu_item_text = 2131296723;
   public static final int design_navigation_view = 2131296724;
   public static final int edit_query = 2131296814;
   public static final int empty_view;
   public static final int end = 2131296874;
   public static final int expand_activities_button = 2131296903;
   public static final int expanded_menu = 2131296904;
   /**
    * All four file_ fields are static-block fields, so a switch over an id cannot use them as case
    * labels; such comparisons need if statements instead.
    */
   public static final int file_iv;
   public static final int file_name_tv;
   public static final int file_size_tv;
   public static final int file_type_tv;
   public static final int fill = 2131296930;
   public static final int filled = 2131296934;
   public static final int fixed = 2131296938;
   public static final int folder_count;
   public static final int folder_title;
   public static final int forever = 2131296945;
   public static final int ghost_view = 2131296953;
   public static final int glide_custom_view_target_tag = 2131296961;
   public static final int group_divider = 2131296984;
   public static final int home = 2131297002;
   public static final int icon = 2131297016;
   public static final int icon_group = 2131297017;
   public static final int image = 2131297025;
   public static final int info = 2131297165;
   public static final int italic = 2131297170;
   public static final int item_touch_helper_previous_elevation = 2131297172;
   public static final int iv_photo;
   public static final int labeled = 2131297190;
   public static final int largeLabel = 2131297191;
   public static final int left = 2131297198;
   public static final int line1 = 2131297203;
   public static final int line3 = 2131297205;
   public static final int listMode = 2131297309;
   public static final int list_item = 2131297319;
   public static final int masked = 2131297425;
   public static final int message = 2131297453;
   public static final int mini = 2131297455;
   public static final int mtrl_child_content_container = 2131297490;
   public static final int mtrl_internal_children_alpha_tag = 2131297491;
   public static final int multiply = 2131297503;
   public static final int navigation_header_container = 2131297517;
   public static final int none = 2131297528;
   public static final int normal = 2131297529;
   public static final int notification_background = 2131297530;
   public static final int notification_main_column = 2131297531;
   public static final int notification_main_column_container = 2131297532;
   public static final int outline = 2131297543;
   public static final int parallax = 2131297549;
   public static final int parentPanel = 2131297551;
   public static final int parent_matrix = 2131297553;
   public static final int pin = 2131297563;
   /**
    * Set in the static block even though its neighbours are inline; giving it an inline literal
    * instead would make it a constant again, and callers would carry a copy of the value.
    */
   public static final int progress_bar;
   public static final int progress_circular = 2131297588;
   public static final int progress_horizontal = 2131297589;
   public static final int radio = 2131297600;
   public static final int recyclerview;
   public static final int right = 2131297690;
   public static final int right_icon = 2131297694;
   public static final int right_side = 2131297695;
   public static final int save_non_transition_alpha = 2131297713;
   public static final int screen = 2131297717;
   public static final int scrollIndicatorDown = 2131297720;
   public static final int scrollIndicatorUp = 2131297721;
   public static final int scrollView = 2131297723;
   public static final int scrollable = 2131297731;
   public static final int search;
   public static final int search_badge = 2131297738;
   public static final int search_bar = 2131297739;
   public static final int search_button = 2131297740;
   public static final int search_close_btn = 2131297741;
   public static final int search_edit_frame = 2131297742;
   public static final int search_go_btn = 2131297743;
   public static final int search_mag_icon = 2131297744;
   public static final int search_plate = 2131297745;
   public static final int search_src_text = 2131297746;
   public static final int search_voice_btn = 2131297747;
   public static final int select_dialog_listview = 2131297753;
   public static final int selected = 2131297754;
   public static final int shortcut = 2131297761;
   public static final int smallLabel = 2131297769;
   public static final int snackbar_action = 2131297770;
   public static final int snackbar_text = 2131297771;
   public static final int spacer = 2131297779;
   public static final int split_action_bar = 2131297811;
   public static final int src_atop = 2131297834;
   public static final int src_in = 2131297835;
   public static final int src_over = 2131297836;
   public static final int start = 2131297839;
   public static final int stretch = 2131297852;
   public static final int submenuarrow = 2131297856;
   public static final int submit_area = 2131297860;
   public static final int tabMode = 2131297876;
   public static final int tabs;
   public static final int tag_transition_group = 2131297883;
   public static final int tag_unhandled_key_event_manager = 2131297884;
   public static final int tag_unhandled_key_listeners = 2131297885;
   public static final int text = 2131297894;
   public static final int text2 = 2131297896;
   public static final int textSpacerNoButtons = 2131297921;
   public static final int textSpacerNoTitle = 2131297922;
   public static final int textinput_counter = 2131298007;
   public static final int textinput_error = 2131298008;
   public static final int textinput_helper_text = 2131298009;
   public static final int time = 2131298024;
   public static final int title = 2131298025;
   public static final int titleDividerNoCustom = 2131298027;
   public static final int title_template = 2131298040;
   public static final int toolbar;
   public static final int top = 2131298051;
   public static final int topPanel = 2131298053;
   public static final int touch_outside = 2131298061;
   public static final int transition_current_scene = 2131298066;
   public static final int transition_layout_save = 2131298067;
   public static final int transition_position = 2131298068;
   public static final int transition_scene_layoutid_cache = 2131298069;
   public static final int transition_transform = 2131298070;
   public static final int transparent_bg;
   public static final int uniform = 2131298340;
   public static final int unlabeled = 2131298341;
   public static final int up = 2131298342;
   public static final int video_icon;
   public static final int viewPager;
   public static final int view_offset_helper = 2131298375;
   public static final int visible = 2131298383;
   /**
    * Last inline constant; the order of declarations has no effect on any value, so new inline
    * entries may go anywhere in the list.
    */
   public static final int wrap_content = 2131298399;

   static {
      // Runs once, at class initialization, in the order written; no assignment reads another
      // field, so the order can be changed freely. Every blank final declared above must appear
      // here exactly once: leaving one out or assigning one twice fails to compile.
      recyclerview = 2131297647;
      action_done = 2131296332;
      search = 2131297733;
      action_select = 2131296354;
      checkbox = 2131296602;
      file_iv = 2131296926;
      empty_view = 2131296872;
      file_name_tv = 2131296927;
      container = 2131296650;
      transparent_bg = 2131298071;
      tabs = 2131297877;
      progress_bar = 2131297587;
      file_type_tv = 2131296929;
      viewPager = 2131298371;
      video_icon = 2131298367;
      toolbar = 2131298050;
      iv_photo = 2131297182;
      folder_title = 2131296944;
      bottomOverlay = 2131296434;
      file_size_tv = 2131296928;
      // Last static-block assignment; a new blank final must get its value here and not also
      // inline, since a final field cannot be assigned twice.
      folder_count = 2131296943;
   }
}
