/*
 * Holds named int identifiers as constants, one static final field per name. Most are initialised
 * where they are declared; three get their values in the static block.
 */
package unnamed;

public final class ResourceIds {
   /**
    * Values follow the names in string order, not numeric order. accessibility_custom_action_19 is
    * 2131296297, and accessibility_custom_action_2 comes next at 2131296298.
    */
   public static final int accessibility_action_clickable_span = 2131296285;
   public static final int accessibility_custom_action_0 = 2131296286;
   public static final int accessibility_custom_action_1 = 2131296287;
   public static final int accessibility_custom_action_10 = 2131296288;
   public static final int accessibility_custom_action_11 = 2131296289;
   public static final int accessibility_custom_action_12 = 2131296290;
   public static final int accessibility_custom_action_13 = 2131296291;
   public static final int accessibility_custom_action_14 = 2131296292;
   public static final int accessibility_custom_action_15 = 2131296293;
   public static final int accessibility_custom_action_16 = 2131296294;
   public static final int accessibility_custom_action_17 = 2131296295;
   public static final int accessibility_custom_action_18 = 2131296296;
   public static final int accessibility_custom_action_19 = 2131296297;
   public static final int accessibility_custom_action_2 = 2131296298;
   public static final int accessibility_custom_action_20 = 2131296299;
   public static final int accessibility_custom_action_21 = 2131296300;
   public static final int accessibility_custom_action_22 = 2131296301;
   public static final int accessibility_custom_action_23 = 2131296302;
   public static final int accessibility_custom_action_24 = 2131296303;
   public static final int accessibility_custom_action_25 = 2131296304;
   public static final int accessibility_custom_action_26 = 2131296305;
   public static final int accessibility_custom_action_27 = 2131296306;
   public static final int accessibility_custom_action_28 = 2131296307;
   public static final int accessibility_custom_action_29 = 2131296308;
   public static final int accessibility_custom_action_3 = 2131296309;
   public static final int accessibility_custom_action_30 = 2131296310;
   public static final int accessibility_custom_action_31 = 2131296311;
   public static final int accessibility_custom_action_4 = 2131296312;
   public static final int accessibility_custom_action_5 = 2131296313;
   public static final int accessibility_custom_action_6 = 2131296314;
   public static final int accessibility_custom_action_7 = 2131296315;
   public static final int accessibility_custom_action_8 = 2131296316;
   public static final int accessibility_custom_action_9 = 2131296317;
   /**
    * The sequence has gaps, as from 2131296317 to 2131296328 here. No id can be worked out from a
    * neighbour by adding an offset.
    */
   public static final int action_container = 2131296328;
   public static final int action_divider = 2131296331;
   public static final int action_image = 2131296338;
   public static final int action_text = 2131296358;
   public static final int actions = 2131296367;
   public static final int async = 2131296410;
   public static final int blocking = 2131296426;
   public static final int chronometer = 2131296626;
   public static final int dialog_button = 2131296736;
   public static final int forever = 2131296945;
   /**
    * Assigned in the static block rather than here, so it is not a compile-time constant. Other
    * classes read the field when they use it instead of inlining the number, and it cannot serve
    * as a case label in a switch.
    */
   public static final int fragment_container_view_tag;
   public static final int icon = 2131297016;
   public static final int icon_group = 2131297017;
   public static final int info = 2131297165;
   public static final int italic = 2131297170;
   public static final int line1 = 2131297203;
   public static final int line3 = 2131297205;
   public static final int normal = 2131297529;
   public static final int notification_background = 2131297530;
   public static final int notification_main_column = 2131297531;
   public static final int notification_main_column_container = 2131297532;
   public static final int right_icon = 2131297694;
   public static final int right_side = 2131297695;
   /**
    * Also assigned in the static block, with the same consequences as fragment_container_view_tag.
    */
   public static final int special_effects_controller_view_tag;
   public static final int tag_accessibility_actions = 2131297878;
   public static final int tag_accessibility_clickable_spans = 2131297879;
   public static final int tag_accessibility_heading = 2131297880;
   public static final int tag_accessibility_pane_title = 2131297881;
   public static final int tag_screen_reader_focusable = 2131297882;
   public static final int tag_transition_group = 2131297883;
   public static final int tag_unhandled_key_event_manager = 2131297884;
   public static final int tag_unhandled_key_listeners = 2131297885;
   public static final int text = 2131297894;
   public static final int text2 = 2131297896;
   public static final int time = 2131298024;
   public static final int title = 2131298025;
   public static final int view_tree_lifecycle_owner = 2131298378;
   public static final int view_tree_saved_state_registry_owner = 2131298379;
   public static final int view_tree_view_model_store_owner = 2131298380;
   /**
    * Likewise assigned only in the static block, so it is not inlined and is not usable as a
    * switch case label.
    */
   public static final int visible_removing_fragment_view_tag;

   static {
      // Each blank final field must be assigned exactly once in this block; leaving one out would
      // not compile.
      fragment_container_view_tag = 2131296948;
      special_effects_controller_view_tag = 2131297780;
      visible_removing_fragment_view_tag = 2131298384;
   }
}
