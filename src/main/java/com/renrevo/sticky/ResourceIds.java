/*
 * Holds a flat table of named int constants, all inside the nested Id class, each set once to a
 * fixed literal. Nothing computes or keeps state; callers read fields directly. Because each field
 * is a static final int with a constant initializer, javac copies its value into every class that
 * references it, so a changed value here takes effect in those classes only once they are rebuilt.
 */
package com.renrevo.sticky;

public final class ResourceIds {

    /**
     * Being static, Id is reached as ResourceIds.Id with no outer instance. Its fields are listed
     * in character-code order of their names (digits, then uppercase, then underscore, then
     * lowercase), not in order of value, and moving a line changes no value.
     */
    public static final class Id {
        /**
         * action0 sorts ahead of action_bar because '0' (48) comes before '_' (95), yet its value
         * 2131689698 is larger than action_bar's 2131689603, showing listing order and value order
         * are unrelated.
         */
        public static final int action0 = 2131689698;

        public static final int action_bar = 2131689603;

        /**
         * Its value 2131689472 is lower than those of the action_bar entries listed before it,
         * such as action_bar (2131689603).
         */
        public static final int action_bar_activity_content = 2131689472;

        public static final int action_bar_container = 2131689602;

        public static final int action_bar_root = 2131689598;

        public static final int action_bar_spinner = 2131689473;

        public static final int action_bar_subtitle = 2131689569;

        /**
         * action_bar_title is 2131689568, one below action_bar_subtitle's 2131689569, even though
         * "subtitle" sorts first by name.
         */
        public static final int action_bar_title = 2131689568;

        public static final int action_container = 2131689695;

        public static final int action_context_bar = 2131689604;

        public static final int action_divider = 2131689702;

        public static final int action_image = 2131689696;

        public static final int action_menu_divider = 2131689474;

        public static final int action_menu_presenter = 2131689475;

        public static final int action_mode_bar = 2131689600;

        public static final int action_mode_bar_stub = 2131689599;

        public static final int action_mode_close_button = 2131689570;

        public static final int action_text = 2131689697;

        /**
         * actions follows action_text because after the shared "action" the next characters are
         * '_' (95) and 's' (115).
         */
        public static final int actions = 2131689711;

        public static final int activity_chooser_view_content = 2131689571;

        public static final int add = 2131689506;

        public static final int add_text_button = 2131689661;

        public static final int adjust_height = 2131689537;

        public static final int adjust_width = 2131689538;

        public static final int alertTitle = 2131689591;

        public static final int all = 2131689533;

        public static final int allow_camera_permission_button = 2131689621;

        public static final int always = 2131689541;

        public static final int auto = 2131689513;

        public static final int automatic = 2131689563;

        public static final int back = 2131689514;

        public static final int beginning = 2131689535;

        public static final int blink_view = 2131689622;

        public static final int bottom = 2131689520;

        public static final int box_count = 2131689560;

        /**
         * Since these fields are constant expressions they can serve as case labels in a switch on
         * an int; two labels in one switch that resolve to the same value would be a compile
         * error.
         */
        public static final int button = 2131689561;

        public static final int buttonDefaultNegative = 2131689690;

        /**
         * The three buttonDefault values are Neutral 2131689689, Negative 2131689690 and Positive
         * 2131689691, so their numeric order differs from their name order.
         */
        public static final int buttonDefaultNeutral = 2131689689;

        public static final int buttonDefaultPositive = 2131689691;

        /**
         * buttonPanel comes after buttonDefaultPositive because 'D' (68) precedes 'P' (80), and
         * its value 2131689578 is far below theirs.
         */
        public static final int buttonPanel = 2131689578;

        public static final int camera_activity = 2131689618;

        public static final int camera_rationale = 2131689620;

        public static final int camera_view = 2131689619;

        public static final int cancel_action = 2131689699;

        public static final int cancel_button = 2131689632;

        public static final int capture_button = 2131689627;

        public static final int center = 2131689488;

        public static final int center_horizontal = 2131689521;

        public static final int center_vertical = 2131689522;

        public static final int checkbox = 2131689594;

        public static final int chronometer = 2131689707;

        public static final int circular = 2131689539;

        public static final int clip_horizontal = 2131689529;

        public static final int clip_vertical = 2131689530;

        public static final int close_button = 2131689666;

        public static final int collage_view = 2131689657;

        /**
         * collapseActionView (2131689542) sorts after collage_view (2131689657) because after
         * "colla" the letter 'g' precedes 'p'; camel-case and underscore names are mixed and
         * ordered by raw character codes.
         */
        public static final int collapseActionView = 2131689542;

        public static final int color_button_color = 2131689674;

        public static final int color_button_selection = 2131689673;

        public static final int color_buttons = 2131689676;

        /**
         * The entries with the long com_ prefix take values between 2131689628 and 2131689643,
         * interleaved with unrelated names such as confirmation_code (2131689629) and progress_bar
         * (2131689630).
         */
        public static final int com_facebook_body_frame = 2131689639;

        public static final int com_facebook_button_xout = 2131689641;

        public static final int com_facebook_device_auth_instructions = 2131689631;

        public static final int com_facebook_fragment_container = 2131689628;

        public static final int com_facebook_login_activity_progress_bar = 2131689633;

        public static final int com_facebook_smart_instructions_0 = 2131689634;

        public static final int com_facebook_smart_instructions_1 = 2131689635;

        public static final int com_facebook_smart_instructions_2 = 2131689636;

        public static final int com_facebook_smart_instructions_3 = 2131689637;

        /**
         * The four numbered smart_instructions entries hold consecutive values 2131689634 to
         * 2131689637 and the _or entry follows at 2131689638; "_or" sorts last since digits
         * precede 'o'.
         */
        public static final int com_facebook_smart_instructions_or = 2131689638;

        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131689643;

        public static final int com_facebook_tooltip_bubble_view_text_body = 2131689642;

        public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131689640;

        public static final int confirmation_code = 2131689629;

        public static final int content = 2131689682;

        public static final int contentListView = 2131689687;

        public static final int contentListViewFrame = 2131689686;

        public static final int contentPanel = 2131689581;

        public static final int contentScrollView = 2131689681;

        public static final int control = 2131689688;

        public static final int crash_reporting_present = 2131689476;

        public static final int custom = 2131689588;

        public static final int customPanel = 2131689587;

        public static final int customViewFrame = 2131689684;

        public static final int dark = 2131689549;

        public static final int decor_content_parent = 2131689601;

        public static final int default_activity_button = 2131689574;

        public static final int delete_bottom_sheet_item = 2131689722;

        public static final int delete_label_button = 2131689675;

        /**
         * delete_zone (2131689658) and delete_zone_hover (2131689659) are adjacent in value, while
         * delete_bottom_sheet_item (2131689722) and delete_label_button (2131689675) lie
         * elsewhere.
         */
        public static final int delete_zone = 2131689658;

        public static final int delete_zone_hover = 2131689659;

        public static final int design_bottom_sheet = 2131689647;

        public static final int design_menu_item_action_area = 2131689654;

        public static final int design_menu_item_action_area_stub = 2131689653;

        public static final int design_menu_item_text = 2131689652;

        public static final int design_navigation_view = 2131689651;

        public static final int disableHome = 2131689494;

        public static final int display_always = 2131689564;

        public static final int edit_bottom_sheet_item = 2131689721;

        public static final int edit_query = 2131689605;

        public static final int edit_toolbar = 2131689660;

        public static final int editor_activity_root = 2131689656;

        public static final int end = 2131689489;

        public static final int end_padder = 2131689717;

        public static final int enterAlways = 2131689501;

        public static final int enterAlwaysCollapsed = 2131689502;

        public static final int exitUntilCollapsed = 2131689503;

        public static final int expand_activities_button = 2131689572;

        public static final int expanded_menu = 2131689593;

        public static final int fill = 2131689531;

        public static final int fill_horizontal = 2131689532;

        public static final int fill_vertical = 2131689523;

        public static final int fixed = 2131689555;

        public static final int flashlight_button = 2131689623;

        public static final int front = 2131689515;

        public static final int gallery_button = 2131689625;

        public static final int hello_text = 2131689718;

        public static final int hold_to_take_video_hint = 2131689626;

        public static final int home = 2131689477;

        /**
         * homeAsUp (2131689495) sits between home (2131689477) and home_pager (2131689671) because
         * uppercase 'A' (65) sorts before '_' (95).
         */
        public static final int homeAsUp = 2131689495;

        public static final int home_pager = 2131689671;

        public static final int home_root_view = 2131689670;

        public static final int home_tabs = 2131689672;

        public static final int horizontal = 2131689540;

        public static final int icon = 2131689576;

        public static final int icon_group = 2131689712;

        public static final int icon_only = 2131689546;

        public static final int ifRoom = 2131689543;

        public static final int image = 2131689573;

        public static final int images_list = 2131689669;

        public static final int info = 2131689708;

        public static final int inline = 2131689562;

        public static final int item_touch_helper_previous_elevation = 2131689478;

        public static final int label = 2131689692;

        public static final int label_edit_text = 2131689678;

        public static final int large = 2131689566;

        public static final int largeLabel = 2131689645;

        public static final int left = 2131689524;

        public static final int light = 2131689550;

        public static final int line1 = 2131689713;

        /**
         * line1 is 2131689713 and line3 is 2131689715; the value between them, 2131689714, belongs
         * to text2 further down.
         */
        public static final int line3 = 2131689715;

        public static final int listMode = 2131689491;

        public static final int list_item = 2131689575;

        public static final int loading_view = 2131689665;

        public static final int loading_view_image = 2131689679;

        public static final int login_progress_bar = 2131689680;

        public static final int masked = 2131689729;

        public static final int media_actions = 2131689701;

        public static final int messenger_send_button = 2131689694;

        public static final int middle = 2131689536;

        public static final int minMax = 2131689685;

        /**
         * minMax sorts ahead of mini because uppercase 'M' (77) precedes lowercase 'i' (105);
         * their values are 2131689685 and 2131689534.
         */
        public static final int mini = 2131689534;

        public static final int multiply = 2131689507;

        public static final int navigation_header_container = 2131689650;

        public static final int never = 2131689544;

        public static final int never_display = 2131689565;

        public static final int no_stickers = 2131689724;

        /**
         * no_stickers (2131689724) precedes none (2131689496) because '_' (95) sorts before 'n'
         * (110).
         */
        public static final int none = 2131689496;

        public static final int normal = 2131689492;

        public static final int notification_background = 2131689709;

        public static final int notification_main_column = 2131689704;

        public static final int notification_main_column_container = 2131689703;

        public static final int off = 2131689516;

        public static final int on = 2131689517;

        public static final int open_graph = 2131689557;

        public static final int page = 2131689558;

        public static final int parallax = 2131689527;

        public static final int parentPanel = 2131689580;

        public static final int pin = 2131689528;

        public static final int progress_bar = 2131689630;

        public static final int progress_circular = 2131689479;

        public static final int progress_horizontal = 2131689480;

        public static final int radio = 2131689596;

        public static final int redEye = 2131689518;

        public static final int right = 2131689525;

        public static final int right_icon = 2131689710;

        public static final int right_side = 2131689705;

        public static final int root = 2131689683;

        public static final int save_label_button = 2131689677;

        public static final int say_hello_button = 2131689719;

        public static final int screen = 2131689508;

        public static final int scroll = 2131689504;

        public static final int scrollIndicatorDown = 2131689586;

        public static final int scrollIndicatorUp = 2131689582;

        public static final int scrollView = 2131689583;

        /**
         * scrollable follows scrollIndicatorDown, scrollIndicatorUp and scrollView because their
         * uppercase 'I' and 'V' precede lowercase 'a'.
         */
        public static final int scrollable = 2131689556;

        public static final int search_badge = 2131689607;

        public static final int search_bar = 2131689606;

        public static final int search_button = 2131689608;

        public static final int search_close_btn = 2131689613;

        public static final int search_edit_frame = 2131689609;

        public static final int search_go_btn = 2131689615;

        public static final int search_mag_icon = 2131689610;

        public static final int search_plate = 2131689611;

        public static final int search_src_text = 2131689612;

        public static final int search_voice_btn = 2131689616;

        public static final int select_dialog_listview = 2131689617;

        public static final int share_bottom_sheet_item = 2131689720;

        public static final int share_button = 2131689663;

        public static final int share_progress = 2131689664;

        public static final int shortcut = 2131689595;

        public static final int showCustom = 2131689497;

        public static final int showHome = 2131689498;

        public static final int showTitle = 2131689499;

        public static final int small = 2131689567;

        public static final int smallLabel = 2131689644;

        public static final int snackbar_action = 2131689649;

        public static final int snackbar_text = 2131689648;

        public static final int snap = 2131689505;

        public static final int spacer = 2131689579;

        public static final int spb_interpolator_accelerate = 2131689551;

        public static final int spb_interpolator_acceleratedecelerate = 2131689552;

        public static final int spb_interpolator_decelerate = 2131689553;

        /**
         * The four spb_interpolator values are consecutive, 2131689551 through 2131689554, in the
         * same order as their names.
         */
        public static final int spb_interpolator_linear = 2131689554;

        public static final int split_action_bar = 2131689481;

        public static final int src_atop = 2131689509;

        public static final int src_in = 2131689510;

        public static final int src_over = 2131689511;

        public static final int standard = 2131689547;

        public static final int start = 2131689490;

        public static final int status_bar_latest_event_content = 2131689700;

        public static final int sticker_preview_image = 2131689725;

        /**
         * stickers_list is 2131689723, below sticker_preview_image's 2131689725, though it sorts
         * after it since '_' precedes 's'.
         */
        public static final int stickers_list = 2131689723;

        public static final int submenuarrow = 2131689597;

        public static final int submit_area = 2131689614;

        public static final int surface_view = 2131689726;

        public static final int switch_camera = 2131689624;

        public static final int tabMode = 2131689493;

        public static final int text = 2131689716;

        public static final int text2 = 2131689714;

        public static final int textSpacerNoButtons = 2131689585;

        public static final int textSpacerNoTitle = 2131689584;

        public static final int text_input_password_toggle = 2131689655;

        public static final int textinput_counter = 2131689482;

        public static final int textinput_error = 2131689483;

        public static final int texture_view = 2131689727;

        public static final int time = 2131689706;

        public static final int title = 2131689577;

        public static final int titleDividerNoCustom = 2131689592;

        public static final int titleFrame = 2131689693;

        public static final int title_template = 2131689590;

        public static final int toggle_outline_button = 2131689662;

        public static final int toolbar = 2131689668;

        public static final int top = 2131689526;

        public static final int topPanel = 2131689589;

        public static final int torch = 2131689519;

        public static final int touch_outside = 2131689646;

        public static final int transition_current_scene = 2131689484;

        /**
         * The two transition entries hold consecutive values, 2131689484 and 2131689485.
         */
        public static final int transition_scene_layoutid_cache = 2131689485;

        public static final int transparent_progress_view = 2131689667;

        public static final int unknown = 2131689559;

        public static final int up = 2131689486;

        public static final int useLogo = 2131689500;

        public static final int view_offset_helper = 2131689487;

        public static final int visible = 2131689728;

        public static final int wide = 2131689548;

        public static final int withText = 2131689545;

        /**
         * wrap_content is last by name; every value in Id is a positive int below
         * Integer.MAX_VALUE (2147483647).
         */
        public static final int wrap_content = 2131689512;

    }

}
