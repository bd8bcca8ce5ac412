/*
 * Holds integer view ID constants as public static final fields, listed with names in string order
 * and values rising alongside them. Every field except window is set in its own declaration;
 * window is set in a static block.
 */
package app.resources.ids;

/**
 * View ID resource constants.
 */
public final class ViewIds {
    /**
     * These are compile-time constants, so any code that reads them gets the number copied in when
     * it is compiled. Changing a value here therefore requires rebuilding the code that uses it.
     */
    public static final int accessibility_action_clickable_span = 2131296280;
    public static final int accessibility_custom_action_0 = 2131296281;
    public static final int accessibility_custom_action_1 = 2131296282;
    public static final int accessibility_custom_action_10 = 2131296283;
    public static final int accessibility_custom_action_11 = 2131296284;
    public static final int accessibility_custom_action_12 = 2131296285;
    public static final int accessibility_custom_action_13 = 2131296286;
    public static final int accessibility_custom_action_14 = 2131296287;
    public static final int accessibility_custom_action_15 = 2131296288;
    public static final int accessibility_custom_action_16 = 2131296289;
    public static final int accessibility_custom_action_17 = 2131296290;
    public static final int accessibility_custom_action_18 = 2131296291;
    public static final int accessibility_custom_action_19 = 2131296292;
    /**
     * Because the values follow string order of the names, the numbered actions run 0, 1, 10 to
     * 19, then 2. As a result, action_2 is 2131296293, twelve above action_0's 2131296281.
     */
    public static final int accessibility_custom_action_2 = 2131296293;
    public static final int accessibility_custom_action_20 = 2131296294;
    public static final int accessibility_custom_action_21 = 2131296295;
    public static final int accessibility_custom_action_22 = 2131296296;
    public static final int accessibility_custom_action_23 = 2131296297;
    public static final int accessibility_custom_action_24 = 2131296298;
    public static final int accessibility_custom_action_25 = 2131296299;
    public static final int accessibility_custom_action_26 = 2131296300;
    public static final int accessibility_custom_action_27 = 2131296301;
    public static final int accessibility_custom_action_28 = 2131296302;
    public static final int accessibility_custom_action_29 = 2131296303;
    public static final int accessibility_custom_action_3 = 2131296304;
    public static final int accessibility_custom_action_30 = 2131296305;
    public static final int accessibility_custom_action_31 = 2131296306;
    public static final int accessibility_custom_action_4 = 2131296307;
    public static final int accessibility_custom_action_5 = 2131296308;
    public static final int accessibility_custom_action_6 = 2131296309;
    public static final int accessibility_custom_action_7 = 2131296310;
    public static final int accessibility_custom_action_8 = 2131296311;
    public static final int accessibility_custom_action_9 = 2131296312;
    /**
     * The values are not a dense range: nothing here takes 2131296313 to 2131296315, between
     * action_9 and action_bar. A value therefore cannot be worked out from a field's position in
     * the list.
     */
    public static final int action_bar = 2131296316;
    public static final int action_bar_activity_content = 2131296317;
    public static final int action_bar_container = 2131296318;
    public static final int action_bar_root = 2131296319;
    public static final int action_bar_spinner = 2131296320;
    public static final int action_bar_subtitle = 2131296321;
    public static final int action_bar_title = 2131296322;
    public static final int action_container = 2131296324;
    public static final int action_context_bar = 2131296325;
    public static final int action_divider = 2131296326;
    public static final int action_image = 2131296327;
    public static final int action_menu_divider = 2131296329;
    public static final int action_menu_presenter = 2131296330;
    public static final int action_mode_bar = 2131296331;
    public static final int action_mode_bar_stub = 2131296332;
    public static final int action_mode_close_button = 2131296333;
    public static final int action_text = 2131296337;
    public static final int actions = 2131296339;
    public static final int activity_chooser_view_content = 2131296340;
    public static final int add = 2131296343;
    public static final int adjust_height = 2131296344;
    public static final int adjust_width = 2131296345;
    public static final int alertTitle = 2131296348;
    public static final int amu_text = 2131296364;
    public static final int async = 2131296375;
    public static final int auto = 2131296378;
    public static final int blocking = 2131296399;
    public static final int buttonPanel = 2131296412;
    public static final int checkbox = 2131296431;
    public static final int checked = 2131296432;
    public static final int chronometer = 2131296439;
    public static final int content = 2131296462;
    public static final int contentPanel = 2131296463;
    public static final int custom = 2131296471;
    public static final int customPanel = 2131296472;
    public static final int dark = 2131296481;
    public static final int decor_content_parent = 2131296486;
    public static final int default_activity_button = 2131296487;
    public static final int dialog_button = 2131296505;
    public static final int edit_query = 2131296537;
    public static final int expand_activities_button = 2131296560;
    public static final int expanded_menu = 2131296561;
    public static final int forever = 2131296581;
    public static final int fragment_container_view_tag = 2131296584;
    public static final int group_divider = 2131296601;
    public static final int home = 2131296611;
    public static final int hybrid = 2131296616;
    public static final int icon = 2131296617;
    public static final int icon_group = 2131296618;
    public static final int icon_only = 2131296619;
    public static final int image = 2131296623;
    public static final int info = 2131296627;
    public static final int italic = 2131296631;
    public static final int light = 2131296682;
    public static final int line1 = 2131296683;
    public static final int line3 = 2131296684;
    public static final int listMode = 2131296690;
    public static final int list_item = 2131296691;
    public static final int message = 2131296749;
    public static final int multiply = 2131296787;
    public static final int none = 2131296808;
    public static final int normal = 2131296809;
    public static final int notification_background = 2131296810;
    public static final int notification_main_column = 2131296817;
    public static final int notification_main_column_container = 2131296818;
    public static final int off = 2131296821;
    public static final int on = 2131296824;
    public static final int parentPanel = 2131296847;
    public static final int progress_circular = 2131296879;
    public static final int progress_horizontal = 2131296880;
    public static final int radio = 2131296884;
    public static final int right_icon = 2131296913;
    public static final int right_side = 2131296914;
    public static final int satellite = 2131296925;
    public static final int screen = 2131296932;
    public static final int scrollIndicatorDown = 2131296934;
    public static final int scrollIndicatorUp = 2131296935;
    public static final int scrollView = 2131296936;
    public static final int search_badge = 2131296941;
    public static final int search_bar = 2131296942;
    public static final int search_button = 2131296943;
    public static final int search_close_btn = 2131296944;
    public static final int search_edit_frame = 2131296945;
    public static final int search_go_btn = 2131296946;
    public static final int search_mag_icon = 2131296947;
    public static final int search_plate = 2131296948;
    /**
     * search_src_text is 2131296949 and search_voice_btn is 2131296951, so no field here holds
     * 2131296950.
     */
    public static final int search_src_text = 2131296949;
    public static final int search_voice_btn = 2131296951;
    public static final int select_dialog_listview = 2131296954;
    public static final int shortcut = 2131296969;
    public static final int spacer = 2131296995;
    public static final int special_effects_controller_view_tag = 2131296996;
    public static final int split_action_bar = 2131297002;
    public static final int src_atop = 2131297006;
    public static final int src_in = 2131297007;
    public static final int src_over = 2131297008;
    public static final int standard = 2131297009;
    public static final int submenuarrow = 2131297025;
    public static final int submit_area = 2131297028;
    public static final int tabMode = 2131297034;
    /**
     * The tag_ fields are consecutive, from tag_accessibility_actions at 2131297037 to
     * tag_window_insets_animation_callback at 2131297049.
     */
    public static final int tag_accessibility_actions = 2131297037;
    public static final int tag_accessibility_clickable_spans = 2131297038;
    public static final int tag_accessibility_heading = 2131297039;
    public static final int tag_accessibility_pane_title = 2131297040;
    public static final int tag_on_apply_window_listener = 2131297041;
    public static final int tag_on_receive_content_listener = 2131297042;
    public static final int tag_on_receive_content_mime_types = 2131297043;
    public static final int tag_screen_reader_focusable = 2131297044;
    public static final int tag_state_description = 2131297045;
    public static final int tag_transition_group = 2131297046;
    public static final int tag_unhandled_key_event_manager = 2131297047;
    public static final int tag_unhandled_key_listeners = 2131297048;
    public static final int tag_window_insets_animation_callback = 2131297049;
    public static final int terrain = 2131297052;
    public static final int text = 2131297057;
    public static final int text2 = 2131297059;
    public static final int textSpacerNoButtons = 2131297063;
    public static final int textSpacerNoTitle = 2131297064;
    public static final int time = 2131297079;
    public static final int title = 2131297083;
    public static final int titleDividerNoCustom = 2131297084;
    public static final int title_template = 2131297086;
    public static final int topPanel = 2131297095;
    public static final int unchecked = 2131297165;
    public static final int uniform = 2131297166;
    public static final int up = 2131297169;
    /**
     * The four view_tree_ fields are consecutive, 2131297202 to 2131297205.
     */
    public static final int view_tree_lifecycle_owner = 2131297202;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131297203;
    public static final int view_tree_saved_state_registry_owner = 2131297204;
    public static final int view_tree_view_model_store_owner = 2131297205;
    public static final int visible_removing_fragment_view_tag = 2131297208;
    public static final int webview = 2131297221;
    public static final int wide = 2131297222;
    /**
     * Declared without an initializer, window is not a compile-time constant. Unlike the other
     * fields, it cannot be used as a switch case label, and it is not copied into callers; each
     * read goes through ViewIds' static initialization.
     */
    public static final int window;
    public static final int wrap_content = 2131297228;

    static {
        // This assignment runs once, when ViewIds is initialized. Its value, 2131297223, keeps the
        // ascending order, falling between wide at 2131297222 and wrap_content at 2131297228.
        window = 2131297223;
    }
}
