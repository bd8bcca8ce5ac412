/*
 * Gives names to a fixed set of int id values, so code can refer to them by name rather than by
 * raw number. Every field is a static final int set from a literal, which makes each one a
 * compile-time constant. It can therefore serve as a switch case label, and its value is copied
 * into any class compiled against it. All values are distinct and lie between 2131296316 and
 * 2131297228.
 */
package app.resources;

/**
 * Holds only constants and no methods, so there is no state and no call order to keep. Because
 * compile-time constants are inlined where they are used, changing a value here reaches callers
 * only once they are recompiled.
 */
public final class ResourceIds {
    /**
     * Values rise with declaration order through the action_ group, but not always by 1.
     * action_bar_title is 2131296322 and action_container is 2131296324, so no constant here holds
     * 2131296323.
     */
    public final static int action_bar = 2131296316;
    public final static int action_bar_activity_content = 2131296317;
    public final static int action_bar_container = 2131296318;
    public final static int action_bar_root = 2131296319;
    public final static int action_bar_spinner = 2131296320;
    public final static int action_bar_subtitle = 2131296321;
    public final static int action_bar_title = 2131296322;
    public final static int action_container = 2131296324;
    public final static int action_context_bar = 2131296325;
    public final static int action_divider = 2131296326;
    public final static int action_image = 2131296327;
    public final static int action_menu_divider = 2131296329;
    public final static int action_menu_presenter = 2131296330;
    public final static int action_mode_bar = 2131296331;
    public final static int action_mode_bar_stub = 2131296332;
    public final static int action_mode_close_button = 2131296333;
    public final static int action_text = 2131296337;
    /**
     * A gap of 2 again separates action_text (2131296337) from actions (2131296339). Adding 1 to
     * one id does not reliably give the value of the next one listed.
     */
    public final static int actions = 2131296339;
    public final static int activity_chooser_view_content = 2131296340;
    public final static int add = 2131296343;
    public final static int alertTitle = 2131296348;
    public final static int async = 2131296375;
    public final static int auto = 2131296378;
    public final static int back_and_forth = 2131296383;
    public final static int blocking = 2131296399;
    public final static int bottom = 2131296405;
    public final static int buttonPanel = 2131296412;
    public final static int checkbox = 2131296431;
    public final static int chronometer = 2131296439;
    public final static int color = 2131296454;
    public final static int content = 2131296462;
    public final static int contentPanel = 2131296463;
    public final static int custom = 2131296471;
    public final static int customPanel = 2131296472;
    public final static int decor_content_parent = 2131296486;
    public final static int default_activity_button = 2131296487;
    public final static int drop = 2131296529;
    public final static int edit_query = 2131296537;
    public final static int end = 2131296541;
    public final static int expand_activities_button = 2131296560;
    public final static int expanded_menu = 2131296561;
    public final static int fill = 2131296571;
    public final static int forever = 2131296581;
    public final static int group_divider = 2131296601;
    public final static int home = 2131296611;
    public final static int horizontal = 2131296614;
    public final static int icon = 2131296617;
    public final static int icon_group = 2131296618;
    public final static int image = 2131296623;
    public final static int info = 2131296627;
    public final static int italic = 2131296631;
    public final static int left = 2131296680;
    public final static int line1 = 2131296683;
    public final static int line3 = 2131296684;
    public final static int listMode = 2131296690;
    public final static int list_item = 2131296691;
    public final static int message = 2131296749;
    public final static int multiply = 2131296787;
    public final static int none = 2131296808;
    public final static int normal = 2131296809;
    public final static int notification_background = 2131296810;
    public final static int notification_main_column = 2131296817;
    public final static int notification_main_column_container = 2131296818;
    public final static int off = 2131296821;
    public final static int on = 2131296824;
    public final static int parentPanel = 2131296847;
    /**
     * Declaration order is not value order here. parentPanel, listed just above, holds 2131296847,
     * which is larger than pager_indicator's 2131296844, so code must not assume the listing is
     * sorted by value.
     */
    public final static int pager_indicator = 2131296844;
    public final static int progress_circular = 2131296879;
    public final static int progress_horizontal = 2131296880;
    public final static int radio = 2131296884;
    public final static int right = 2131296911;
    public final static int right_icon = 2131296913;
    public final static int right_side = 2131296914;
    public final static int scale = 2131296930;
    public final static int scale_down = 2131296931;
    public final static int screen = 2131296932;
    public final static int scrollIndicatorDown = 2131296934;
    public final static int scrollIndicatorUp = 2131296935;
    public final static int scrollView = 2131296936;
    /**
     * The search_ ids run one after another from 2131296941 to 2131296949. search_voice_btn then
     * skips to 2131296951, leaving 2131296950 unused by this class.
     */
    public final static int search_badge = 2131296941;
    public final static int search_bar = 2131296942;
    public final static int search_button = 2131296943;
    public final static int search_close_btn = 2131296944;
    public final static int search_edit_frame = 2131296945;
    public final static int search_go_btn = 2131296946;
    public final static int search_mag_icon = 2131296947;
    public final static int search_plate = 2131296948;
    public final static int search_src_text = 2131296949;
    public final static int search_voice_btn = 2131296951;
    public final static int select_dialog_listview = 2131296954;
    public final static int shortcut = 2131296969;
    public final static int slide = 2131296989;
    public final static int spacer = 2131296995;
    public final static int split_action_bar = 2131297002;
    public final static int src_atop = 2131297006;
    public final static int src_in = 2131297007;
    public final static int src_over = 2131297008;
    public final static int start = 2131297010;
    public final static int submenuarrow = 2131297025;
    public final static int submit_area = 2131297028;
    public final static int swap = 2131297032;
    public final static int tabMode = 2131297034;
    /**
     * The three tag_ ids are consecutive, 2131297046 through 2131297048. Since they are plain
     * ints, nothing in the type system stops one from being passed where another id is expected.
     */
    public final static int tag_transition_group = 2131297046;
    public final static int tag_unhandled_key_event_manager = 2131297047;
    public final static int tag_unhandled_key_listeners = 2131297048;
    public final static int text = 2131297057;
    public final static int text2 = 2131297059;
    public final static int textSpacerNoButtons = 2131297063;
    public final static int textSpacerNoTitle = 2131297064;
    public final static int thinWorm = 2131297076;
    public final static int time = 2131297079;
    public final static int title = 2131297083;
    public final static int titleDividerNoCustom = 2131297084;
    public final static int title_template = 2131297086;
    public final static int top = 2131297094;
    public final static int topPanel = 2131297095;
    public final static int uniform = 2131297166;
    public final static int up = 2131297169;
    public final static int vertical = 2131297195;
    public final static int vp_slider_layout = 2131297209;
    public final static int worm = 2131297226;
    /**
     * wrap_content closes the list with the largest value, 2131297228. The whole span fits well
     * within int, whose maximum is 2147483647.
     */
    public final static int wrap_content = 2131297228;
}
